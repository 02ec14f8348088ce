package com.telrovik.overtime.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append a piece, then set the styles of that piece; create()
 * gives the whole text.
 */
public class SpanUtils {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return span(span);
    }

    private SpanUtils span(Object span) {
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence create() {
        return text;
    }
}
