/*
 * Title-bar item that opens a play menu popup when tapped. The constructor inflates
 * layout_title_bar_play into this LinearLayout and then calls initView, initListener and initData.
 * Of these, only initListener does anything: it registers the button as its own click listener. A
 * click creates the popup on first use and shows it with a different anchor and offset depending
 * on whether the device counts as a tablet.
 */
package cn.fenvonix.westore.queue.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenvonix.westore.queue.ResourceIds;

import com.cyredex.retail.westore.base.app.ViewInitializer;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarPlayButton extends LinearLayout implements ViewInitializer, View.OnClickListener, TitleBar.BarItem {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created lazily on the first click and reused afterwards, so the menu is built once per button.
   */
  private PopupWindow popupWindow;

  public TitleBarPlayButton(Context context) {
    super(context);
    // Inflation comes before the init calls so that child views exist, such as the play icon that
    // the phone popup anchors to.
    LayoutInflater.from(context).inflate(getContent(), this, true);
    initView();
    initListener();
    initData();
  }

  @Override
  public int getContent() {
    return ResourceIds.LayoutRes.layout_title_bar_play;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3335, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    setOnClickListener(this);
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3336, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3337, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    openPopup();
  }

  private void openPopup(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (popupWindow == null) {
      popupWindow = new PlayMenuPopup(getContext());
    }
    showPopup();
  }

  private void showPopup() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Tablets anchor the popup to the whole button, and phones to the play icon inside it.
    if (DeviceUtils.isTablet(getContext())) {
      showTabletPopup();
    } else {
      showPhonePopup();
    }
  }

  private void showPhonePopup() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3340, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Both offsets are negated, shifting the popup left by the dp_250 dimension and up by the
    // dp_35 dimension from its default drop-down spot below the icon.
    popupWindow.showAsDropDown(findViewById(ResourceIds.IdRes.iv_play_icon),
                               -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_250),
                               -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_35));
  }

  private void showTabletPopup() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Same drop-down placement against this view, with smaller left and up shifts taken from dp_90
    // and dp_30.
    popupWindow.showAsDropDown(this,
                               -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_90),
                               -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_30));
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public int getViewType() {
    // Constant type value 2 handed to the title bar through the BarItem interface.
    return 2;
  }
}
