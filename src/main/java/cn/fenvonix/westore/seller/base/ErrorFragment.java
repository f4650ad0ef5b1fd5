/*
 * Error layer with a message text and a reload button. It starts hidden through
 * TransactionFragment and shows itself once given a non-empty message. A message or listener
 * supplied before the view exists is kept in a field and applied in onViewCreated.
 */
package cn.fenvonix.westore.seller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;

/**
 * error fragment append view layer,you can set button click listen to reload wanted.
 */
public class ErrorFragment extends TransactionFragment {

    private TextView mTvMessage;

    private Button mBtReload;
    private String mMessage;
    private View.OnClickListener mReloadListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the
        // layout's root.
        return inflater.inflate(R.layout.fragment_error, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass hides the fragment first, so the setMessage call below can show it again
        // when a message is already stored.
        super.onViewCreated(view, savedInstanceState);
        mTvMessage = (TextView) view.findViewById(R.id.error_message);

        setMessage(mMessage);

        mBtReload = (Button) view.findViewById(R.id.error_reload_button);

        setOnReloadListener(mReloadListener);
    }

    /**
     * A null or empty message is only stored and leaves the fragment hidden; a non-empty one needs
     * mTvMessage, which is set only once onViewCreated has run.
     */
    private void setMessage(String message) {
        this.mMessage = message;
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
            show();
        }
    }

    public void show(String message) {
        setMessage(message);
    }

    /**
     * The listener is stored even while the button is null, and onViewCreated attaches it later.
     */
    public void setOnReloadListener(View.OnClickListener listener) {
        this.mReloadListener = listener;
        if (mBtReload != null) {
            mBtReload.setOnClickListener(listener);
        }
    }
}
