/*
 * Stand-in for BRVAH's BaseQuickAdapter (com.github.CymChad:BaseRecyclerViewAdapterHelper 3.x): a RecyclerView
 * adapter over a list, one item layout, convert() to bind, an empty view, item and child click listeners.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the empty view. */
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private int pendingEmptyLayoutRes;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Keeps the given list (not a copy) as the data; null means an empty list. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    // ---- binding

    /** Binds an item; override this. */
    protected void convert(VH holder, T item) {
    }

    /** Partial bind for notifyItemChanged(position, payload). */
    protected void convert(VH holder, T item, List<Object> payloads) {
    }

    @Override
    public int getItemCount() {
        return hasEmptyView() ? 1 : data.size();
    }

    /** Number of data items (without the empty view). */
    protected int getDefItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return hasEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return createBaseViewHolder(emptyLayout);
        }
        VH holder = createBaseViewHolder(inflate(parent, viewType));
        // The click listener is set on every holder and looked up at tap time, so a listener set
        // after the holders exist still fires. BRVAH 3.x sets this click listener at creation only
        // when an item listener is already there.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        bindChildClicks(holder);
        return holder;
    }

    View inflate(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        // This stub binds child clicks again on every bind, while BRVAH 3.x binds them only when
        // the holder is created.
        bindChildClicks(holder);
        T item = getItem(position);
        convert(holder, item);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, getItem(position), payloads);
        }
    }

    /** Makes the holder: an instance of the subclass's VH type when it has a (View) constructor, else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private VH createBaseViewHolder(View view) {
        Class<?> type = viewHolderType();
        if (type != null && type != BaseViewHolder.class) {
            // A non-static inner VH class has no (View) constructor, so it reaches the throw here.
            // BRVAH 3.x builds such a class with the adapter as its outer instance, and when
            // creation fails it falls back to a BaseViewHolder instead of throwing.
            try {
                Constructor<?> c = type.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (VH) c.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName() + "(View)", e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private Class<?> viewHolderType() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) s).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * No span size lookup is set here, so in a GridLayoutManager the empty view takes one span,
     * while BRVAH 3.x makes the empty view span the full row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        if (pendingEmptyLayoutRes != 0) {
            int res = pendingEmptyLayoutRes;
            pendingEmptyLayoutRes = 0;
            setEmptyView(res);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** The RecyclerView's context; available once attached. */
    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        return context;
    }

    // ---- data

    /** The live data list. */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Index of the item in the data, or -1. */
    public int getItemPosition(T item) {
        return item != null && !data.isEmpty() ? data.indexOf(item) : -1;
    }

    /** Uses the given list itself as the data (null: a new empty list). */
    public void setNewInstance(List<T> list) {
        if (list == data) {
            return;
        }
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Replaces the data with a copy of the given items (null: none). */
    public void setList(Collection<? extends T> list) {
        List<T> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        try {
            data.clear();
            data.addAll(items);
        } catch (UnsupportedOperationException e) {
            data = items;
        }
        notifyDataSetChanged();
    }

    public void setData(int index, T item) {
        if (index >= data.size()) {
            return;
        }
        data.set(index, item);
        notifyItemChanged(index);
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
        sizeChanged(1);
    }

    public void addData(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
        sizeChanged(items.size());
    }

    public void remove(int position) {
        // This stub ignores a negative position, while in BRVAH 3.x the list throws. Unlike BRVAH,
        // the items after the removed one get no notifyItemRangeChanged.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        sizeChanged(0);
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index != -1) {
            remove(index);
        }
    }

    /** Redraws everything when the list just left or reached the empty state (the empty view comes or goes). */
    private void sizeChanged(int added) {
        if (emptyLayout != null && (data.size() == added || data.isEmpty())) {
            notifyDataSetChanged();
        }
    }

    // ---- empty view

    private boolean hasEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    /** Shown as the only item while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Inflates the layout into the RecyclerView (at once when attached, else on attach). */
    public void setEmptyView(int layoutResId) {
        // When not attached, this stub keeps the id for onAttachedToRecyclerView, while BRVAH 3.x
        // does nothing in that case.
        if (recyclerView == null) {
            pendingEmptyLayoutRes = layoutResId;
            return;
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    // ---- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** Child views (by id) whose taps go to the OnItemChildClickListener. */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
        // This stub binds the new ids on holders that already exist; in BRVAH 3.x, ids added later
        // reach only holders created afterwards.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof BaseViewHolder && holder.getItemViewType() != EMPTY_VIEW) {
                    @SuppressWarnings("unchecked")
                    VH vh = (VH) holder;
                    bindChildClicks(vh);
                }
            }
        }
    }

    private void bindChildClicks(VH holder) {
        for (int id : childClickViewIds) {
            View child = holder.getViewOrNull(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
    }
}
