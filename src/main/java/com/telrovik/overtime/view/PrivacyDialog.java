/*
 * Shows a privacy consent dialog once per install until the user accepts. showPrivacy checks the
 * "first" flag in the "LuckyPrivacy" preferences and shows the dialog only while it is true.
 * Accepting clears that flag, while declining leaves it set, so the dialog shows again next time.
 * The message text holds two clickable, coloured ranges that open PrivacyActivity with different
 * arguments.
 */
package com.telrovik.overtime.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telrovik.overtime.R;
import com.telrovik.overtime.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    private TextView negtiveBn;
    private QMUIAlphaImageButton positiveBn;
    private TextView messageTv;


    public PrivacyDialog(@NonNull Context context, OnClickBottomListener listener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = listener;
    }

    /**
     * Writes the flag before notifying the listener, so any code the listener runs already sees
     * the choice recorded; apply() saves asynchronously.
     */
    private void onPositiveButtonClick(View v) {
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("first", false)
                .apply();
        // Neither click handler checks the listener for null, so a non-null listener is required.
        onClickBottomListener.onPositiveClick();
        PrivacyDialog.this.dismiss();
    }

    private void onNegativeButtonClick(View v) {
        onClickBottomListener.onNegtiveClick();
        PrivacyDialog.this.dismiss();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> onPositiveButtonClick(v));
        negtiveBn.setOnClickListener(v -> onNegativeButtonClick(v));
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negativeButton);
        positiveBn = findViewById(R.id.positiveButton);
        messageTv = findViewById(R.id.message);
    }

    /**
     * Spans are placed by fixed character offsets into message, so any change to the text moves
     * which characters become links and coloured.
     */
    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String message = "(1)《隐私政策》中我们如何收集和使用您的个人信息。\n" +
                "(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n" +
                "用户协议和隐私政策说明：\n" +
                "阅读完整的《用户协议》和《隐私政策》了解详情信息内容。";
        builder.append(message);
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan clickableSpanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // The two ranges each pass a different argument to PrivacyActivity.start, 1 for the first
        // range and 0 for the second.
        builder.setSpan(clickableSpanPrivacy, 78,82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpanAgreement, 85,89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);

        // Each range needs its own ForegroundColorSpan instance, because setting one span object
        // again moves it rather than copying it.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        builder.setSpan(span, 78,82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span1, 85,89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans. The final
        // setText shows the builder with both the link and the colour spans.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }


    /**
     * Returns whether the dialog was shown, so a caller can go on right away when it returns
     * false.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        boolean isFirst = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog dialog = new PrivacyDialog(context, listener);
            dialog.show();
        }
        return isFirst;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy_policy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        refreshView();
        initEvent();
    }

    public interface OnClickBottomListener {
        public void onPositiveClick();
        public void onNegtiveClick();
    }
}
