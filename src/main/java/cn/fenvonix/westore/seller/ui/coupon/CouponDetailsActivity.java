/*
 * Shows one coupon's details to a seller and lets the seller verify it. The data comes either from
 * a CouponDetails object passed in the intent or, when only a code is given, from a fetch made
 * with the current user's id and access token. In both cases updateCouponDetails fills two
 * icon-and-text lists, the coupon card, the scope, validity and rules rows, and the state button.
 * The verify button sends the coupon code to the verify API, and mAllowExchange blocks repeated
 * taps while a request is pending or after it succeeds. Fetch results come back through this
 * activity's own RequestCallback methods, which also drive the error fragment.
 */
package cn.fenvonix.westore.seller.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.THImageEngine;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.BaseViewHolder;
import cn.fenvonix.westore.seller.base.CommonAdapter;
import cn.fenvonix.westore.seller.base.ErrorFragment;
import cn.fenvonix.westore.seller.base.LoadingFragment;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.PreRequestCallback;
import cn.fenvonix.westore.seller.base.request.RequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.data.api.CouponDetailsApi;
import cn.fenvonix.westore.seller.data.api.CouponVerifyApi;
import cn.fenvonix.westore.seller.data.model.CouponDetails;
import cn.fenvonix.westore.seller.data.model.User;
import cn.fenvonix.westore.seller.exception.THResponseException;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;
import cn.fenvonix.westore.seller.utils.ViewUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Function: 优惠券详情
 */
public class CouponDetailsActivity extends BaseActivity implements RequestCallback<CouponDetails> {
    /**
     * Upper list, backed by mData1: verification time, coupon code and customer phone.
     */
    private ListView mListView1;
    /**
     * Lower list, backed by mData2: shop name, address and phone.
     */
    private ListView mListView2;

    /**
     * Row sources for the two lists. Each map holds an optional ICON drawable id and a TITLE
     * string, as built by makeItem. The adapters keep these list instances, so rows are added in
     * place rather than by replacing the lists.
     */
    private List<Map<String, Object>> mData1;
    private List<Map<String, Object>> mData2;
    private LinearLayout mCouponContainer;
    private LinearLayout mCouponTop;
    private TextView mTvCouponName;
    private TextView mTvShopName;
    private RelativeLayout mCouponBottom;
    private SimpleDraweeView mIvCouponImage;
    private TextView mTvMoneyUnit;
    private TextView mTvPrice;
    private TextView mTvCouponDesc;
    private TextView mTvCouponDuration;
    private Button mBtState;
    /**
     * Code sent to both the details API and the verify API. It comes from the STRING extra or, if
     * that is absent, from the passed coupon.
     */
    private String mCouponCode;
    /**
     * Gate for exchangeCoupon. It is set false as soon as a verify request is queued and again
     * after a reply, and set back to true only on failure, so a second tap during a pending
     * request does nothing.
     */
    private boolean mAllowExchange = true;
    private ErrorFragment mErrorFragment;
    private LoadingFragment mLoadingFragment;
    private LinearLayout mScrollContent;
    /**
     * Coupon passed through the intent; when present, onCreate renders it directly with no network
     * call.
     */
    private CouponDetails mCouponDetails;

    /**
     * Values of getCpType that select the card's label and how the amount is displayed.
     */
    private static final String COUPON_TYPE_CASH = "cash";
    private static final String COUPON_TYPE_FULLCUT = "fullred";
    private static final String COUPON_TYPE_DICOUNT = "discount";
    private static final String COUPON_TYPE_CHANGE = "change";

