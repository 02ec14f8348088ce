/* Stand-in for QMUI's obfuscated dialog class b (com.qmuiteam:qmui); only its nested listener b_2 is used. */
package com.qmuiteam.qmui.widget.dialog;

public final class b {

    private b() {
    }

    // QMUIDialogAction.ActionListener under its obfuscated name: a(dialog, index) is onClick.
    @FunctionalInterface
    public interface b_2 extends QMUIDialogAction.ActionListener {
        void a(QMUIDialog dialog, int index);

        @Override
        default void onClick(QMUIDialog dialog, int index) {
            a(dialog, index);
        }
    }
}
