/*
 * A text watcher that recomputes a button's enabled state after each edit. It must be added to
 * every field whose edits should count, and the button stays disabled until the first change.
 */
package cn.fenvonix.westore.seller.base.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lights (enables) a button only while its texts pass their matchers: either the text being
 * watched (given matcher) or every field added with addMatcher.
 */
public class ButtonLighterWatcher implements TextWatcher {

    private final Button mButton;
    private final NotEmptyMatcher mMatcher;
    /**
     * LinkedHashMap keeps fields in the order they were added; adding the same field again
     * replaces its matcher.
     */
    private final Map<EditText, NotEmptyMatcher> mFieldMatchers = new LinkedHashMap<>();

    public ButtonLighterWatcher(Button button) {
        this(button, null);
    }

    public ButtonLighterWatcher(Button button, NotEmptyMatcher matcher) {
        mButton = button;
        mMatcher = matcher;
        mButton.setEnabled(false);
    }

    public void addMatcher(EditText field, NotEmptyMatcher matcher) {
        mFieldMatchers.put(field, matcher);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is whichever watched field just changed. With no own matcher only the added fields
        // count, and with neither kind of matcher every change enables the button.
        boolean light = mMatcher == null || mMatcher.match(s);
        for (Map.Entry<EditText, NotEmptyMatcher> e : mFieldMatchers.entrySet()) {
            light &= e.getValue().match(e.getKey().getText());
        }
        mButton.setEnabled(light);
    }
}
