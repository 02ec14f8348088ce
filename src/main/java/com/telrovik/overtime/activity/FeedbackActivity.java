/*
 * Shows a feedback screen with a titled top bar, a back button and a submit button. Both buttons
 * close the activity, and submit first thanks the user with a long toast. Views are fetched
 * through getCachedView, which keeps each findViewById result in a map that is created lazily.
 */
package com.telrovik.overtime.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrovik.overtime.R;
import com.telrovik.overtime.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).setTitle("给点建议");
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        ((TextView) getCachedView(R.id.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toast is shown before finish() and stays up after the screen closes.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵建议~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    // 缓存 findViewById 的结果
    public View getCachedView(int id) {
        // The map is created on the first lookup, and int ids are boxed to Integer keys.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss runs findViewById and stores the result. A null result is stored as well, so that
        // id is searched again on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
