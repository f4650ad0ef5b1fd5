package cn.fenvonix.westore.seller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;

/**
 * Placeholder page that stays hidden until a non-empty message is set.
 */
public class EmptyFragment extends TransactionFragment {

    private TextView mTvMessage;

    private String mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root of fragment_empty are not
        // applied.
        return inflater.inflate(R.layout.fragment_empty, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvMessage = (TextView) view.findViewById(R.id.empty_message);

        // Re-applies a message stored before the view existed, so show(msg) may be called early.
        setMessage(mMessage);
    }

    private void setMessage(String message) {
        this.mMessage = message;
        // Null or empty messages leave the fragment hidden. Calling this before onViewCreated
        // would throw because mTvMessage is still null.
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
            show();
        }
    }

    public void show(String message) {
        setMessage(message);
    }

}
