/*
 * Wraps a view tree inflated from take_activity_attr and exposes the title bar and the bottom text
 * view found in it. inflate makes the tree and passes it to bind; bind wraps a tree that already
 * exists.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.fenvonix.westore.takeaway.R;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_attr.xml, as the view-binding generator writes it. */
public final class TakeActivityAttrBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView frBottom;

    private TakeActivityAttrBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each view is looked up once here. findViewById gives null when the id is absent, and a
        // view of another type fails the cast here with ClassCastException.
        titleBar = rootView.findViewById(R.id.title_bar);
        frBottom = rootView.findViewById(R.id.fr_bottom);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityAttrBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller must
        // attach it, for example with setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still lets a given parent supply the root's layout params;
        // addView then attaches the root only on request.
        View root = inflater.inflate(R.layout.take_activity_attr, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a parent must be given.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityAttrBinding bind(@NonNull View rootView) {
        return new TakeActivityAttrBinding(rootView);
    }
}
