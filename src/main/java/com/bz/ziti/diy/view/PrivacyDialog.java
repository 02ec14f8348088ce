/*
 * Shows a consent dialog that cannot be cancelled. Its message holds two tappable spans that open
 * PrivacyActivity, and acceptance is recorded in the "LuckyPrivacy" preferences. Callers use
 * showPrivacy, which reads the stored "version" and "first" values and builds and shows the dialog
 * only when consent is still needed. The first show runs onCreate, which inflates the layout and
 * wires the buttons, and refreshView then fills in the message. Accepting writes the preferences
 * so later checks return false, while rejecting writes nothing, so the dialog comes back on the
 * next check.
 */
package com.bz.ziti.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bz.ziti.diy.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telrovik.overtime.R;

public class PrivacyDialog extends Dialog {

    private final OnClickBottomListener onClickBottomListener;
    private TextView negtiveBn;
    private QMUIAlphaImageButton positiveBn;
    private TextView messageTv;

    /**
     * Both callbacks run before dismiss(), so onPositiveClick receives a dialog that is still
     * showing.
     */
    public interface OnClickBottomListener {
        void onPositiveClick(PrivacyDialog dialog);
        void onNegtiveClick();
    }

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void acceptPrivacy(View view){
        SharedPreferences prefs = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // Storing first=false with the same "3.5.0" that showPrivacy compares against makes later
        // checks return false. apply updates the in-memory values at once and writes to disk in
        // the background.
        prefs.edit().putBoolean("first",false).putString("version","3.5.0").apply();
        onClickBottomListener.onPositiveClick(this);
        dismiss();
    }

    private void rejectPrivacy(View view){
        // Nothing is stored on this path, so showPrivacy still returns true next time.
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    private void initEvent(){
        positiveBn.setOnClickListener(this::acceptPrivacy);
        negtiveBn.setOnClickListener(this::rejectPrivacy);
    }

    private void initView(){
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
    }

    /**
     * Uses messageTv, so it must run after onCreate has called initView.
     */
    private void refreshView(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens PrivacyActivity with 1; the other span passes 0.
                PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(getContext(),0);
            }
        };
        // These bounds are fixed character offsets into the text appended above. If that text
        // changes, these offsets and the matching color spans below must be recomputed together.
        ssb.setSpan(userSpan,78,82,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacySpan,85,89,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(ssb);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#31A16A"));

        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#31A16A")),78,82,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyColorSpan,85,89,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(ssb);
    }

    public static boolean showPrivacy(Context context,OnClickBottomListener onClickBottomListener){
        SharedPreferences prefs = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // The defaults "1.0" and true mean that a fresh install with no stored keys always
        // qualifies.
        String version = prefs.getString("version","1.0");
        boolean first = prefs.getBoolean("first",true);
        // Example: a stored "3.4.0" with first=false gives true and the dialog is shown; a stored
        // "3.5.0" with first=false gives false.
        boolean result = !version.equals("3.5.0") || first;
        if (result){
            new PrivacyDialog(context, onClickBottomListener).show();
        }
        // The return value tells the caller whether a listener callback is still to come.
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both turned off, back presses and outside taps cannot close the dialog, leaving
        // only the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate and initView, so refreshView must come
        // after it or messageTv would still be null.
        super.show();
        refreshView();
    }
}
