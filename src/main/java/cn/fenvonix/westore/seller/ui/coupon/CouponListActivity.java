/*
 * Shows the seller's coupon verification records in one ListView that switches between a paged
 * full list and a paged keyword search. Each mode keeps its own backing list, page index and
 * has-next flag, while the adapter always renders mData, which is refilled from whichever mode is
 * active. Requests from both modes report back to this activity's onStart, onResponse and
 * onFailure, which tell them apart by comparing the call with mListCall or mSearchCall. Reaching
 * the bottom, pull-to-refresh, the reload buttons and a successful login all pick the mode by
 * whether the search bar is shown. The loading, empty and error fragments and whether
 * pull-to-refresh is enabled follow each request's outcome.
 */
package cn.fenvonix.westore.seller.ui.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.THImageEngine;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.BaseViewHolder;
import cn.fenvonix.westore.seller.base.CommonAdapter;
import cn.fenvonix.westore.seller.base.EmptyFragment;
import cn.fenvonix.westore.seller.base.ErrorFragment;
import cn.fenvonix.westore.seller.base.LoadingFragment;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.PreRequestCallback;
import cn.fenvonix.westore.seller.base.request.RequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.data.api.CouponListApi;
import cn.fenvonix.westore.seller.data.api.CouponSearchApi;
import cn.fenvonix.westore.seller.data.model.Coupons;
import cn.fenvonix.westore.seller.data.model.User;
import cn.fenvonix.westore.seller.exception.HttpResponseException;
import cn.fenvonix.westore.seller.exception.THResponseException;
import cn.fenvonix.westore.seller.loadmore.LoadMoreHelper;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.widget.SearchBar;
import cn.fenvonix.westore.seller.ui.widget.TitleBar;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 核销记录页面
 */
