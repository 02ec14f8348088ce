/* Stand-in for androidx.constraintlayout.widget.Guideline (androidx.constraintlayout): an invisible line in a
   ConstraintLayout, placed by layout_constraintGuide_percent, that siblings can be constrained to. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean vertical;

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        vertical = attrs != null && attrs.getAttributeIntValue(ANDROID_NS, "orientation", 0) == 1;
    }

    boolean isVertical() {
        return vertical;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
