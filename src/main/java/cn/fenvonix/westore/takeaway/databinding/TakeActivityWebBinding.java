/*
 * Wraps take_activity_web, which holds a title bar, a web view, an error view and a status frame.
 * bind looks the four views up in a fixed order and throws on the first one that is absent. It
 * builds the binding around the LinearLayout root only when all four are found, so an existing
 * binding never holds a null view.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.takeaway.R;

import com.cyredex.retail.web.XWebView;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.cyredex.retail.westore.base.widget.statusview.ErrorView;

/**
 * View binding of take_activity_web.xml, as the view-binding generator writes it.
 */
public final class TakeActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final FrameLayout llHttpStatus;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final XWebView webView;

    private TakeActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ErrorView errorView, @NonNull FrameLayout llHttpStatus,
                                   @NonNull TitleBar titleBar, @NonNull XWebView webView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.llHttpStatus = llHttpStatus;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is added to it only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.take_activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityWebBinding bind(@NonNull View rootView) {
        // The lookup order is error_view, ll_http_status, title_bar, web_view, and id is updated
        // before each one, so the throw below names the first view that is missing. For example,
        // if only web_view is absent, id is R.id.web_view at the throw.
        int id = R.id.error_view;
        ErrorView errorView = rootView.findViewById(id);
        if (errorView != null) {
            id = R.id.ll_http_status;
            FrameLayout llHttpStatus = rootView.findViewById(id);
            if (llHttpStatus != null) {
                id = R.id.title_bar;
                TitleBar titleBar = rootView.findViewById(id);
                if (titleBar != null) {
                    id = R.id.web_view;
                    XWebView webView = rootView.findViewById(id);
                    if (webView != null) {
                        // The cast requires a LinearLayout root; other root types throw
                        // ClassCastException.
                        return new TakeActivityWebBinding((LinearLayout) rootView, errorView, llHttpStatus, titleBar, webView);
                    }
                }
            }
        }
        // The message carries the package:id/entry name of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
