/*
 * A title-bar item that inflates a menu of find, play and more entries plus a download indicator,
 * and reports taps on the entries to one listener as a numeric menu type. Every constructor runs
 * initView, which caches the child views and loads the download animation with the indicator
 * hidden. setOnItemClickListener then hands a handler for each entry to ClickUtils.clickView.
 */
package cn.fenvonix.westore.queue.function.queue.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.R;

import com.cyredex.retail.westore.base.utils.ClickUtils;
import com.cyredex.retail.westore.base.widget.TitleBar;

public class TitleBarHomeMenuView extends LinearLayout implements TitleBar.BarItem {
    private LinearLayout findLayout;
    private LinearLayout playLayout;
    private LinearLayout moreLayout;
    private OnItemClickListener itemClickListener;

    private LinearLayout downloadLayout;
    private ImageView downloadIcon;
    private AnimationDrawable downloadAnimation;

    public TitleBarHomeMenuView(Context context) {
        super(context);
        initView(context);
    }

    public TitleBarHomeMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarHomeMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TitleBarHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this layout, so each lookup searches its
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_bar_home_menu, this, true);
        findLayout = view.findViewById(R.id.ll_find);
        playLayout = view.findViewById(R.id.ll_play);
        moreLayout = view.findViewById(R.id.ll_more);
        downloadLayout = view.findViewById(R.id.ll_download);
        downloadIcon = view.findViewById(R.id.iv_download);
        downloadIcon.setImageResource(R.drawable.gif_doawload);
        // The drawable resource must be an AnimationDrawable, or this cast throws during
        // construction.
        downloadAnimation = (AnimationDrawable) downloadIcon.getDrawable();
        // Every instance starts with the indicator gone and its animation stopped.
        hideDownloadStatus();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * Each handler reads the field when a tap happens, so a later replacement takes effect at
     * once, and a null listener makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        ClickUtils.clickView(findLayout, v -> {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(v, 0);
            }
        });
        ClickUtils.clickView(playLayout, v -> {
            if (this.itemClickListener != null) {
                // The play entry passes its iv_play_icon child rather than the tapped layout.
                this.itemClickListener.onItemClick(findViewById(R.id.iv_play_icon), 1);
            }
        });
        ClickUtils.clickView(moreLayout, v -> {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(v, 2);
            }
        });
    }

    public void showDownloadStatus() {
        downloadLayout.setVisibility(VISIBLE);
        // One-shot off makes the frames loop until hideDownloadStatus stops them.
        downloadAnimation.setOneShot(false);
        downloadAnimation.start();
    }

    public void hideDownloadStatus() {
        downloadLayout.setVisibility(GONE);
        downloadAnimation.stop();
    }

    public interface OnItemClickListener {
        /**
         * menuType is 0 for find, 1 for play and 2 for more.
         */
        void onItemClick(View v, int menuType);
    }
}
