/* Stand-in for XPopup's PartShadowPopupView (com.github.li-xiaojun:XPopup); shown centred rather than under its atView. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context, Gravity.CENTER);
    }
}
