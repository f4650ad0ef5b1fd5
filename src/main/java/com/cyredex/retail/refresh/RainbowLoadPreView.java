/*
 * Shows the "load previous" item for a LoadPreLayout: a RelativeLayout holding an inflated
 * view_load_more view with a title TextView and a ProgressBar. The layout passed to onInitialized
 * is stored, and the callbacks onInitialized, onLoading and onLoadFinish set the title text and
 * spinner and show or hide the content view. isEnableLoadPre asks the stored layout. Each method
 * that calls the Robust PatchProxy first skips its own body when the proxy reports the call as
 * supported.
 */
package com.cyredex.retail.refresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.cyredex.retail.refresh.listener.LoadPreLayout;
import com.cyredex.retail.refresh.listener.LoadPreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RainbowLoadPreView extends RelativeLayout implements LoadPreView {
    /**
     * Patch hook passed into each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults seed the text fields below; of those fields, only noPreDataText is ever
     * replaced, by setNoPreDataText.
     */
    private static final String NO_PRE_DATA_TEXT = "没有更多数据啦~";
    private static final String LOADING_TEXT = "加载数据中~";
    private static final String LOAD_FINISH_TEXT = "加载完成~";
    private static final String LOAD_FAILED_TEXT = "加载失败,请点击重试~";
    private static final String CLICK_LOAD_TEXT = "点击加载更多";
    /**
     * Set by onInitialized; until then isEnableLoadPre returns false.
     */
    private LoadPreLayout loadPreLayout;
    /**
     * Root of the inflated item; setItemViewVisible and both background setters dereference it, so
     * it must be assigned before any of them run.
     */
    private View contentView;
    private TextView titleView;
    private ProgressBar loadingView;
    private String noPreDataText = NO_PRE_DATA_TEXT;
    private String loadFinishText = LOAD_FINISH_TEXT;
    private String loadingText = LOADING_TEXT;
    private String loadFailedText = LOAD_FAILED_TEXT;
    private String clickLoadText = CLICK_LOAD_TEXT;
    private LayoutInflater inflater;

    /**
     * Every constructor ends in inflateViews, so the title, spinner and hidden content view exist
     * as soon as construction returns.
     */
    public RainbowLoadPreView(Context context) {
        super(context);
        inflateViews(context);
    }

    public RainbowLoadPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public RainbowLoadPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public RainbowLoadPreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateViews(context);
    }

    /**
     * Order matters: the child lookups and the closing setItemViewVisible(GONE) must follow the
     * contentView assignment, because setItemViewVisible dereferences contentView.
     */
    private void inflateViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8068, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflater = LayoutInflater.from(context);
        // With a null root the attach flag has no effect, so inflate returns the layout's own root
        // view, which addView then attaches.
        contentView = inflater.inflate(R.layout.view_load_more, null, true);
        this.addView(contentView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setLayoutParams(params);
        titleView = contentView.findViewById(R.id.tv_title);
        loadingView = contentView.findViewById(R.id.loadView);

        setItemViewVisible(GONE);
    }



    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    /**
     * Inflates a second copy sized for viewGroup without attaching it and repoints contentView,
     * titleView and loadingView at it; the copy added by inflateViews stays a child of this
     * layout, and later calls act only on the new copy.
     */
    @Deprecated
    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        contentView = layoutInflater.inflate(R.layout.view_load_more, viewGroup, false);
        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setVisibility(GONE);
        loadingView = contentView.findViewById(R.id.loadView);
        setItemViewVisible(GONE);
    }


    @Override
    public boolean isEnableLoadPre() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != loadPreLayout)
            return loadPreLayout.isEnableLoadPre();
        return false;
    }

    /**
     * Every branch leaves the item hidden and only prepares text and spinner. State LOADING gives
     * loadingText with the spinner shown; any other state with noPreData true gives noPreDataText
     * with the spinner hidden; any other state with noPreData false gives clickLoadText with the
     * spinner hidden.
     */
    @Override
    public void onInitialized(@NonNull LoadPreLayout loadPreLayout, LoadPreLayout.LoadState loadState, boolean noPreData) {
        if (PatchProxy.proxy(new Object[]{loadPreLayout, loadState, new Byte(noPreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8069, new Class[]{LoadPreLayout.class, LoadPreLayout.LoadState.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.loadPreLayout = loadPreLayout;
        setItemViewVisible(GONE);
        if (loadState != LoadPreLayout.LoadState.LOADING && noPreData) {
            titleView.setText(noPreDataText);
            loadingView.setVisibility(View.GONE);
            setItemViewVisible(GONE);
        } else {
            if (loadState == LoadPreLayout.LoadState.LOADING) {
                titleView.setText(loadingText);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(clickLoadText);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whatever success and finishPre are, hides the item and moves the layout passed in to
     * LOAD_FINISH.
     */
    @Override
    public void onLoadFinish(@NonNull LoadPreLayout loadPreLayout, boolean success, boolean finishPre) {
        if (PatchProxy.proxy(new Object[]{loadPreLayout, new Byte(success ? (byte) 1 : (byte) 0), new Byte(finishPre ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8071, new Class[]{LoadPreLayout.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setItemViewVisible(GONE);
        loadPreLayout.setLoadPreState(LoadPreLayout.LoadState.LOAD_FINISH);
    }

    @Override
    public void onLoading(@NonNull LoadPreLayout loadPreLayout) {
        if (PatchProxy.proxy(new Object[]{loadPreLayout}, this, changeQuickRedirect, false, 8070, new Class[]{LoadPreLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        setItemViewVisible(VISIBLE);
        titleView.setText(getResources().getString(R.string.srl_footer_loading));
        loadingView.setVisibility(VISIBLE);
    }


    @Override
    public void setItemViewVisible(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8072, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setVisibility(state);
    }

    /**
     * Stores the text for later onInitialized calls and also writes it into the title at once,
     * whatever state the title is showing.
     */
    @Override
    public void setNoPreDataText(String preDataText) {
        if (PatchProxy.proxy(new Object[]{preDataText}, this, changeQuickRedirect, false, 8073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.noPreDataText = preDataText;
        titleView.setText(preDataText);
    }

    @Override
    public void setBackGroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8075, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setBackgroundColor(color);
    }


    @Override
    public void setBackGroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 8076, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setBackgroundResource(resId);
    }
}
