/* Stand-in for XPopup's XPopup class under its obfuscated name a (com.github.li-xiaojun:XPopup). */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class a {

    private a() {
    }

    // XPopup.Builder under its obfuscated name.
    public static class a_2 extends XPopup.Builder {

        public a_2(Context context) {
            super(context);
        }

        // asCustom
        public BasePopupView a(BasePopupView popupView) {
            return asCustom(popupView);
        }
    }
}
