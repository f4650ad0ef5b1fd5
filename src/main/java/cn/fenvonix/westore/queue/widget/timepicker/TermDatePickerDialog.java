/*
 * Narrows ChooseDateDialog's setData to a FragmentActivity and returns this for chaining. It also
 * adds an isShowing check based on isAdded.
 */
package cn.fenvonix.westore.queue.widget.timepicker;

import androidx.fragment.app.FragmentActivity;

import com.cyredex.retail.westore.base.widget.dialog.ChooseDateDialog;

/**
 * Picks a term: a start and an end date (the framework's date-range dialog). TimeOkListener is
 * the inherited ChooseDateDialog.TimeOkListener.
 */
public class TermDatePickerDialog extends ChooseDateDialog {

    public TermDatePickerDialog setData(FragmentActivity activity) {
        super.setData(activity);
        return this;
    }

    /** Whether the dialog is added to its activity. */
    public boolean isShowing() {
        // True once added to a fragment manager, whether or not the window is visible yet.
        return isAdded();
    }
}
