/*
 * Switches a page between its bound content view, a loading view and an exception panel with an
 * icon, two texts and a button. Both the loading view and the panel are inflated lazily as
 * children of this FrameLayout. show(type) picks a state: 0 for loading, 1 for content, and 2 to 6
 * reuse or build an ExceptionItem for that type and pass it to attachView(this). showExpView
 * registers an item, makes it current and reveals the panel. onClick routes clicks on the button
 * or on this view to the current item's listeners, and otherwise to the default listener.
 */
package com.cyredex.retail.exception;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyredex.retail.l.Res;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面布局异常Manager
 */
public class ExceptionView extends FrameLayout implements ExceptionContract.ExceptionHost, View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result is supported,
     * that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page content whose visibility this view switches. bindContentView only stores it and never
     * adds it as a child, so it may sit anywhere in the hierarchy.
     */
    private View contentView;

    /**
     * Created on the first show(0) and reused afterwards; null until then.
     */
    private View loadView;

    /**
     * Inflated by initViews on the first findItemByType call. Until then it is null, and the icon,
     * text and button getters also return null.
     */
    private View exceptionLayout;

    /** 异常界面的icon */
    private ImageView iconView;

    /** 主标题 */
    private TextView tvMain;

    /** 副标题 */
    private TextView tvSub;

    /** 按钮 */
    private Button button;

    /** 当前异常界面 */
    private int currentType = 1;

    /**
     * Fallback for clicks whose item has no matching listener. Built-in items created in show also
     * get it as their button listener, taking the value it has at that moment.
     */
    private ExceptionContract.ExceptionClickListener defaultClickListener;

    /**
     * Registered items, at most one per type. addItem keeps the first item of each type, and
     * findItemByType scans the list in order.
     */
    private List<ExceptionContract.ExceptionItem> items = new ArrayList<>();

    public ExceptionView(@NonNull Context context) {
        this(context, null);
    }

    public ExceptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {}

    /** 按类型查找已添加的异常项 */
    private ExceptionContract.ExceptionItem findItemByType(int type) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7610, new Class[]{Integer.TYPE}, ExceptionContract.ExceptionItem.class);
        if (patchProxyResult.isSupported) {
            return ((ExceptionContract.ExceptionItem) patchProxyResult.result);
        }
        // The first lookup inflates the panel as a side effect, so a show call with type 2 to 6
        // always creates the panel before the item is attached.
        if (exceptionLayout == null) {
            initViews();
        }
        // An empty list gives null, which show takes as the signal to build its default item.
        if (items == null || items.size() == 0) {
            return null;
        }
        for (ExceptionContract.ExceptionItem item :
                items) {
            // The first match wins, so a stored item of a type can't be replaced by a later one.
            if (type == item.type()) {
                return item;
            }
        }
        return null;
    }

    /** 添加 异常队列 */
    private ExceptionContract.ExceptionItem addItem(ExceptionContract.ExceptionItem item) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7611, new Class[]{ExceptionContract.ExceptionItem.class}, ExceptionContract.ExceptionItem.class);
        if (patchProxyResult.isSupported) {
            return ((ExceptionContract.ExceptionItem) patchProxyResult.result);
        }
        // A null item comes back as null and nothing is stored.
        if (item == null) {
            return null;
        }

        if (items.size() == 0) {
            items.add(item);
            return item;
        }

        // On a duplicate type the list stays unchanged and the passed item is returned, not the
        // stored one. Example: after A of type 2 is stored, adding B of type 2 returns B, but
        // clicks still reach A because findItemByType finds A.
        for (ExceptionContract.ExceptionItem i :
                items) {
            if (item.type() == i.type()) {
                return item;
            }
        }
        items.add(item);
        return item;
    }

    private View createLoadView() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7606, new Class[]{}, View.class);
        if (patchProxyResult.isSupported) {
            return ((View) patchProxyResult.result);
        }
        // Inflated without a parent, so the root's XML layout attributes are not applied and
        // addView gives it default params.
        View view = LayoutInflater.from(getContext()).inflate(Res.Layout.view_load,null);
        addView(view);
        return view;
    }

    /** 创建异常页面 */
    private void initViews() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7603, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Also inflated without a parent, so explicit params are set here: wrap-content size,
        // centred, no top offset. setGravity and setHangTop later rewrite these same params.
        exceptionLayout = LayoutInflater.from(getContext()).inflate(Res.Layout.view_exception,null);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = 0;

        addView(exceptionLayout,params);

        // findViewById searches this whole FrameLayout, so these ids must not also appear in other
        // children such as the loading view.
        iconView = (ImageView) findViewById(Res.Id.iv_exp_icon);
        tvMain = (TextView) findViewById(Res.Id.tv_exp_text_main);
        tvSub = (TextView) findViewById(Res.Id.tv_exp_text_sub);
        button = (Button) findViewById(Res.Id.bt_http_end);


        // Button clicks come back to onClick, which dispatches them for currentType.
        button.setOnClickListener(this);
    }

    @Override
    public void bindContentView(View view) {
        contentView = view;
    }

    @Override
    public Button getButton() {
        return button;
    }

    @Override
    public ImageView getIcon() {
        return iconView;
    }

    @Override
    public TextView getTvMain() {
        return tvMain;
    }

    @Override
    public TextView getTvSub() {
        return tvSub;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7609, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // currentType starts at 1 and changes only in showExpView. Until an exception has been
        // shown, a click is ignored unless an item of type 1 is registered.
        ExceptionContract.ExceptionItem item = findItemByType(currentType);
        if (item == null) {
            return;
        }

        // A button click uses the item's button listener, and a click reported for this view uses
        // its exception listener. Any other source, or a missing specific listener, falls through
        // to the default listener with the item's type.
        if (v == button) {
            if (item.getButtonExpClickListener() != null) {
                item.getButtonExpClickListener().onExpClick(item.type());
                return;
            }
        }else if (v == this) {
            if (item.getExceptionClickListener() != null) {
                item.getExceptionClickListener().onExpClick(item.type());
                return;
            }
        }

        if (defaultClickListener != null) {
            defaultClickListener.onExpClick(item.type());
        }

    }

    /**
     * 设置默认的监听，当没有设置异常监听时 走默认监听
     */
    public void setDefaultClickListener(ExceptionContract.ExceptionClickListener defaultClickListener) {
        // Items built earlier keep the listener they were given as their button listener, while
        // the fallback in onClick reads this field at the time of the click.
        this.defaultClickListener = defaultClickListener;
    }

    @Override
    public void setGravity(int gravity) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 7607, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Requires the panel to exist already (see findItemByType). Resetting topMargin clears any
        // offset left by setHangTop.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) exceptionLayout.getLayoutParams();
        params.gravity = gravity;
        params.topMargin = 0;
        exceptionLayout.setLayoutParams(params);
    }

    @Override
    public void setHangTop(int margin) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{margin}, this, changeQuickRedirect, false, 7608, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) exceptionLayout.getLayoutParams();
        // CENTER_HORIZONTAL has no vertical part, so the panel sits at the top, pushed down by
        // margin. Example: setHangTop(120) places it 120 px below the top edge, centred
        // horizontally.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = margin;
        exceptionLayout.setLayoutParams(params);
    }

    @Override
    public int show(int type) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7604, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((int) patchProxyResult.result);
        }
        ExceptionContract.ExceptionItem item;
        // 0 means loading and 1 means content. Each of 2 to 6 reuses the registered item of that
        // type or builds a default one, then hands it to attachView. Any other value changes
        // nothing, and the body always returns 0.
        switch (type) {
            // Hides the panel and shows the loading view; contentView keeps whatever visibility it
            // had.
            case 0:
                if (exceptionLayout != null) {
                    exceptionLayout.setVisibility(View.GONE);
                }
                if (loadView == null) {
                    loadView = createLoadView();
                }
                loadView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Back to normal content, with the loading view and the panel hidden if they
                // exist.
                if (loadView != null) {
                    loadView.setVisibility(GONE);
                }
                if (exceptionLayout != null) {
                    exceptionLayout.setVisibility(View.GONE);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                break;
            // Location problem: icon, main text and a retry-location button wired to the current
            // default listener.
            case 5:
                item = findItemByType(5);
                if (item == null) {
                    item = new ExceptionItemImpl(5);
                    item.setImageRes(Res.Drawable.exp_icon_location);
                    item.setTextMain(getContext().getString(Res.Strings.exp_string_location));
                    item.setButtonText(getContext().getString(Res.Strings.exp_string_try_location));
                    item.setButtonListener(defaultClickListener);
                }
                item.attachView(this);
                break;
            case 2:
                item = findItemByType(2);
                if (item == null) {
                    item = new ExceptionItemImpl(2);
                    item.setImageRes(Res.Drawable.exp_icon_network);
                    item.setTextMain(getContext().getString(Res.Strings.exp_string_network));
                    item.setButtonText(getContext().getString(Res.Strings.exp_string_reload));
                    item.setButtonListener(defaultClickListener);
                }
                item.attachView(this);
                break;
            // Empty state: main and sub text only; no button text or button listener is set.
            case 4:
                item = findItemByType(4);
                if (item == null) {
                    item = new ExceptionItemImpl(4);
                    item.setImageRes(Res.Drawable.exp_icon_empty);
                    item.setTextMain(getContext().getString(Res.Strings.exp_string_empty));
                    item.setTextSub(getContext().getString(Res.Strings.exp_string_look_around));
                }
                item.attachView(this);
                break;
            // Types 3 and 6 share the no-data icon and the reload button and differ only in their
            // main text.
            case 3:
                item = findItemByType(3);
                if (item == null) {
                    item = new ExceptionItemImpl(3);
                    item.setImageRes(Res.Drawable.exp_icon_no_data);
                    item.setTextMain(getContext().getString(Res.Strings.exp_string_data_failure));
                    item.setButtonText(getContext().getString(Res.Strings.exp_string_reload));
                    item.setButtonListener(defaultClickListener);
                }
                item.attachView(this);
                break;

            case 6:
                item = findItemByType(6);
                if (item == null) {
                    item = new ExceptionItemImpl(6);
                    item.setImageRes(Res.Drawable.exp_icon_no_data);
                    item.setTextMain(getContext().getString(Res.Strings.exp_string_data_error));
                    item.setButtonText(getContext().getString(Res.Strings.exp_string_reload));
                    item.setButtonListener(defaultClickListener);
                }
                item.attachView(this);
                break;
        }
        return 0;
    }

    @Override
    public void showExpView(ExceptionContract.ExceptionItem item) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7605, new Class[]{ExceptionContract.ExceptionItem.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Registers the item, keeping any earlier item of the same type, and makes its type the
        // one onClick dispatches for.
        item = addItem(item);
        currentType = item.type();
        if (contentView != null) {
            // INVISIBLE keeps the content's layout space while the panel covers it, whereas the
            // loading view is removed from layout with GONE.
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
        // Non-null whenever findItemByType has already run, because that call inflates the panel.
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.VISIBLE);
        }
    }

}
