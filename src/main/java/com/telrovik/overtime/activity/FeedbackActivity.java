package com.telrovik.overtime.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrovik.overtime.R;
import com.telrovik.overtime.ResIds;
import com.telrovik.overtime.base.BaseActivity;

import java.util.HashMap;

/**
 * Each click closes the screen.
 */
public final class FeedbackActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).setTitle("给点建议");
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        ((TextView) getCachedView(ResIds.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The duration 1 is Toast.LENGTH_LONG. The toast is shown before finish() and
                // stays up after the screen closes.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵建议~", 1).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    // 缓存 findViewById 的结果
    public View getCachedView(int i) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null counts as a miss, so an id that is not in the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
