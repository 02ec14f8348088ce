/*
 * Popup window that lists CommonModel items through a PopupListAdapter and reports taps to an
 * optional listener. The list is built in the constructor, so mBinding must already be usable when
 * init runs. A tap calls the listener with the popup, adapter, view and position, and then always
 * dismisses. Setters return the popup for chaining, and both drop-down overloads reapply the
 * downward animation before showing.
 */
package com.bz.ziti.diy.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.ziti.diy.adapter.PopupListAdapter
import com.bz.ziti.diy.base.BaseBindingPopupWindow
import com.bz.ziti.diy.databinding.LayoutListPopupWindowBinding
import com.bz.ziti.diy.entity.CommonModel
import com.bz.ziti.diy.entity.ListItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrovik.overtime.R

class CommonListPopupWindow(context: Context, private val listData: List<CommonModel>) :
    BaseBindingPopupWindow<LayoutListPopupWindowBinding>(context) {

    private var adapter: PopupListAdapter? = null
    private var mListener: ItemClickListener? = null

    init {
        // Runs during construction, before any listener can be set, so the click handler reads
        // mListener at tap time rather than capturing it.
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_popup_window
    }

    override fun getDarkViewId(): Int {
        // The dark view is taken from the binding, so the binding must exist before the base class
        // asks for this id.
        return mBinding.darkView.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.contentLayout)
    }

    override fun initView() {
        super.initView()
    }

    private fun initData() {
        adapter = PopupListAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.addItemDecoration(ListItemDecoration(context))
        mBinding.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            mListener?.onItemClick(this@CommonListPopupWindow, adapter, view, position)
            // Dismisses even when no listener is set.
            dismiss()
        }

        adapter?.setList(listData)
    }

    fun refreshSelectedItem(selectedId: Int) {
        // listData is non-null, so this returns early only for an empty list.
        if (listData.isNullOrEmpty()) {
            return
        }
        listData.forEach {
            // Marks every item whose id matches, so duplicate ids are all selected, and clears the
            // flag on all others.
            it.isSelect = it.id == selectedId
        }
        // Passes the same list instance again to make the adapter rebind the rows.
        adapter?.setList(listData)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.mListener = listener
    }

    fun setPopupWindowBackground(@DrawableRes resId: Int): CommonListPopupWindow {
        // A zero or negative resource id leaves the current background unchanged.
        if (resId > 0) {
            mBinding.contentLayout.setBackgroundResource(resId)
        }
        return this
    }

    fun setViewWidth(viewWidth: Int): CommonListPopupWindow {
        // Replaces the layout params with LinearLayout params: the given width and a wrapped
        // height.
        mBinding.contentLayout.layoutParams =
            LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // Reapplies the downward animation before each show, and the other overload does the same.
        setAnimStyleDown(context, mBinding.contentLayout)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.contentLayout)
        super.showAsDropDown(anchor, xoff, yoff)
    }


    interface ItemClickListener {
        fun onItemClick(
            popupWindow: CommonListPopupWindow,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        )
    }
}
