/*
 * Looks up a coupon by the code typed into the field and, when the server returns details, opens
 * the details screen with them. A code passed to start travels in the "STRING" extra; parserIntent
 * reads it and initView pre-fills the field. A ButtonLighterWatcher with a NotEmptyMatcher ties
 * the button's state to the field's text. exchangeClick sends the field's current text through
 * fetchCouponDetails, and the loading fragment is handed to the request callback.
 */
package cn.fenvonix.westore.seller.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.LoadingFragment;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.PreRequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.base.text.ButtonLighterWatcher;
import cn.fenvonix.westore.seller.base.text.NotEmptyMatcher;
import cn.fenvonix.westore.seller.data.api.CouponDetailsApi;
import cn.fenvonix.westore.seller.data.model.CouponDetails;
import cn.fenvonix.westore.seller.data.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 兑换优惠券
 */
public class ExchangeCouponActivity extends BaseActivity implements Callback<CouponDetails> {

    private EditText mEditText;
    // 加载框
    private LoadingFragment mLoadingSpinnerFragment;
    private String mCouponCode;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String couponCode) {
        Intent starter = new Intent(context, ExchangeCouponActivity.class);
        // The extra is added only for a non-empty code, so start(context) and an empty code both
        // open an empty field.
        if (!TextUtils.isEmpty(couponCode)) {
            // 带入已有的优惠券码
            starter.putExtra("STRING", couponCode);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_coupon);
    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);

        // mCouponCode stays null when the extra is absent, and initView then leaves the field
        // empty.
        if (intent.hasExtra("STRING")) {
            mCouponCode = intent.getStringExtra("STRING");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mEditText = (EditText) findViewById(R.id.edit_text);
        // 点亮按钮：监听文本改变控制按钮是否可点
        mEditText.addTextChangedListener(new ButtonLighterWatcher((Button) findViewById(R.id.button),
                new NotEmptyMatcher()));

        // 带入已有的优惠券码
        if (!TextUtils.isEmpty(mCouponCode)) {
            mEditText.setText(mCouponCode);
            // Puts the cursor after the pre-filled code.
            mEditText.setSelection(mCouponCode.length());
        }

        mLoadingSpinnerFragment = (LoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    public void exchangeClick(View view) {
        // Sends the field's current text as the coupon code.
        fetchCouponDetails(mEditText.getText().toString());
    }

    /**
     * 获取优惠券详细信息
     *
     * @param couponCode 通过优惠券码来获取
     */
    private void fetchCouponDetails(String couponCode) {
        User curUser = ((App) getApplication()).getCurrentUser();
        // Without a valid user no request is sent, and the screen does not redirect to login.
        if (curUser != null && curUser.isValid()) {
            Retrofit retrofit = RetrofitClient.getInstance();
            CouponDetailsApi api = retrofit.create(CouponDetailsApi.class);
            Call<CouponDetails> call = api.fetchCouponDetails(curUser.getUserId(), curUser.getAccessToken(), couponCode);

            CallWrapper.wrap(call).enqueue(new PreRequestCallback<>(this, this,
                    mLoadingSpinnerFragment, true));
        }
    }

    @Override
    public void onResponse(Call<CouponDetails> call, Response<CouponDetails> response) {

        CouponDetails couponDetails = response.body();
        // A null body leaves the user on this screen; otherwise the details screen receives the
        // returned object.
        if (couponDetails != null) {
            CouponDetailsActivity.start(this, couponDetails);
        }
    }

    @Override
    public void onFailure(Call<CouponDetails> call, Throwable t) {

    }
}
