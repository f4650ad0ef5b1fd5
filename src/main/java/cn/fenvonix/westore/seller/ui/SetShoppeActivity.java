/*
 * Collects a store's phone, address, category and operating hours into one shared SaveShoppeParam
 * and submits it. Text edits, category picks, returns from the hours screen and onResume all call
 * getValidParam to decide whether the next button is enabled. Tapping the category label fetches
 * categories through CategoryViewModel, and its observer opens a reusable chooser dialog. Tapping
 * next sends the validated parameter through SaveShoppeViewModel; on success the screen opens
 * either the guide or the function entrance and finishes.
 */
package cn.fenvonix.westore.seller.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.common.image.loader.ImageLoader;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.function.initialize.NumberFormatDialog;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatBean;
import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.queue.util.ActivityAssist;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.bean.CategoryListBean;
import cn.fenvonix.westore.seller.function.businesshours.BusinessHourActivity;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.function.guide.GuideActivity;
import cn.fenvonix.westore.seller.viewmodel.CategoryViewModel;
import cn.fenvonix.westore.seller.viewmodel.SaveShoppeViewModel;
import cn.fenvonix.westore.seller.request.SaveShoppeRequest;

import com.cyredex.retail.photo.PhotoPicker;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.widget.IconToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置门店信息
 */
public class SetShoppeActivity extends BaseAppActivity {
    private TextView shopNameTv;
    private String placeholderText = "";
    private EditText phoneEt;
    private TextView sellTimeTv;
    /**
     * Holds the last list returned by the business hours screen; a non-empty result is also copied
     * into mSaveShoppeParam.
     */
    public ArrayList<TimeIntervalEntity> operatingTimeList;
    private ImageView logoIv;
    private TextView categoryTv;
    private EditText shopAddressEt;
    private TextView goSettingTv;
    private TextView nextTv;

    /**
     * The one parameter instance every path writes into: the category chooser, onActivityResult
     * and getValidParam, which also fills phone, address and shoppeCode before it is sent.
     */
    public SaveShoppeRequest.SaveShoppeParam mSaveShoppeParam= new SaveShoppeRequest.SaveShoppeParam();

    public static void start(Context context){
        context.startActivity(new Intent(context,SetShoppeActivity.class));
    }
    @Override
    public int getContent() {
        return R.layout.activity_set_shoppe;
    }
    private SaveShoppeViewModel saveViewModel;
    private CategoryViewModel categoryViewModel;//店铺分类

