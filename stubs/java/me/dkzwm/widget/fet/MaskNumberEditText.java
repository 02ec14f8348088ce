/* Stand-in for FormattedEditText's MaskNumberEditText (me.dkzwm.widget.fet): a number field whose real number drops the formatting. */
package me.dkzwm.widget.fet;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskNumberEditText extends EditText {

    public MaskNumberEditText(Context context) {
        super(context);
    }

    public MaskNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The text with everything but digits and the decimal point removed (e.g. "1,234.50" -> "1234.50").
    public String getRealNumber() {
        Editable text = getText();
        StringBuilder number = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if ((c >= '0' && c <= '9') || c == '.') {
                    number.append(c);
                }
            }
        }
        return number.toString();
    }
}
