/*
 * Adds endless scrolling to a ListView by tracking whether the last rows are on screen and, once
 * scrolling stops there, asking its OnReachBottomListener to load the next page. It also serves as
 * the request callback for that load, forwarding start, response and failure to an
 * ObservableFooter so the footer can show progress or a retry prompt. Scroll events go first to an
 * optional outer listener, because this helper takes over the list's single scroll listener slot.
 */
package cn.fenvonix.westore.seller.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.fenvonix.westore.seller.base.request.RequestCallback;

import retrofit2.Call;
import retrofit2.Response;

public class LoadMoreHelper implements AbsListView.OnScrollListener, RequestCallback {
    private View mFooterView;
    private ListView mListView;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mIsEnd;
    private OnReachBottomListener mOnReachBottomListener;
    private ObservableFooter mObservableFooter;

    public LoadMoreHelper(ListView listView) {
        mListView = listView;
    }

    /**
     * Adds the view to the list at once; calling this twice adds a second footer, while only the
     * newest one is kept for later removal.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        mListView.addFooterView(mFooterView);
    }

    public void setFooterView(int view) {
        setFooterView(LayoutInflater.from(mListView.getContext()).inflate(view, null));
    }

    /**
     * The footer is built from the list's context, and once installed it receives request updates
     * through the callbacks below.
     */
    public void setDefaultFooterView() {
        addFooterView(new DefaultFooter(mListView.getContext()));
    }

    public void addFooterView(ObservableFooter observableFooter) {
        mObservableFooter = observableFooter;
        setFooterView(observableFooter.getFooterView());
    }

    public ObservableFooter getObservableFooter() {
        return mObservableFooter;
    }

    private void attachScrollListener() {
        mListView.setOnScrollListener(this);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * The helper registers itself as the list's scroll listener only when a non-null listener is
     * given; passing null later leaves it attached but silent.
     */
    public void setOnReachBottomListener(OnReachBottomListener onReachBottomListener) {
        mOnReachBottomListener = onReachBottomListener;
        if (mOnReachBottomListener != null) {
            attachScrollListener();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        // Fires only when scrolling comes to rest near the end, so a fling through the bottom
        // triggers one load rather than one per frame; it fires again on each later idle while the
        // user stays there.
        if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
            if (mOnReachBottomListener != null) {
                mOnReachBottomListener.onReachBottom();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The counts include the footer, so seeing the last data row is enough: with 20 rows
        // including the footer, first 9 plus 10 visible gives 19 >= 19, which is near the end,
        // while first 8 gives 18, which is not.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            mIsEnd = true;
        } else {
            mIsEnd = false;
        }
    }

    /**
     * Only the footer is removed; the scroll listener stays attached, so reach-bottom callbacks
     * can still fire and callers must check for more pages themselves.
     */
    public void notifyAllDataLoadComplete() {
        removeFooterView();
    }

    @Override
    public void onStart(Call call) {
        if (mObservableFooter != null) {
            mObservableFooter.onStart(call);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (mObservableFooter != null) {
            mObservableFooter.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (mObservableFooter != null) {
            mObservableFooter.onFailure(call, t);
        }
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
    }

    /**
     * Pairs with removeFooterView and adds back the last stored footer at the end of the list.
     */
    public void resumeFooterView() {
        if (mFooterView != null) {
            mListView.addFooterView(mFooterView);
        }
    }

    public interface OnReachBottomListener {
        void onReachBottom();
    }
}
