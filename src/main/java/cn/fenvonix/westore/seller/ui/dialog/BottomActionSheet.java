package cn.fenvonix.westore.seller.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.List;
import java.util.Map;

/**
 * Wraps ActionListSheetDialog so the fragment manager shows it. A sheet the fragment manager
 * rebuilds (after a rotation or a restored process) closes, see onCreate.
 */
public class BottomActionSheet extends DialogFragment {

  private ActionListSheetDialog mSheetDialog;

  private List<Map<String, Object>> mData;

  private DialogInterface.OnClickListener mOnItemClickListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A rebuilt sheet has no items or listener (only setItems gives them), so it closes rather
    // than show an empty list.
    if (mData == null) {
      setShowsDialog(false);
      dismiss();
    }
  }

  @Override
  public @NonNull
  Dialog onCreateDialog(Bundle savedInstanceState) {
    // Items and listener must be set through setItems before the dialog is created, since they are
    // only passed in here.
    mSheetDialog = new ActionListSheetDialog(getActivity());
    mSheetDialog.setItems(mData, mOnItemClickListener);
    return mSheetDialog;
  }

  /**
   * Store the values for onCreateDialog; calling this after the dialog exists does not change the
   * list already shown.
   */
  public void setItems(List<Map<String, Object>> data, DialogInterface.OnClickListener onClickListener) {
    mData = data;
    mOnItemClickListener = onClickListener;
  }
}
