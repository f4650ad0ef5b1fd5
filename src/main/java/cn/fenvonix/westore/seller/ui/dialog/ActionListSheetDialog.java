/*
 * Shows a bottom-anchored, full-width dialog holding one ListView whose rows are text maps built
 * by makeItem. Each constructor runs init, which drops the title, inflates the list and widens the
 * window. setItems binds the maps through a CommonAdapter and stores the listener. A row tap
 * forwards its position to that listener, with this dialog as the DialogInterface.
 */
package cn.fenvonix.westore.seller.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseViewHolder;
import cn.fenvonix.westore.seller.base.CommonAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * -----------------------------------------------
 * 从底部弹出的列表ActionSheetDialog
 * 采用CommonAdapter
 * -----------------------------------------------
 */
public class ActionListSheetDialog extends Dialog implements AdapterView.OnItemClickListener {

  private static final String KEY_TEXT = "KEY_TEXT";
  private static final String KEY_TEXT_COLOR = "KEY_TEXT_COLOR";
  private ListView mListView;
  private List mItems;
  private DialogInterface.OnClickListener mOnClickListener;

  public ActionListSheetDialog(Context context) {
    super(context);
    init();
  }

  public ActionListSheetDialog(Context context, @StyleRes int themeResId) {
    super(context, themeResId);
    init();
  }

  protected ActionListSheetDialog(Context context, boolean cancelable, OnCancelListener
          cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  private void init() {
    // requestWindowFeature must run before setContentView, so setupWindow has to come before
    // setupView.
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
    // MATCH_PARENT makes the sheet span the screen width, and the transparent background removes
    // the default dialog frame around the list.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(lp);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  /**
   * 初始化相关View
   */
  private void setupView() {
    mListView = (ListView) getLayoutInflater().inflate(R.layout.dialog_bottom_list, null);
    mListView.setOnItemClickListener(this);
    setContentView(mListView);
  }

  /**
   * 初始化items,click
   * ActionListSheetDialog.makeItem("Item 1", Color.BLACK)
   */
  public void setItems(List<Map<String, Object>> items, DialogInterface.OnClickListener onClickListener) {
    mItems = items;
    mListView.setAdapter(new CommonAdapter<Map<String, Object>, ActionListSheetDialog.TextHolder>(getContext(), R.layout.item_center_text, mItems) {
      @Override
      public ActionListSheetDialog.TextHolder createViewHolder(View convertView) {
        return new ActionListSheetDialog.TextHolder(convertView);
      }

      @Override
      public void bindView(ActionListSheetDialog.TextHolder holder, int position, Map<String, Object> data) {
        // The text is cast to String and the color unboxed from Integer, so each map must carry
        // both keys as makeItem builds them; a missing color key fails on unboxing.
        holder.mTextView.setText((String) data.get(KEY_TEXT));
        holder.mTextView.setTextColor((int) data.get(KEY_TEXT_COLOR));

      }
    });
    mOnClickListener = onClickListener;
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position is passed as the which argument, so 0 means the first map given to
    // setItems; setItems must run before any row is tapped.
    mOnClickListener.onClick(this, position);
  }

  public List getItems() {
    return mItems;
  }

  class TextHolder extends BaseViewHolder {
    private TextView mTextView;

    public TextHolder(View convertView) {
      super(convertView);
      // The whole row view is used as the TextView, so the root of item_center_text must be a
      // TextView.
      mTextView = (TextView) convertView;
    }
  }

  /**
   * The first argument is the displayed label, not a map key; makeItem("OK", Color.RED) yields a
   * map with KEY_TEXT "OK" and KEY_TEXT_COLOR Color.RED.
   */
  public static Map<String, Object> makeItem(String key, @ColorInt int color) {
    Map<String, Object> item = new HashMap<>();
    item.put(KEY_TEXT, key);
    item.put(KEY_TEXT_COLOR, color);
    return item;
  }
}