    /**
     * Opens the screen with a full coupon, sent as a serializable extra under COUPON; a null
     * coupon starts nothing.
     */
    public static void start(Context context, CouponDetails couponDetails) {
        if (couponDetails != null) {
            Intent starter = new Intent(context, CouponDetailsActivity.class);
            starter.putExtra("COUPON", couponDetails);
            context.startActivity(starter);
        }
    }
    /**
     * Opens the screen with only a code, under STRING, so the details get fetched; an empty or
     * null code starts nothing.
     */
    public static void start(Context context, String couponCode) {
        if (!TextUtils.isEmpty(couponCode)) {
            Intent starter = new Intent(context, CouponDetailsActivity.class);
            starter.putExtra("STRING", couponCode);
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        // A passed coupon wins over the code and is shown as is; otherwise a non-empty code
        // triggers a fetch. This relies on parserIntent having filled mCouponDetails and
        // mCouponCode before this point; if neither is set, the screen gets no content.
        if (mCouponDetails != null) {
            updateCouponDetails(mCouponDetails);
        } else if (!TextUtils.isEmpty(mCouponCode)) {
            fetchCouponDetails(mCouponCode);
        }
    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);
        mCouponDetails = (CouponDetails) intent.getSerializableExtra("COUPON");
        mCouponCode = intent.getStringExtra("STRING");
        // With no STRING extra the code is read from the passed coupon, so a screen opened by
        // either start method has a code for the verify button and for reload.
        if (TextUtils.isEmpty(mCouponCode)) {
            mCouponCode = mCouponDetails.getCpCode();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The lists are created here because initView hands them to the adapters; updateList1 and
        // updateList2 later fill these same instances.
        mData1 = new ArrayList<>();
        mData2 = new ArrayList<>();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mListView1 = (ListView) findViewById(R.id.list_view);
        mListView1.setAdapter(new NoRightArrowAdapter(this, mData1));
        mListView2 = (ListView) findViewById(R.id.list_view_1);
        mListView2.setAdapter(new NoRightArrowAdapter(this, mData2));
        mCouponContainer = (LinearLayout) findViewById(R.id.coupon_container);
        mCouponTop = (LinearLayout) findViewById(R.id.coupon_top);
        mTvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mCouponBottom = (RelativeLayout) findViewById(R.id.coupon_bottom);
        mIvCouponImage = (SimpleDraweeView) findViewById(R.id.iv_coupon_image);
        mTvMoneyUnit = (TextView) findViewById(R.id.tv_money_unit);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvCouponDesc = (TextView) findViewById(R.id.tv_coupon_desc);
        mTvCouponDuration = (TextView) findViewById(R.id.tv_coupon_duration);
        mBtState = (Button) findViewById(R.id.button);
        // The button only ever verifies the current mCouponCode; exchangeCoupon itself ignores
        // taps while mAllowExchange is false.
        mBtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeCoupon(mCouponCode);
            }
        });
        mLoadingFragment = (LoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_loading);
        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_error);
        // Retrying from the error view repeats the same details fetch with the stored code.
        mErrorFragment.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCouponDetails(mCouponCode);
            }
        });
        mScrollContent = (LinearLayout) findViewById(R.id.scroll_content);
    }

    /**
     * Loads details for a code. Without a valid current user it returns silently and leaves the
     * screen unchanged. PreRequestCallback routes the outcome to this activity's onStart,
     * onResponse and onFailure, and is given mLoadingFragment for the loading state.
     */
    private void fetchCouponDetails(String couponCode) {
        User curUser = ((App) getApplication()).getCurrentUser();
        if (curUser == null || !curUser.isValid()) {
            return;
        }
        Retrofit retrofit= RetrofitClient.getInstance();
        CouponDetailsApi api = retrofit.create(CouponDetailsApi.class);
        Call<CouponDetails> call = api.fetchCouponDetails(curUser.getUserId(), curUser.getAccessToken(), couponCode);
        CallWrapper.wrap(call).enqueue(new PreRequestCallback<>(this, this, mLoadingFragment, false));
    }

    /**
     * Sends the code to the verify API. On a reply it toasts the server message, switches the
     * button to the disabled already-verified state and keeps further taps blocked; on failure it
     * allows tapping again.
     */
    private void exchangeCoupon(String couponCode) {
        if (!mAllowExchange) {
            return;
        }
        User curUser = ((App) getApplication()).getCurrentUser();
        if (curUser == null || !curUser.isValid()) {
            return;
        }
        Retrofit retrofit= RetrofitClient.getInstance();
        CouponVerifyApi api = retrofit.create(CouponVerifyApi.class);
        Call<THBaseEntity> call = api.verifyCoupon(curUser.getUserId(), curUser.getAccessToken(), couponCode);
        CallWrapper.wrap(call).enqueue(new PreRequestCallback<THBaseEntity>(this, new Callback<THBaseEntity>() {
            @Override
            public void onResponse(Call<THBaseEntity> call, Response<THBaseEntity> response) {
                Toast.makeText(CouponDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                updateButtonWhenExchanged();
                mAllowExchange = false;
            }

            @Override
            public void onFailure(Call<THBaseEntity> call, Throwable t) {
                mAllowExchange = true;
            }
        }, mLoadingFragment));
        // Set right after enqueueing, so further taps return at the first check until the callback
        // runs.
        mAllowExchange = false;
    }

    private void updateButtonWhenExchanged() {
        mBtState.setText(R.string.already_verified);
        mBtState.setEnabled(false);
    }

    /**
     * Runs when a details request begins and hides any earlier error, so a retry does not keep
     * showing the old message.
     */
    @Override
    public void onStart(Call<CouponDetails> call) {
        if (mErrorFragment != null) {
            mErrorFragment.hide();
        }
    }

    @Override
    public void onResponse(Call<CouponDetails> call, Response<CouponDetails> response) {
        CouponDetails details = response.body();
        updateCouponDetails(details);
    }

    /**
     * Fills every part of the screen from one details object; a null body leaves the screen as it
     * was. Rows are appended to the existing lists and container.
     */
    private void updateCouponDetails(CouponDetails details) {
        if (details != null) {
            updateList1(details);
            updateList2(details);
            updateCouponZone(details);
            updateList3(details);
            updateStateButton(details);
        }
    }

    /**
     * Each row is added only when its value is non-empty, so the list ends with zero to three
     * rows. The adapter is refreshed and the ListView height recomputed through ViewUtils only
     * when at least one row exists.
     */
    private void updateList1(CouponDetails details) {
        // The label resource is a format string, and the value goes in with a leading space; a
        // code ABC fills the label's placeholder with " ABC".
        addItemSource(mData1, R.drawable.icon_time, R.string.verify_time, details.getConsumeTime());
        addItemSource(mData1, R.drawable.icon_coupon, R.string.coupon_code, details.getCpCode());
        addItemSource(mData1, R.drawable.icon_personal_head, R.string.customer_account, details.getPhone());
        if (!mData1.isEmpty()) {
            ((BaseAdapter) mListView1.getAdapter()).notifyDataSetChanged();
            ViewUtils.updateListViewHeight(mListView1);
        }
    }

    private void updateList2(CouponDetails details) {
        // These rows have an icon but no label, so each value is shown as is.
        addItemSource(mData2, R.drawable.icon_shop,  details.getCorpName());
        addItemSource(mData2, R.drawable.icon_add,  details.getCorpAddress());
        addItemSource(mData2, R.drawable.icon_tel,  details.getCorpTel());
        if (!mData2.isEmpty()) {
            ((BaseAdapter) mListView2.getAdapter()).notifyDataSetChanged();
            ViewUtils.updateListViewHeight(mListView2);
        }
    }

    /**
     * Shows the description block and appends up to three title/content rows. An empty scope falls
     * back to the universal-scope text, so the scope row always appears. The validity row is never
     * empty because of the " - " joiner, and the rules row is skipped when the description is
     * empty.
     */
    private void updateList3(CouponDetails details) {
        findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);
        String couponScope = getString(R.string.use_scope_universe);
        if (!TextUtils.isEmpty(details.getCpUseScope())) {
            couponScope = details.getCpUseScope();
        }
        add2LineRow(mScrollContent, getString(R.string.use_scope), couponScope);
        add2LineRow(mScrollContent, "有效期：", details.getCpUsesStartTime() + " - " + details.getCpUseEndTime());
        add2LineRow(mScrollContent, "使用规则：", details.getCpDescription());
    }

    /**
     * Appends a title TextView (accent color, top padding) and a content TextView (black, no top
     * padding) to the container. Both are 14sp, full width and on white, so each pair reads as one
     * block. Nothing is added when the content is empty.
     */
    private void add2LineRow(LinearLayout scrollContent, String title, String content) {
        if (!TextUtils.isEmpty(content)) {
            TextView tvTitle = new TextView(this);
            tvTitle.setTextColor(ResourcesFinder.getColor(getResources(), R.color.colorAccent));
            tvTitle.setBackgroundColor(ResourcesFinder.getColor(getResources(), android.R.color.white));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTitle.setText(title);
            // getDimension returns pixels as a float, and the cast truncates that value for
            // setPadding.
            int margin = (int) getResources().getDimension(R.dimen.page_margin);
            LinearLayout.LayoutParams lpAbove = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvTitle.setPadding(margin, margin, margin, 0);
            scrollContent.addView(tvTitle, lpAbove);

            TextView tvContent = new TextView(this);
            tvContent.setTextColor(ResourcesFinder.getColor(getResources(), R.color.text_color_black));
            tvContent.setBackgroundColor(ResourcesFinder.getColor(getResources(), android.R.color.white));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvContent.setText(content);
            LinearLayout.LayoutParams lpBellow = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvContent.setPadding(margin, 0, margin, 0);
            scrollContent.addView(tvContent, lpBellow);
        }
    }

    /**
     * Three overloads add a row only for non-empty text: one with an icon and a formatted label,
     * one with an icon and plain text, and one with text and no icon.
     */
    private void addItemSource(List<Map<String, Object>> list, int icon, int place, String text) {
        if (!TextUtils.isEmpty(text)) {
            list.add(makeItem(icon, getString(place, " " + text)));
        }
    }

    private void addItemSource(List<Map<String, Object>> list, int icon, String text) {
        if (!TextUtils.isEmpty(text)) {
            list.add(makeItem(icon, text));
        }
    }

    private void addItemSource(List<Map<String, Object>> list, String text) {
        if (!TextUtils.isEmpty(text)) {
            // Icon 0 means makeItem stores no ICON key in the row map.
            list.add(makeItem(0, text));
        }
    }

    /**
     * Fills the coupon card, and the amount display depends on the type. For change and discount
     * it appends 倍 or 折 at reduced size and hides the money unit. For cash and fullred it shows
     * the bare amount and leaves the unit visible. The date line shows only the date parts of the
     * start and end times.
     */
    private void updateCouponZone(CouponDetails details) {
        mTvCouponName.setText(pickCouponType(details.getCpType()));
        mTvShopName.setText(details.getCpTitle());
        THImageEngine.instance().loadImage(details.getCpImg(), mIvCouponImage);
        if (details.getCpType().equals(COUPON_TYPE_CHANGE)) {
            mTvMoneyUnit.setVisibility(View.INVISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(details.getAmount()).append("倍");
            // The span covers only the last character, the appended suffix; for an amount 8 the
            // text 8折 shows the 8 at full size and 折 at 0.3 times.
            ssb.setSpan(new RelativeSizeSpan(0.3f), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPrice.setText(ssb);
        } else if (details.getCpType().equals(COUPON_TYPE_CASH)) {
            mTvPrice.setText(details.getAmount());
        } else if (details.getCpType().equals(COUPON_TYPE_DICOUNT)) {
            mTvMoneyUnit.setVisibility(View.INVISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(details.getAmount()).append("折");
            ssb.setSpan(new RelativeSizeSpan(0.3f), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPrice.setText(ssb);
        } else if (details.getCpType().equals(COUPON_TYPE_FULLCUT)) {
            mTvPrice.setText(details.getAmount());
        }
        mTvCouponDesc.setText(details.getAmountDetail());
        String duration = subDate(details.getCpUsesStartTime(), details.getCpUseEndTime());
        mTvCouponDuration.setText(duration);
        mCouponContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the date parts of both times with a dash; "d1 08:00" and "d2 20:00" give "d1-d2".
     */
    @NonNull
    private String subDate(String startTime, String endTime) {
        String separator = " ";
        String startDate = datePart(startTime, separator);
        String endDate = datePart(endTime, separator);
        return startDate + "-" + endDate;
    }

    /**
     * Returns the text before the first separator, or the whole string when there is no separator,
     * or an empty string for null, so subDate never concatenates null.
     */
    @NonNull
    private String datePart(String time, String separator) {
        if (time == null) {
            return "";
        }
        int index = time.indexOf(separator);
        return index < 0 ? time : time.substring(0, index);
    }

    /**
     * Maps a coupon type to its display-name resource; resId is set only when the type matches one
     * of the four constants.
     */
    private String pickCouponType(String type) {
        int resId = 0;
        if (type.equals(COUPON_TYPE_CHANGE)) {
            resId = R.string.coupon_type_change;
        } else if (type.equals(COUPON_TYPE_CASH)) {
            resId = R.string.coupon_type_cash;
        } else if (type.equals(COUPON_TYPE_DICOUNT)) {
            resId = R.string.coupon_type_discount;
        } else if (type.equals(COUPON_TYPE_FULLCUT)) {
            resId = R.string.coupon_type_fullred;
        }
        return getString(resId);
    }

    /**
     * Builds one row: TITLE is always stored, ICON only for a non-zero drawable id.
     */
    private Map<String, Object> makeItem(int icon, String title) {
        Map<String, Object> map = new HashMap<>();
        if (icon != 0) {
            map.put("ICON", icon);
        }
        map.put("TITLE", title);
        return map;
    }

    /**
     * Expired takes priority over used, and neither of those two branches changes the button's
     * enabled state. Only an unexpired, unused coupon gets the verify label and an enabled button.
     * The button is made visible in all three cases.
     */
    private void updateStateButton(CouponDetails details) {
        if (details.isExpire()) {
            mBtState.setText(R.string.already_expire);
        } else if (details.isUsed()) {
            mBtState.setText(R.string.already_verified);
        } else {
            mBtState.setText(R.string.confirm_verified);
            mBtState.setEnabled(true);
        }
        mBtState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<CouponDetails> call, Throwable t) {
        // THResponseException failures go to the error fragment, which offers a reload; any other
        // failure only shows a toast.
        if (t instanceof THResponseException) {
            if (mErrorFragment != null) {
                mErrorFragment.show(t.getMessage());
            }
        } else {
            Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holder for the two-line row layout, with a title TextView and a content TextView.
     */
    class TwoLinViewHolder extends BaseViewHolder{
        private TextView tvTitle;
        private TextView tvContent;

        public TwoLinViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv1);
            tvContent = (TextView) itemView.findViewById(R.id.tv2);
        }
    }

    /**
     * Adapter for item_2_lines rows that reads the TITLE and STRING keys from each row map.
     */
    class TwoLineAdapter extends CommonAdapter<Map<String, Object>, TwoLinViewHolder> {

        public TwoLineAdapter(Context context, List<Map<String, Object>> data) {
            super(context, R.layout.item_2_lines, data);
        }

        @Override
        public TwoLinViewHolder createViewHolder(View convertView) {
            return new TwoLinViewHolder(convertView);
        }

        @Override
        public void bindView(TwoLinViewHolder holder, int position, Map<String, Object> stringObjectMap) {
            holder.tvTitle.setText((String) stringObjectMap.get("TITLE"));
            holder.tvContent.setText((String) stringObjectMap.get("STRING"));
        }
    }

    /**
     * Holder for the icon-and-title row layout used by NoRightArrowAdapter and OnlyTextAdapter.
     */
    class RowViewHolder extends BaseViewHolder{
        private ImageView ivIcon;
        private TextView tvTitle;

        public RowViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * Variant of NoRightArrowAdapter that hides the icon, removes the title's margins and binds
     * only TITLE, so it accepts rows without an ICON key.
     */
    class OnlyTextAdapter extends NoRightArrowAdapter {

        public OnlyTextAdapter(Context context, List<Map<String, Object>> data) {
            super(context, data);
        }

        @Override
        public RowViewHolder createViewHolder(View convertView) {
            // The layout changes are made when the holder is created, so each recycled view keeps
            // them. The cast expects the title to sit inside a RelativeLayout.
            convertView.findViewById(R.id.item_icon).setVisibility(View.GONE);
            View textView = convertView.findViewById(R.id.item_title);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(lp);
            return super.createViewHolder(convertView);
        }

        @Override
        public void bindView(RowViewHolder holder, int position, Map<String, Object> stringObjectMap) {
            String title = (String) stringObjectMap.get("TITLE");
            holder.tvTitle.setText(title);
        }
    }

    /**
     * Adapter for both lists: it inflates item_icon_text_extension, hides the item_right element
     * and binds ICON and TITLE from each row map.
     */
    class NoRightArrowAdapter extends CommonAdapter<Map<String, Object>, RowViewHolder> {

        public NoRightArrowAdapter(Context context, List<Map<String, Object>> data) {
            super(context, R.layout.item_icon_text_extension, data);
        }

        @Override
        public RowViewHolder createViewHolder(View convertView) {
            convertView.findViewById(R.id.item_right).setVisibility(View.GONE);
            return new RowViewHolder(convertView);
        }

        @Override
        public void bindView(RowViewHolder holder, int position, Map<String, Object> stringObjectMap) {
            // Unboxes ICON, so every row given to this adapter must carry an icon id; all rows
            // built by updateList1 and updateList2 do.
            int iconRes = (Integer) stringObjectMap.get("ICON");
            holder.ivIcon.setImageResource(iconRes);
            String title = (String) stringObjectMap.get("TITLE");
            holder.tvTitle.setText(title);
        }
    }
}
