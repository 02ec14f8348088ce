/* Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (Material): a dialog that shows its
   content as a sheet at the bottom of the screen, inside a view with id design_bottom_sheet; a tap above the
   sheet cancels it when the dialog is cancelable and cancels on touch outside. */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.telrovik.overtime.R;

/**
 * Wraps the content in a FrameLayout that fills the window, holding a transparent view that
 * cancels the dialog on click and, above it, a bottom-centred sheet sized to its content that
 * BottomSheetBehavior.from can find. Unlike Material, there is no CoordinatorLayout, dragging,
 * settling, swipe-to-dismiss or animation here: the sheet only moves by the translation its
 * behaviour gives on each layout. Theme 0 goes to AppCompatDialog unchanged instead of being
 * resolved to the bottom sheet dialog theme.
 */
public class BottomSheetDialog extends AppCompatDialog {

    private FrameLayout container;
    private SheetLayout sheet;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public BottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    private void ensureContainer() {
        if (container != null) {
            return;
        }
        Context context = getContext();
        container = new FrameLayout(context);
        View touchOutside = new View(context);
        touchOutside.setOnClickListener(v -> {
            if (cancelable && canceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        container.addView(touchOutside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sheet = new SheetLayout(context);
        sheet.setId(R.id.design_bottom_sheet);
        container.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        BottomSheetBehavior<FrameLayout> behavior = new BottomSheetBehavior<>();
        behavior.attach(sheet);
        sheet.behavior = behavior;
    }

    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        ensureContainer();
        sheet.removeAllViews();
        if (layoutResId != 0 && view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, sheet, false);
        }
        if (params == null) {
            params = view.getLayoutParams();
        }
        if (params == null) {
            sheet.addView(view);
        } else {
            sheet.addView(view, params);
        }
        return container;
    }

    /** The sheet: honours the behaviour's max width and sits lower when collapsed to its peek height. */
    private static final class SheetLayout extends FrameLayout {
        BottomSheetBehavior<FrameLayout> behavior;

        SheetLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int ws = widthMeasureSpec;
            if (behavior != null && behavior.maxWidth > 0 && MeasureSpec.getSize(ws) > behavior.maxWidth) {
                ws = MeasureSpec.makeMeasureSpec(behavior.maxWidth, MeasureSpec.getMode(ws) == MeasureSpec.EXACTLY
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(ws, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            setTranslationY(behavior == null ? 0 : behavior.offsetFor(bottom - top));
        }
    }
}
