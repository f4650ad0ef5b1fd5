/*
 * Sets itself up in its XML constructor, so it works when declared in a layout.
 */
package cn.fenvonix.westore.seller.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for the 4-digit SMS code: digits only, at most four.
 */
public class CaptchaInputView extends AppCompatEditText {

    public CaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from the layout attributes, so a maxLength given there
        // does not apply.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }
}