public class CouponListActivity extends BaseActivity implements RequestCallback<Coupons>,
        AdapterView.OnItemClickListener {
    private LoadingFragment mLoadingFragment;

    // 标题栏，点击操作按钮切换到搜索
    private TitleBar mTitleBar;

    // 搜索栏
    private SearchBar mSearchBar;

    // 提示
    private TextView mMessageText;

    // 下拉刷新，包裹 ListView
    private PtrClassicFrameLayout mPull2RefreshContainer;

    // 列表数据、页码、下页
    private ListView mListView;
    /**
     * Every list page fetched so far, kept while searching so that switching back to the list can
     * restore the rows without a new request.
     */
    private List<Coupons.Coupon> mListData;
    /**
     * Zero-based page to request next; a response for page 0 replaces the list data instead of
     * appending to it.
     */
    private int mListPageIndex;
    private boolean mHasNextPageOnList;
    private LoadMoreHelper mLoadMoreHelper;

    // 搜索关键词、数据、页码、下页
    private String mSearchKeyword;
    /**
     * Results for the current keyword across all fetched pages; page 0 replaces them and later
     * pages append.
     */
    private List<Coupons.Coupon> mSearchData;
    private int mSearchPageIndex;
    private boolean mHasNextPageOnSearch;
    /**
     * The only list the adapter is built on, so it is changed in place and followed by
     * notifyDataSetChanged and is never reassigned.
     */
    private List<Coupons.Coupon> mData;

    /**
     * The latest call of each kind; onResponse matches calls by identity, so a response from any
     * other call adds no rows.
     */
    private Call<Coupons> mListCall;
    private Call<Coupons> mSearchCall;

    private EmptyFragment mEmptyFragment;
    private ErrorFragment mErrorFragment;

    /**
     * 打开页面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CouponListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_list);
        // Loads page 0 of the full list as soon as the screen is created.
        listCouponsFrom1stPage();
    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();

        mListData = new ArrayList<>();
        mSearchData = new ArrayList<>();
        mData = new ArrayList<>();
    }

    private void listCouponsFrom1stPage() {
        // Resetting to 0 makes onResponse clear mListData, and mData when the list is shown,
        // before it adds the new rows.
        mListPageIndex = 0;
        listCoupons();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title bar's action button switches to search mode.
        mTitleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示搜索框，界面做修改
                toggleListAndSearch(false);
            }
        });

        mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        // Cancel goes through onBackPressed, which returns to the list while search is shown and
        // does not close the screen.
        mSearchBar.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                onBackPressed();
            }
        });
        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels any pending search and starts again from page 0 with the new
                // keyword.
                if (!TextUtils.isEmpty(editable)) {
                    mSearchKeyword = editable.toString();
                    if (mSearchCall != null) {
                        mSearchCall.cancel();
                    }
                    refreshCouponSearch();
                } else {
                    if (mSearchCall != null) {
                        mSearchCall.cancel();
                        mSearchCall = null;
                    }
                    if (mEmptyFragment != null) {
                        mEmptyFragment.hide();
                    }
                    mSearchData.clear();
                    mData.clear();

                    notifyDataSetChanged();
                }
            }
        });

        mMessageText = (TextView) findViewById(R.id.message);
        // Fills the message with a count of 0 and its highlight before any data arrives.
        setCouponCountText(0);    // 初始化显示

        mPull2RefreshContainer = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mPull2RefreshContainer.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh follows the visible mode: search restarts at page 0 with the current
                // keyword, and the list restarts at page 0.
                if (mSearchBar.isShown()) {
                    refreshCouponSearch();
                } else {
                    listCouponsFrom1stPage();
                }
            }
        });
        // 不可用，只有获取到数据后才可以刷新
        mPull2RefreshContainer.setEnabled(false);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);

        // 加载更多
        mLoadMoreHelper = new LoadMoreHelper(mListView);
        mLoadMoreHelper.setOnReachBottomListener(new LoadMoreHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                // The mode's page index advances only when its last response reported a next page.
                // For example, a list at page 2 with mHasNextPageOnList true requests page 3, and
                // onResponse appends those rows.
                if (mSearchBar.isShown()) {
                    if (mHasNextPageOnSearch) {
                        mSearchPageIndex++;
                        searchCoupons();
                    }
                } else {
                    if (mHasNextPageOnList) {
                        mListPageIndex++;
                        listCoupons();
                    }
                }
            }
        });
        mLoadMoreHelper.setDefaultFooterView();
        if (mLoadMoreHelper.getObservableFooter() != null) {
            // The footer's reload button sends the current page of the active mode again without
            // changing its index.
            mLoadMoreHelper.getObservableFooter().setOnReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }

        // The adapter reads mData directly, so every change to that list must be followed by
        // notifyDataSetChanged.
        mListView.setAdapter(new CommonAdapter<Coupons.Coupon, CouponsViewHolder>(this, R.layout.item_coupon_list, mData) {
            @Override
            public CouponsViewHolder createViewHolder(View convertView) {
                return new CouponsViewHolder(convertView);
            }

            @Override
            public void bindView(CouponsViewHolder holder, int position, Coupons.Coupon coupon) {

                THImageEngine.instance().loadImage(coupon.getImageUrl(), holder.ivImage);

                holder.tvCouponName.setText(coupon.getCouponName());
                // The code and time go into the string resources as format arguments with a
                // leading space.
                holder.tvCouponNumber.setText(getString(R.string.coupon_code, " " + coupon.getCouponCode()));
                holder.tvCouponTime.setText(getString(R.string.verify_time, " " + coupon.getCouponTime()));

                // The state label starts empty, so a recycled row for an unused coupon does not
                // keep the verified label.
                String state = "";
                if (coupon.isUsed()) {
                    state = getString(R.string.already_verified);
                }
                holder.tvCouponState.setText(state);
            }
        });

        // 提示面板
        mLoadingFragment = (LoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_loading);

        mEmptyFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_empty);

        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_error);
        // The error view's reload button repeats the failed request for the active mode.
        mErrorFragment.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    /**
     * Sends the current page of the active mode again without resetting its index. The footer and
     * error view use it after a failure, and it also runs after a successful login.
     */
    private void reload() {
        if (mSearchBar.isShown()) {
            searchCoupons();
        } else {
            listCoupons();
        }
    }

    /**
     * Starts the search at page 0 so that the response replaces the earlier results.
     */
    private void refreshCouponSearch() {
        mSearchPageIndex = 0;
        searchCoupons();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // The keyboard is hidden only when a view has focus, since the window token comes from the
        // focused view.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setCouponCountText(int count) {
        // Does nothing until mMessageText has been bound in initView.
        if (mMessageText != null) {
            mMessageText.setText(getString(R.string.verification_coupon_count, count));

            // 高亮显示数字
            lightCouponCount(count);
        }
    }

    /**
     * 高亮显示核销记录数量
     */
    private void lightCouponCount(int count) {

        // Reads back the formatted message, removes the first ForegroundColorSpan found from
        // startPosition on when the text is a Spannable, and colors the number in a copy. For a
        // count of 25, endPosition is 3 + 2 + 1 = 6, so the span runs from index 3 to 6.
        final CharSequence charSequence = mMessageText.getText();

        int startPosition = 3;    // 数字在提示文字中的起始位置

        if (charSequence instanceof Spannable) {

            Spannable spanned = (Spannable) charSequence;

            ForegroundColorSpan[] spans = spanned.getSpans(startPosition, charSequence.length(),
                    ForegroundColorSpan.class);

            if (spans != null && spans.length > 0) {
                spanned.removeSpan(spans[0]);
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);

        int textColor = ResourcesFinder.getColor(getResources(), R.color.text_color_yellow);
        int endPosition = startPosition + String.valueOf(count).length() + 1;
        ssb.setSpan(new ForegroundColorSpan(textColor), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mMessageText.setText(ssb);
    }

    /**
     * Requests the list page at mListPageIndex with the user's id and token. mLoadMoreHelper is
     * added to the callback so that the footer hears the outcome as well as this activity. Without
     * a valid user it opens the login screen with request code 1605, the code that
     * onActivityResult checks before reloading.
     */
    private void listCoupons() {
        // 获取当前用户
        User curUser = ((App) getApplication()).getCurrentUser();
        if (curUser != null && curUser.isValid()) {
            Retrofit retrofit = RetrofitClient.getInstance();

            CouponListApi api = retrofit.create(CouponListApi.class);
            mListCall = api.listCoupons(curUser.getUserId(), curUser.getAccessToken(), mListPageIndex);
            PreRequestCallback preRequestCallback = new PreRequestCallback<>(this, this, null, false);
            preRequestCallback.addCallback(mLoadMoreHelper);
            CallWrapper.wrap(mListCall).enqueue(preRequestCallback);
        } else {
            // 跳转到登录页面
            LoginActivity.start(this, 1605);
        }
    }

    /**
     * Works like listCoupons but sends mSearchKeyword and mSearchPageIndex and stores the call in
     * mSearchCall.
     */
    private void searchCoupons() {
        // 获取当前用户
        User curUser = ((App) getApplication()).getCurrentUser();
        if (curUser != null && curUser.isValid()) {
            Retrofit retrofit = RetrofitClient.getInstance();

            CouponSearchApi api = retrofit.create(CouponSearchApi.class);
            mSearchCall = api.search(curUser.getUserId(), curUser.getAccessToken(), mSearchKeyword, mSearchPageIndex);
            PreRequestCallback preRequestCallback = new PreRequestCallback<>(this, this, null, false);
            preRequestCallback.addCallback(mLoadMoreHelper);
            CallWrapper.wrap(mSearchCall).enqueue(preRequestCallback);
        } else {
            // 跳转到登录页面
            LoginActivity.start(this, 1605);
        }
    }

    /**
     * Hides all state views, then shows the loading view only when the adapter has no rows, so
     * fetching a later page does not cover the rows already shown.
     */
    @Override
    public void onStart(Call<Coupons> call) {
        resetStateUI();
        if (mLoadingFragment != null && mListView.getAdapter().isEmpty()) {
            mLoadingFragment.show();
        }
    }

    /**
     * Hides the empty, error and loading views; each one is null-checked.
     */
    private void resetStateUI() {
        // 没有数据
        if (mEmptyFragment != null) {
            mEmptyFragment.hide();
        }
        if (mErrorFragment != null) {
            mErrorFragment.hide();
        }
        if (mLoadingFragment != null) {
            mLoadingFragment.hide();
        }
    }

    @Override
    public void onResponse(Call<Coupons> call, Response<Coupons> response) {
        // 通知完成
        notifyRefreshComplete();

        // For a list response, page 0 clears mListData. mData is cleared and filled only while the
        // list is shown, so a list response that arrives during a search does not mix into the
        // search results.
        Coupons coupons = response.body();

        // 列表。清空数据才能刷新。
        if (call == mListCall) {

            mHasNextPageOnList = coupons.hasNext();

            if (mListPageIndex == 0) {
                mListData.clear();
                if (!mSearchBar.isShown()) {
                    mData.clear();
                }
            }
            if (coupons.getCoupons() != null) {
                // 显示条数
                setCouponCountText(coupons.getNum());

                mListData.addAll(coupons.getCoupons());
                if (!mSearchBar.isShown()) {
                    mData.addAll(coupons.getCoupons());
                }
            }
        } else if (call == mSearchCall) {
            // 搜索

            mHasNextPageOnSearch = coupons.hasNext();

            // A search response always writes to mData, because search results are only requested
            // while the search bar is shown.
            if (mSearchPageIndex == 0) {
                mSearchData.clear();
                mData.clear();
            }
            if (coupons.getCoupons() != null) {
                mSearchData.addAll(coupons.getCoupons());
                mData.addAll(coupons.getCoupons());
            }
        }
        // 重置界面UI
        resetStateUI();
        // 刷新
        notifyDataSetChanged();

        mLoadingFragment.hide();

        // 只有获取到数据后才可以刷新
        if (mData.isEmpty()) {
            resetStateUI();
            mEmptyFragment.show();
            mPull2RefreshContainer.setEnabled(false);
        } else {
            mPull2RefreshContainer.setEnabled(true);
        }

        // The footer is told that loading is finished whenever this response has no next page,
        // whichever mode it belongs to.
        if (!coupons.hasNext()) {
            mLoadMoreHelper.notifyAllDataLoadComplete();
        }
    }

    private void notifyDataSetChanged() {
        ListAdapter adapter;
        // Once a footer is added, the ListView wraps the adapter in a HeaderViewListAdapter, so it
        // is unwrapped here to reach the CommonAdapter before notifying.
        if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        } else {
            adapter = mListView.getAdapter();
        }
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * The error view is shown only when the list has no rows, so a failed later page keeps the
     * rows already shown. A THResponseException shows its message and removes the footer. Socket,
     * IO and HTTP errors only print a stack trace and keep the footer. Any other error removes the
     * footer and shows the generic error.
     */
    @Override
    public void onFailure(Call<Coupons> call, Throwable t) {

        // 通知完成
        notifyRefreshComplete();

        mLoadingFragment.hide();

        // 列表为空时才显示error界面
        if (mListView.getAdapter().isEmpty()) {
            resetStateUI();
            if (t instanceof THResponseException) {
                mLoadMoreHelper.removeFooterView();
                mErrorFragment.show(t.getMessage());
            } else if (t instanceof SocketException ||
                    t instanceof IOException ||
                    t instanceof HttpResponseException) {
                // 网络问题导致
                t.printStackTrace();
            } else {
                // 未知问题
                mLoadMoreHelper.removeFooterView();
                mErrorFragment.show();
            }
        }
    }

    private void notifyRefreshComplete() {
        if (mPull2RefreshContainer != null) {
            mPull2RefreshContainer.refreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // parent.getItemAtPosition looks the row up through the adapter the ListView holds,
        // including any wrapper; the coupon code then opens the details screen.
        Coupons.Coupon coupon = (Coupons.Coupon) parent.getItemAtPosition(position);
        CouponDetailsActivity.start(this, coupon.getCouponCode());
    }

    /**
     * 切换列表页面和搜索界面
     *
     * @param list true 显示列表，false 显示搜索
     */
    private void toggleListAndSearch(boolean list) {
        // Going back to the list hides the search bar, restores mData from mListData, enables
        // refresh only if rows exist and brings the footer back when more pages remain. Going to
        // search empties the rows and removes the footer until a keyword returns results.
        resetStateUI();

        if (list) {
            mSearchBar.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
            mMessageText.setVisibility(View.VISIBLE);

            // Clearing the text fires the watcher, which empties mSearchData and mData. This must
            // happen before mData is refilled, or the restored list rows would be wiped.
            mSearchBar.clearText();

            mData.clear();
            mData.addAll(mListData);
            mPull2RefreshContainer.setEnabled(!mData.isEmpty());

            if (mHasNextPageOnList) {
                mLoadMoreHelper.resumeFooterView();
            }
            notifyDataSetChanged();
        } else {
            mTitleBar.setVisibility(View.GONE);
            mSearchBar.setVisibility(View.VISIBLE);
            mMessageText.setVisibility(View.GONE);

            mData.clear();
            mLoadMoreHelper.removeFooterView();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // 列表和搜索间切换
        if (mSearchBar.isShown()) {
            // While search is shown, back returns to the list instead of closing the screen.
            toggleListAndSearch(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从登录页面返回且登录成功，就刷新数据
        if (requestCode == 1605 && resultCode == RESULT_OK) {
            reload();
        }
    }

    /**
     * 核销记录条目视图
     */
    class CouponsViewHolder extends BaseViewHolder {

        /**
         * Row widgets are looked up once per item view, and bindView fills them for each coupon.
         */
        private SimpleDraweeView ivImage;
        private TextView tvCouponName;
        private TextView tvCouponNumber;
        private TextView tvCouponTime;
        private TextView tvCouponState;

        @SuppressLint("WrongViewCast")
        public CouponsViewHolder(View itemView) {
            super(itemView);
            ivImage = (SimpleDraweeView) itemView.findViewById(R.id.item_icon);

            tvCouponName = (TextView) itemView.findViewById(R.id.item_title);
            tvCouponNumber = (TextView) itemView.findViewById(R.id.item_text_1);
            tvCouponTime = (TextView) itemView.findViewById(R.id.item_text_2);

            tvCouponState = (TextView) itemView.findViewById(R.id.item_right);
        }
    }
}
