/* Stand-in for QMUI's QMUIActivity (com.qmuiteam:qmui arch): the activity base the app extends. */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    // Swipe-back hooks the app's activities override; this stand-in has no swipe-back gesture.
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    /** The back key goes through doOnBackPressed, which screens override. */
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
