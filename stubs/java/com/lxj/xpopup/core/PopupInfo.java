/* Stand-in for XPopup's PopupInfo (com.github.li-xiaojun:XPopup): the options a Builder hands to its popup. */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {

    public View atView;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
}
