/*
 * Base for the plain-text settings pages. Subclasses only supply getText; this class builds a
 * padded TextView and fills it each time the page resumes.
 */
package cn.fenvonix.westore.seller.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.fenvonix.westore.seller.function.base.PermissionAwareFragment;

import java.util.List;

/**
 * A settings page that shows its lines of text, rebuilt each time the page is resumed. Nothing on
 * these pages waits for a permission.
 */
abstract class SettingTextFragment extends Fragment implements PermissionAwareFragment {

    /**
     * Set by onCreateView and read in onResume, which runs after it.
     */
    protected TextView textView;

    abstract CharSequence getText();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        // Converts 16 dp to pixels: at density 2 the padding is 32 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        // Lines are 1.5 times the normal height, which spaces out the label rows.
        textView.setLineSpacing(0, 1.5f);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        textView.setText(getText());
    }

    @Override
    public void requestAllPermissionsSuccess(List<String> permissions) {
    }

    /**
     * Builds one row as label, full-width colon, value and newline. A null value prints as empty,
     * so a missing field still shows its label.
     */
    static String line(String label, String value) {
        return label + "：" + (value == null ? "" : value) + "\n";
    }
}
