/*
 * Builds a confirmation dialog from values given through chained setters before it is shown.
 * initView copies these values into the dialog_confirm layout. The cancel and enter buttons only
 * forward to the listener, and neither click dismisses the dialog here, so closing is up to the
 * listener or caller.
 */
package cn.fenvonix.westore.queue.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.queue.R;

import com.cyredex.retail.westore.base.app.BaseDialogFragment;

/**
 * A confirmation with a title, an icon, a content and a prompt line, and cancel and enter buttons
 * reported to the listener.
 */
public class ConfirmDialog extends BaseDialogFragment<Object> {
    /**
     * These fields are read once in initView, so setters called after the view is built do not
     * change what is shown.
     */
    private String title;
    /**
     * A drawable resource id. It stays 0 when never set, and setImageResource(0) shows no image.
     */
    private int icon;
    /**
     * Kept as a CharSequence so styled text with spans can be shown as is.
     */
    private CharSequence content;
    private String prompt;
    private String cancelText;
    private String enterText;
    private OnButtonListener listener;

    /**
     * Either method may run more than once if a button is tapped repeatedly, since the dialog
     * stays open.
     */
    public interface OnButtonListener {
        void onCancel();

        void onEnter();
    }

    /**
     * Each setter returns this so the calls can be chained before show.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ConfirmDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setEnterText(String enterText) {
        this.enterText = enterText;
        return this;
    }

    public ConfirmDialog setOnButtonListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_prompt)).setText(prompt);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            // With no listener set, the buttons do nothing.
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView enter = view.findViewById(R.id.tv_enter);
        enter.setText(enterText);
        enter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEnter();
            }
        });
    }

    /**
     * Nothing to load here; all content comes from the setters.
     */
    @Override
    protected void initData() {
    }
}
