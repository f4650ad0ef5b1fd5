/*
 * Shows a bottom-anchored, full-width dialog with two buttons and reports which one was tapped.
 * Each constructor runs init to drop the title, inflate the two-button layout and widen the
 * window. setActionItems relabels the buttons, and setOnItemClickListener sets who receives taps,
 * which arrive as positions 0 and 1.
 */
package cn.fenvonix.westore.seller.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.fenvonix.westore.seller.R;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {


  private Button mButton1;
  private Button mButton;
  private DialogInterface.OnClickListener mItemsListener;

  public ActionSheetDialog(Context context) {
    super(context);
    init();
  }

  public ActionSheetDialog(Context context, @StyleRes int themeResId) {
    super(context, themeResId);
    init();
  }

  protected ActionSheetDialog(Context context, boolean cancelable, OnCancelListener
          cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  private void init() {
    setupWindow();
    setupView();
    updateWindowLayout();
  }

  private void setupWindow() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setGravity(Gravity.BOTTOM);
  }

  /**
   * 调整Layout以充满屏幕
   */
  private void updateWindowLayout() {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(lp);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  /**
   * 初始化相关View
   */
  private void setupView() {
    View view = getLayoutInflater().inflate(R.layout.dialog_bottom_tottons, null);
    mButton = (Button) view.findViewById(R.id.button);
    mButton1 = (Button) view.findViewById(R.id.button_1);
    mButton.setOnClickListener(this);
    mButton1.setOnClickListener(this);
    setContentView(view);
  }

  /**
   * 初始化items,click
   */
  public void setActionItems(String[] items) {
    // A null array changes nothing. A one-element array such as {"Delete"} relabels only mButton
    // and leaves mButton1 with its layout text. Elements past index 1 are ignored.
    if (items != null) {
      if (items.length >= 1) {
        mButton.setText(items[0]);
      }
      if (items.length >= 2) {
        mButton1.setText(items[1]);
      }
    }
  }

  public void setOnItemClickListener(DialogInterface.OnClickListener itemsListener) {
    mItemsListener = itemsListener;
  }


  @Override
  public void onClick(View v) {
    // mButton maps to position 0 and mButton1 to position 1, matching the indices setActionItems
    // reads; with no listener set, taps do nothing and the dialog stays open.
    if (v == mButton) {
      if (mItemsListener != null) {
        mItemsListener.onClick(this, 0);
      }
    } else if (v == mButton1) {
      if (mItemsListener != null) {
        mItemsListener.onClick(this, 1);
      }
    }
  }
}
