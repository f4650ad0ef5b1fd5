/*
 * Provides a text footer for a paged list that shows a loading label when a request starts and a
 * retry prompt when it fails, passing taps on to the reload listener. getFooterView must run
 * before onStart or onFailure, because both write to the view it creates.
 */
package cn.fenvonix.westore.seller.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;

import retrofit2.Call;
import retrofit2.Response;

public class DefaultFooter implements ObservableFooter {
    private TextView mTextView;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public DefaultFooter(Context context) {
        mContext = context;
    }

    @Override
    public View getFooterView() {
        // Each call inflates a new view and replaces mTextView, so only the most recently returned
        // view receives status text; the cast requires the footer layout's root to be a TextView.
        mTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.footer, null);
        // The handler reads mOnClickListener at tap time, so a listener set after the view is
        // built still receives taps.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        return mTextView;
    }

    @Override
    public void onStart(Call call) {
        mTextView.setText(R.string.loading);
    }

    @Override
    public void onResponse(Call call, Response response) {

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        mTextView.setText(R.string.error_click_retry);
    }

    @Override
    public void setOnReloadListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
