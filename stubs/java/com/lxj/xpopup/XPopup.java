/* Stand-in for XPopup's XPopup (com.github.li-xiaojun:XPopup): its Builder hands options to a custom popup. */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final PopupInfo popupInfo = new PopupInfo();
        // Options whose meaning the obfuscated names don't tell; stored only.
        private boolean optionG;
        private boolean optionH;

        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        // atView
        public Builder b(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        // dismissOnBackPressed (name order of the obfuscation map: c, d follow atView)
        public Builder c(boolean value) {
            popupInfo.isDismissOnBackPressed = value;
            return this;
        }

        // dismissOnTouchOutside
        public Builder d(boolean value) {
            popupInfo.isDismissOnTouchOutside = value;
            return this;
        }

        // hasShadowBg
        public Builder f(boolean value) {
            popupInfo.hasShadowBg = value;
            return this;
        }

        public Builder g(boolean value) {
            optionG = value;
            return this;
        }

        public Builder h(boolean value) {
            optionH = value;
            return this;
        }
    }
}