    @Override
    public void initData() {
        super.initData();
        ActivityAssist.assistActivity(this);
        saveViewModel = new ViewModelProvider(this).get(SaveShoppeViewModel.class);
        // Every emission dismisses the loading dialog first, so a null or failed response still
        // clears the spinner shown by the next button.
        saveViewModel.getData().observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity bean) {
                LoadingDialog.dismiss();
                if (bean == null) {
                    return;
                }
                if (!bean.isSuccessful()) {
                    IconToast.makeText(SetShoppeActivity.this, bean.getMessage()).show();
                    return;
                }
                // Which screen follows a successful save depends on QueueSettings.loadIsFirst();
                // finish() then drops this screen from the back stack.
                if(QueueSettings.loadIsFirst()){
                    GuideActivity.start(SetShoppeActivity.this);
                }else{
                    FunctionEntranceActivity.start(SetShoppeActivity.this);
                }
                finish();
            }
        });
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        // Also dismisses the loading dialog shown by the category label's click, before checking
        // the response.
        categoryViewModel.getData().observe(this, new Observer<CategoryListBean>() {
            @Override
            public void onChanged(CategoryListBean bean) {
                LoadingDialog.dismiss();
                if (bean == null) {
                    return;
                }
                if (!bean.isSuccessful()) {
                    IconToast.makeText(SetShoppeActivity.this, bean.getMessage()).show();
                    return;
                }
                // The dialog is created once and reused, but its listener is set again on every
                // response.
                if(categoryDialog==null){
                    categoryDialog=new NumberFormatDialog();
                }
                // Picking a category can be the last missing field, so the next button's state is
                // checked again here.
                categoryDialog.setOnChooseListener((code,name)->{
                    mSaveShoppeParam.shoppeCategoryId=code;
                    mSaveShoppeParam.shoppeCategoryName=name;
                    categoryTv.setText(name);
                    categoryTv.setTextColor(Color.parseColor("#323232"));
                    if(getValidParam() ==null){
                        nextTv.setEnabled(false);
                    }else{
                        nextTv.setEnabled(true);
                    }
                });
                // Skips the rebuild while the dialog is already visible, so a second response does
                // not show it twice; otherwise the list is refilled and only entries whose code
                // equals the current shoppeCategoryId are marked, e.g. a stored id of "3"
                // preselects the item with code "3".
                if(!categoryDialog.isShow()){
                    categoryList.clear();
                    categoryList.addAll(bean.getData());
                    for (QueueFormatBean item:categoryList) {
                        if(TextUtils.equals(item.getCode(),mSaveShoppeParam.shoppeCategoryId)){
                            item.setSelect(true);
                        }else {
                            item.setSelect(false);
                        }
                    }
                    categoryDialog.show(getSupportFragmentManager(),categoryList,"店铺分类");
                }
            }
        });
    }

    private NumberFormatDialog categoryDialog;
    /**
     * Reused across responses; cleared before each fill so old entries do not pile up.
     */
    private final List<QueueFormatBean> categoryList=new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        shopNameTv =findViewById(R.id.shop_name_tv);
        phoneEt =findViewById(R.id.phone_et);
        sellTimeTv =findViewById(R.id.sell_time_tv);
        logoIv =findViewById(R.id.logo_iv);
        categoryTv =findViewById(R.id.category_tv);
        shopAddressEt =findViewById(R.id.shop_address_et);
        goSettingTv =findViewById(R.id.go_setting_tv);
        nextTv =findViewById(R.id.next_tv);

        // The store name is only displayed here; it is never written into mSaveShoppeParam.
        shopNameTv.setText(App.getInstance().getUserUtils().getShoppeName());
        phoneEt.addTextChangedListener(shopTextWatcher);
        shopAddressEt.addTextChangedListener(shopTextWatcher);
        // The logo is loaded only when the shared shoppe detail holds a non-empty URL.
        if(!TextUtils.isEmpty(App.getShoppeDetailBean().getLogoAssetsUrl())) {
            ImageLoader.with(this).load(App.getShoppeDetailBean().getLogoAssetsUrl()).into(logoIv);
        }

        sellTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current hours so the hours screen can start from them; its result
                // arrives in onActivityResult.
                BusinessHourActivity.start(SetShoppeActivity.this,mSaveShoppeParam.operatingTimeList);
            }
        });
        logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the single logo URL at index 0, and only when one exists.
                if(!TextUtils.isEmpty(App.getShoppeDetailBean().getLogoAssetsUrl())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(App.getShoppeDetailBean().getLogoAssetsUrl());
                    PhotoPicker.getInstance().previewPhoto(SetShoppeActivity.this, strings, 0, false);
                }
            }
        });
        categoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap fetches the categories again; the dialog opens from the category
                // observer, not from here.
                LoadingDialog.show(SetShoppeActivity.this);
                categoryViewModel.httpData(SetShoppeActivity.this);
            }
        });
        goSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetShoppeQualificationsActivity.start(SetShoppeActivity.this);
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless every required field is present; the second call refills the
                // same parameter before it is sent.
                if(getValidParam() ==null){
                    return;
                }
                LoadingDialog.show(SetShoppeActivity.this);
                saveViewModel.httpData(SetShoppeActivity.this, getValidParam());
            }
        });
    }
    /**
     * Only afterTextChanged acts, re-checking validity after every edit to the phone or address
     * field.
     */
    TextWatcher shopTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(getValidParam() ==null){
                nextTv.setEnabled(false);
            }else{
                nextTv.setEnabled(true);
            }
        }
    };

    @Override
    public void onActivityResult( int requestCode, int resultCode,  @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the business hours request is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == BusinessHourActivity.REQUEST＿CODE) {
            if (data != null) {
                operatingTimeList = data.getParcelableArrayListExtra("list");
                // A non-empty list updates the label, the parameter and the shared shoppe detail;
                // an empty or missing list only resets the label, and the parameter keeps whatever
                // list it held before.
                if (operatingTimeList != null && operatingTimeList.size() > 0) {
                    sellTimeTv.setText("修改");
                    mSaveShoppeParam.operatingTimeList=operatingTimeList;
                    if(App.getShoppeDetailBean()!=null){
                        App.getShoppeDetailBean().setOperatingTimeList(operatingTimeList);
                    }
                } else {
                    sellTimeTv.setText("去设置");
                }
            }
        }
    }

    /**
     * Checks again on every return to this screen, because getValidParam reads App's shared shoppe
     * detail, which other screens can change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getValidParam() ==null){
            nextTv.setEnabled(false);
        }else{
            nextTv.setEnabled(true);
        }
    }

    /**
     * Returns null at the first missing requirement, checked in order: license enterprise name,
     * phone, hours, category, address. As it goes it writes phone, address and shoppeCode into
     * mSaveShoppeParam, so a null result may still have changed the parameter; e.g. a phone of
     * "123" with no hours stores "123" and then returns null.
     */
    private SaveShoppeRequest.SaveShoppeParam getValidParam() {
        if(App.getShoppeDetailBean()==null||TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseEnterpriseName())){
            return null;
        }
        if(TextUtils.isEmpty(phoneEt.getText())){
            return null;
        }
        mSaveShoppeParam.phone =phoneEt.getText().toString();
        if(mSaveShoppeParam.operatingTimeList==null||mSaveShoppeParam.operatingTimeList.size()==0){
            return null;
        }
        if(TextUtils.isEmpty(mSaveShoppeParam.shoppeCategoryId)){
            return null;
        }
        // An address made only of spaces counts as empty; only spaces are removed for this check,
        // and the stored address keeps its original spacing.
        if(TextUtils.isEmpty(shopAddressEt.getText().toString().replaceAll(" ",""))){
            return null;
        }
        mSaveShoppeParam.shoppeAddress=shopAddressEt.getText().toString();

        // The store code is read from App on each call rather than once, so the parameter always
        // carries App's current value.
        mSaveShoppeParam.shoppeCode= App.getInstance().getShoppeCode();
        return mSaveShoppeParam;
    }
}
