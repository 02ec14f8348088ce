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
        // Two options known only by their short names g and h; stored only.
        private boolean optionG;
        private boolean optionH;

        /**
         * The context is not kept in this stub, unlike XPopup's Builder, which holds it for the
         * popup.
         */
        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * Only stored; no popup here reads atView, unlike XPopup, which places attached popups
         * next to it.
         */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            popupInfo.isDismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            popupInfo.isDismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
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
