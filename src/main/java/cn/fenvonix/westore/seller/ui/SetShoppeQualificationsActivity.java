/*
 * Lets a seller edit and save the business-licence details of the current shop. fillData prefills
 * the form from App.getShoppeDetailBean(). Each text edit, date pick, photo add or photo delete
 * reruns buildSaveParam, which both validates the form and copies it into mSaveShoppeParam; the
 * save button is enabled only when it returns non-null. Saving splits the image list into stored
 * licence images, kept by name, and new local images. The new images go through
 * ImageUploadViewModel, and once every upload result has arrived, all names are joined into
 * licenseImages and posted through SaveShoppeViewModel. The SaveShoppeViewModel observer closes
 * the loading dialog and either shows the error or finishes the page.
 */
package cn.fenvonix.westore.seller.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.util.ActivityAssist;
import cn.fenvonix.westore.queue.widget.timepicker.DatePickerDialog;
import cn.fenvonix.westore.queue.widget.timepicker.TermDatePickerDialog;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.viewmodel.ImageUploadViewModel;
import cn.fenvonix.westore.seller.viewmodel.SaveShoppeViewModel;
import cn.fenvonix.westore.seller.util.BitmapUtils;
import cn.fenvonix.westore.seller.request.SaveShoppeRequest;
import cn.fenvonix.westore.seller.ui.adapter.GridSpaceItemDecoration;
import cn.fenvonix.westore.seller.ui.adapter.QualificationImageAdapter;

import com.cyredex.retail.photo.PhotoPicker;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * @Describe 设置店铺资质
 */
public class SetShoppeQualificationsActivity extends BaseAppActivity {
    /**
     * Static redirect hook passed to the PatchProxy.proxy checks in this class's methods and
     * lambdas; the anonymous listener classes declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Licence text inputs; initView registers textWatcher on each, so any edit re-evaluates
     * whether saving is allowed.
     */
    private EditText shoppeNameEt;
    private EditText shoppeNoEt;
    private EditText shoppeTypeEt;
    private EditText shoppeAddressEt;
    private EditText nameEt;
    private EditText registeredCapitalEt;
    /**
     * The two date views only display text; the values actually sent live in mSaveShoppeParam as
     * dotted strings written by the pickers or fillData.
     */
    private TextView dateIncorTv;
    private TextView businessTermTv;
    private EditText natureBusinessEt;
    private EditText registrationAuthorityEt;
    /**
     * The text and the icon below both open the photo picker.
     */
    private TextView qualificationInfoTv;
    private ImageView qualificationInfoIv;
    private RecyclerView qualificationInfoRv;
    /**
     * Shows imageUrlList as ImageItems; after every change it is handed a freshly built list
     * rather than edited in place.
     */
    private QualificationImageAdapter photoAdapter;
    /**
     * Both picker dialogs are created on first use and reused on later clicks.
     */
    private TermDatePickerDialog termDialog;
    private DatePickerDialog foundedDateDialog;
    private TitleBar titleBar;
    private TextView saveButton;

    /**
     * Layout inflated for this page.
     */
    @Override
    public int getContent() {
        return R.layout.activity_set_shoppe_qualifications;
    }

    /**
     * 启动当前页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // When PatchProxy reports the call as supported, the redirected implementation has handled
        // it and the body here is skipped; the same check opens most methods in this class.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5718, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SetShoppeQualificationsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in initData; httpData sends the save request, and getData delivers the response to
     * the observer registered there.
     */
    SaveShoppeViewModel viewModel;

    /**
     * Storage and camera permissions listed for the photo-picking flow.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        ActivityAssist.assistActivity(this);
        // Scoped to this activity, so the ViewModel is reused for as long as the activity lives.
        viewModel = new ViewModelProvider(this).get(SaveShoppeViewModel.class);
        // 绑定数据
        viewModel.getData().observe(this, new Observer<BaseEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(BaseEntity resp) {
                if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 5736, new Class[]{BaseEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed before the null check so the loading dialog shown by the save button
                // closes even when the response is null.
                LoadingDialog.dismiss();
                if (resp == null)
                    return;
                // On failure the server message is shown and the page stays open for another
                // attempt; on success the page closes.
                if (!resp.isSuccessful()) {
                    IconToast.makeText(SetShoppeQualificationsActivity.this, resp.getMessage()).show();
                } else {
                    IconToast.makeText(SetShoppeQualificationsActivity.this, "保存成功！").show();
                    finish(); // 退出当前界面
                }
            }
        });
        // fillData writes into the views and photoAdapter, so it needs initView to have found and
        // created them already.
        fillData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        // Any title-bar item closes the page without saving.
        titleBar.setOnBarItemClickListener(position -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5735, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            finish(); // 退出当前界面
        });
        getImmersive().titleView(titleBar);
        shoppeNameEt = findViewById(R.id.shoppe_name_et);
        shoppeNoEt = findViewById(R.id.shoppe_no_et);
        shoppeTypeEt = findViewById(R.id.shoppe_type_et);
        shoppeAddressEt = findViewById(R.id.shoppe_address_et);
        nameEt = findViewById(R.id.name_et);
        registeredCapitalEt = findViewById(R.id.registered_capital_et);
        dateIncorTv = findViewById(R.id.date_Incor_tv);
        businessTermTv = findViewById(R.id.business_term_tv);
        natureBusinessEt = findViewById(R.id.nature_Business_et);
        registrationAuthorityEt = findViewById(R.id.registration_authority_et);
        qualificationInfoTv = findViewById(R.id.qualification_information_tv);
        qualificationInfoIv = findViewById(R.id.qualification_information_iv);
        qualificationInfoRv = findViewById(R.id.qualification_information_rv);
        saveButton = findViewById(R.id.save_tv);

        // All eight inputs share one watcher, so the button state always reflects the whole form.
        shoppeNameEt.addTextChangedListener(textWatcher);
        shoppeNoEt.addTextChangedListener(textWatcher);
        shoppeTypeEt.addTextChangedListener(textWatcher);
        shoppeAddressEt.addTextChangedListener(textWatcher);
        nameEt.addTextChangedListener(textWatcher);
        registeredCapitalEt.addTextChangedListener(textWatcher);
        natureBusinessEt.addTextChangedListener(textWatcher);
        registrationAuthorityEt.addTextChangedListener(textWatcher);
        photoAdapter = new QualificationImageAdapter(this, true);
        // Click previews the tapped image; delete removes it and rebuilds the grid.
        photoAdapter.setOnItemClickListener(new QualificationImageAdapter.OnImageActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClickListener(int position) {
                // A position inside imageUrlList previews from that image; otherwise preview
                // starts at index 0. For example, with 2 images and position 3, the preview opens
                // at the first image. With an empty list, nothing opens.
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 查看照片
                if (imageUrlList != null && imageUrlList.size() > position) {
                    PhotoPicker.getInstance().previewPhoto(SetShoppeQualificationsActivity.this,
                            SetShoppeQualificationsActivity.this.imageUrlList, position, true);
                } else if (SetShoppeQualificationsActivity.this.imageUrlList != null && SetShoppeQualificationsActivity.this.imageUrlList.size() > 0) {
                    PhotoPicker.getInstance().previewPhoto(SetShoppeQualificationsActivity.this,
                            SetShoppeQualificationsActivity.this.imageUrlList, 0, true);
                }
            }

            @Override
            public void onDeleteListener(int position) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 5738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Out-of-range positions remove nothing, but the grid is still rebuilt from the
                // list below.
                if (imageUrlList != null && imageUrlList.size() > position) {
                    //清除保存的链接
                    SetShoppeQualificationsActivity.this.imageUrlList.remove(position);
                }
                // 更新界面
                ArrayList<QualificationImageAdapter.ImageItem> imageItems = new ArrayList<>();
                if (imageUrlList != null && imageUrlList.size() > 0) {
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        QualificationImageAdapter.ImageItem imageItem = new QualificationImageAdapter.ImageItem();
                        imageItem.setUrl(SetShoppeQualificationsActivity.this.imageUrlList.get(i));
                        imageItems.add(imageItem);
                    }
                }
                // setData is called even with an empty list, so deleting the last image clears the
                // grid.
                photoAdapter.setData(imageItems);
                // Removing the last image makes buildSaveParam return null, which disables saving.
                if (buildSaveParam() == null) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });
        // 横屏时一排显示10张，否则一排显示4张
        int countSize = 4;
        // isHorizontalScreen picks 10 columns; otherwise the grid uses 4.
        if (isHorizontalScreen()) {
            countSize = 10;
        } else {
            countSize = 4;
        }
        // 创建布局管理器
        LinearLayoutManager layoutManager = new GridLayoutManager(this, countSize);
        // 设置为垂直布局，这也是默认的
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The spacing decoration receives the same column count as the layout manager so gaps line
        // up with the grid.
        qualificationInfoRv.addItemDecoration(new GridSpaceItemDecoration(this, countSize));
        qualificationInfoRv.setLayoutManager(layoutManager);
        qualificationInfoRv.setAdapter(photoAdapter);


        // 成立日期
        dateIncorTv.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5734, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showFoundedDatePicker();
        });
        // 营业期限
        businessTermTv.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5733, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showTermDatePicker();
        });
        // 上传营业执照
        qualificationInfoTv.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5732, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            openPhotoPicker();
        });

        qualificationInfoIv.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5731, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            openPhotoPicker();
        });

        saveButton.setOnClickListener(v -> {
            // An incomplete form returns null here, so nothing is sent. This call also refreshes
            // the text fields in mSaveShoppeParam before the upload starts.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5730, new Class[]{View.class}, Void.TYPE).isSupported || buildSaveParam() == null) {
                return;
            }
            // 执照上传进度框
            LoadingDialog.show(this);
            // Reset together with pendingUrls so results counted in an earlier save do not
            // complete this one early.
            uploadIndex = 0; // 清空上次上传累计
            pendingUrls.clear();
            // Working copy, so removing already-stored images below leaves imageUrlList untouched.
            final ArrayList<String> uploadUrls = new ArrayList<>();
            for (int i = 0; i < this.imageUrlList.size(); i++) {
                uploadUrls.add(imageUrlList.get(i));
            }


            // Rebuilt on every save: stored names are added first, then uploaded names are
            // appended in the observer.
            keptLicenseImages = "";
            try {

                // Without stored licence names, every listed image counts as new and goes to
                // upload.
                if (App.getShoppeDetailBean() != null && !TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseImages())) {

                    // Stored names are comma-separated; each full URL is getImageUrl() followed by
                    // the name.
                    String[] licenseImageNames = App.getShoppeDetailBean().getLicenseImages().split(",");

                    // 去掉已上传过的图片，只保留需要新上传的
                    for (int i = 0; i < uploadUrls.size(); i++) {
                        for (int j = 0; j < licenseImageNames.length; j++) {
                            // An image counts as already stored when its URL equals base plus a
                            // stored name exactly.
                            String oldUrl = App.getShoppeDetailBean().getImageUrl() + licenseImageNames[j];

                            if (uploadUrls.get(i).equals(oldUrl)) {
                                // After removal, the next element shifts into index i, so i--
                                // makes the outer loop look at it again. Example: [base+a, base+b,
                                // local] loses both stored URLs and ends as [local].
                                uploadUrls.remove(i);
                                i--;
                                break;
                            }
                        }
                    }

                    // 保留仍在列表中的已有图片名
                    for (int i = 0; i < licenseImageNames.length; i++) {

                        // Keeps stored names still present in imageUrlList, in their stored order.
                        // Example: stored "a,b,c" with only base+a and base+c listed gives
                        // keptLicenseImages "a,c".
                        for (int j = 0; j < imageUrlList.size(); j++) {

                            String oldUrl = App.getShoppeDetailBean().getImageUrl() + licenseImageNames[i];
                            if (oldUrl.equals(imageUrlList.get(j))) {
                                // The first name is taken as-is and later ones are prefixed with a
                                // comma, so the string never starts with one.
                                if (TextUtils.isEmpty(keptLicenseImages)) {

                                    keptLicenseImages = licenseImageNames[i];
                                } else {
                                    keptLicenseImages = keptLicenseImages + "," + licenseImageNames[i];
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                /** 开始提交数据给后台 */
                if (uploadUrls.size() > 0) {
                    // Runs in finally, so a parsing exception above still leads to either an
                    // upload or a direct save, with whatever uploadUrls and keptLicenseImages hold
                    // at that point.
                    ImageUploadViewModel upload = new ViewModelProvider(this).get(ImageUploadViewModel.class);
                    // Called once for each upload result delivered; the save is sent only after
                    // the count reaches the number of images uploaded.
                    upload.getData().observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String url) {
                            // Results are collected in arrival order, which sets their order in
                            // licenseImages.
                            pendingUrls.add(url);
                            uploadIndex++; // 上传+1

                            // Example: with 2 new images, the first result makes uploadIndex 1 and
                            // waits; the second makes it 2 and triggers the save.
                            if (uploadIndex >= uploadUrls.size()) {
                                // 提交给后台, 赋值
                                for (int i = 0; i < pendingUrls.size(); i++) {
                                    String imageUrl = pendingUrls.get(i);
                                    // The image base prefix is stripped where it appears, so only
                                    // a name is stored, like the kept ones. Example: kept "a" plus
                                    // an upload result of base+x gives "a,x".
                                    imageUrl = imageUrl.replace(App.getShoppeDetailBean().getImageUrl(), "");
                                    if (TextUtils.isEmpty(keptLicenseImages)) {
                                        keptLicenseImages = imageUrl;
                                    } else {
                                        keptLicenseImages = keptLicenseImages + "," + imageUrl;
                                    }
                                }
                                // buildSaveParam never assigns licenseImages, so the value set
                                // here survives the call on the next line.
                                mSaveShoppeParam.licenseImages = keptLicenseImages;
                                viewModel.httpData(SetShoppeQualificationsActivity.this, buildSaveParam());
                            }
                        }
                    });
                    // Each new image is passed through BitmapUtils.compressBitmap with 1920 before
                    // upload; all uploads are started without waiting for earlier results.
                    for (int i = 0; i < uploadUrls.size(); i++) {
                        upload.httpData(SetShoppeQualificationsActivity.this,
                                BitmapUtils.compressBitmap(uploadUrls.get(i), 1920.0F));
                    }
                } else {
                    // 提交给后台, 赋值
                    mSaveShoppeParam.licenseImages = keptLicenseImages;
                    // No new images, so only the stored names still listed are sent.
                    viewModel.httpData(SetShoppeQualificationsActivity.this, buildSaveParam());
                }
            }


        });
    }

    /**
     * Save state shared between the save click handler and the upload observer.
     */
    String keptLicenseImages = "";
    /**
     * Upload results collected for the current save.
     */
    ArrayList<String> pendingUrls = new ArrayList<>();
    /**
     * Number of upload results received in the current save.
     */
    int uploadIndex = 0;

    /**
     * Single request object reused across saves: pickers and fillData write the dates,
     * buildSaveParam writes the text fields and shop code, and the save handler writes
     * licenseImages.
     */
    public SaveShoppeRequest.SaveShoppeParam mSaveShoppeParam = new SaveShoppeRequest.SaveShoppeParam();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 5728, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled here; other request codes only reach the superclass.
        if (requestCode == PhotoPicker.REQUEST_PICK) {
            if (PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data) != null
                    && PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data).size() > 0) {
                // Picked paths are appended after the existing images, so previously listed images
                // keep their positions.
                imageUrlList.addAll(PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data));
                // 更新界面
                ArrayList<QualificationImageAdapter.ImageItem> imageItems = new ArrayList<>();
                // The adapter is refreshed only when the list is non-empty.
                if (imageUrlList != null && imageUrlList.size() > 0) {
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        QualificationImageAdapter.ImageItem imageItem = new QualificationImageAdapter.ImageItem();
                        imageItem.setUrl(imageUrlList.get(i));
                        imageItems.add(imageItem);
                    }
                    photoAdapter.setData(imageItems);
                }
                // Adding images can complete the form, so the button state is recomputed.
                if (buildSaveParam() == null) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Without shop details the page cannot prefill or build image URLs, so LaunchActivity is
        // started instead.
        if (App.getShoppeDetailBean() == null) {
            LaunchActivity.start(this);
        }
    }

    /**
     * Copies the stored shop details into the form and into mSaveShoppeParam's date fields. It
     * reads App.getShoppeDetailBean() with no null check.
     */
    private void fillData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so a repeated call does not duplicate images.
        imageUrlList.clear();
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseImages())) {
            try {
                String[] licenseImageNames = App.getShoppeDetailBean().getLicenseImages().split(",");
                for (int i = 0; i < licenseImageNames.length; i++) {
                    // Rebuilds full URLs the same way the save handler does, so stored images
                    // compare equal there.
                    imageUrlList.add(App.getShoppeDetailBean().getImageUrl() + licenseImageNames[i]);
                }
            } catch (Exception e) {
            }
        }
        ArrayList<QualificationImageAdapter.ImageItem> imageItems = new ArrayList<>();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            for (int i = 0; i < imageUrlList.size(); i++) {
                QualificationImageAdapter.ImageItem imageItem = new QualificationImageAdapter.ImageItem();
                imageItem.setUrl(imageUrlList.get(i));
                imageItems.add(imageItem);
            }
            photoAdapter.setData(imageItems);
        }

        try {
            if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseFoundedDate())) {
                // split takes a regex, so the dot is bracketed to match it literally. Three parts
                // y, m, d display as y年m月d日. Fewer parts throw, and the catch below then skips
                // both dates, leaving their fields unset.
                String[] foundedDateParts = App.getShoppeDetailBean().getLicenseFoundedDate().split("[.]");
                dateIncorTv.setText(foundedDateParts[0] + "年" + foundedDateParts[1] + "月" + foundedDateParts[2] + "日");
                dateIncorTv.setTextColor(Color.parseColor("#323232"));
                mSaveShoppeParam.licenseFoundedDate = App.getShoppeDetailBean().getLicenseFoundedDate();
            }

            if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseTermOfValidityStart())) {
                String[] startDateParts = App.getShoppeDetailBean().getLicenseTermOfValidityStart().split("[.]");
                // The end date is read only when a start date exists; both display as one range
                // separated by "-".
                String[] endDateParts = App.getShoppeDetailBean().getLicenseTermOfValidityEnd().split("[.]");

                businessTermTv.setText(startDateParts[0] + "年" + startDateParts[1] + "月" + startDateParts[2] + "日" + "-" + endDateParts[0] + "年" + endDateParts[1] + "月" + endDateParts[2] + "日");
                businessTermTv.setTextColor(Color.parseColor("#323232"));
                mSaveShoppeParam.licenseTermOfValidityStart = App.getShoppeDetailBean().getLicenseTermOfValidityStart();
                mSaveShoppeParam.licenseTermOfValidityEnd = App.getShoppeDetailBean().getLicenseTermOfValidityEnd();
            }
        } catch (Exception e) {

        }
        // 企业名称
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseEnterpriseName())) {
            // setText fires textWatcher, so each prefilled field also re-evaluates the save
            // button.
            shoppeNameEt.setText(App.getShoppeDetailBean().getLicenseEnterpriseName());
        }
        // 注册号
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseRegistrationNumber())) {
            shoppeNoEt.setText(App.getShoppeDetailBean().getLicenseRegistrationNumber());
        }
        // 企业性质
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseEnterpriseType())) {
            shoppeTypeEt.setText(App.getShoppeDetailBean().getLicenseEnterpriseType());
        }
        // 详细地址
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseAddress())) {
            shoppeAddressEt.setText(App.getShoppeDetailBean().getLicenseAddress());
        }
        // 法定代表人
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseLegalRepresentative())) {
            nameEt.setText(App.getShoppeDetailBean().getLicenseLegalRepresentative());
        }
        // 注册资本
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseRegisteredCapital())) {
            registeredCapitalEt.setText(App.getShoppeDetailBean().getLicenseRegisteredCapital());
        }
        // 经营范围
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseBusinessScope())) {
            natureBusinessEt.setText(App.getShoppeDetailBean().getLicenseBusinessScope());
        }
        // 登记机关
        if (!TextUtils.isEmpty(App.getShoppeDetailBean().getLicenseEnterpriseRegistrationOrgan())) {
            registrationAuthorityEt.setText(App.getShoppeDetailBean().getLicenseEnterpriseRegistrationOrgan());
        }
    }

    /**
     * Opens the picker only when the storage-permission check in the base class passes.
     */
    private void openPhotoPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On API 23 and above, isUseStoragePermissionSuccess must return true first; older
        // versions go straight to selectPhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isUseStoragePermissionSuccess()) {
                return;
            }
            selectPhoto();
        } else {
            selectPhoto();
        }
    }

    /**
     * Picks the founding date.
     */
    private void showFoundedDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (foundedDateDialog == null) {
            foundedDateDialog = new DatePickerDialog();
            foundedDateDialog.setData(this);
        }
        // The confirm listener is set after show on every call, so it always writes into this
        // activity's current views.
        foundedDateDialog.show(getSupportFragmentManager(), "ChooseSingleDateDialog");
        foundedDateDialog.setTimeOkListener(new DatePickerDialog.OnDateSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void TimeOk(String year, String month, String day) {
                if (PatchProxy.proxy(new Object[]{year, month, day}, this, changeQuickRedirect, false, 5740, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dateIncorTv.setText(year + "年" + month + "月" + day + "日");
                dateIncorTv.setTextColor(Color.parseColor("#323232"));
                // Stored in the same dotted year.month.day form that fillData splits when
                // prefilling.
                mSaveShoppeParam.licenseFoundedDate = year + "." + month + "." + day;
                foundedDateDialog.dismiss();
                if (buildSaveParam() == null) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Current images: full URLs for stored ones and local paths for newly picked ones.
     */
    public ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * Validates the form and fills mSaveShoppeParam in one pass; callers use a null result to
     * disable saving and a non-null result as the request body.
     */
    final SaveShoppeRequest.SaveShoppeParam buildSaveParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], SaveShoppeRequest.SaveShoppeParam.class);
        if (proxyResult.isSupported) {
            return (SaveShoppeRequest.SaveShoppeParam) proxyResult.result;
        }
        // 核查所有数据项是否有输入
        if (TextUtils.isEmpty(shoppeNameEt.getText().toString().replaceAll(" ", ""))) {
            // Checks stop at the first empty field. Spaces are stripped only for the check, so an
            // input of only spaces counts as empty.
            return null;
        }
        if (TextUtils.isEmpty(shoppeNoEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        if (TextUtils.isEmpty(shoppeTypeEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        if (TextUtils.isEmpty(shoppeAddressEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        if (TextUtils.isEmpty(nameEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        if (TextUtils.isEmpty(registeredCapitalEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        // Dates have no input views, so their presence is checked on the values already stored in
        // the param.
        if (TextUtils.isEmpty(mSaveShoppeParam.licenseFoundedDate)) {
            return null;
        }
        if (TextUtils.isEmpty(mSaveShoppeParam.licenseTermOfValidityStart)) {
            return null;
        }
        if (TextUtils.isEmpty(natureBusinessEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        if (TextUtils.isEmpty(registrationAuthorityEt.getText().toString().replaceAll(" ", ""))) {
            return null;
        }
        // At least one licence image is required.
        if (imageUrlList == null || imageUrlList.size() == 0) {
            return null;
        }

        // 赋值给对应客户端使用的参数
        mSaveShoppeParam.licenseEnterpriseName = shoppeNameEt.getText().toString(); // 企业名称
        // Values are stored exactly as typed, including spaces; the stripping above is used only
        // for checking.
        mSaveShoppeParam.licenseRegistrationNumber = shoppeNoEt.getText().toString(); // 注册号
        mSaveShoppeParam.licenseEnterpriseType = shoppeTypeEt.getText().toString(); // 企业类型
        mSaveShoppeParam.licenseAddress = shoppeAddressEt.getText().toString(); // 地址
        mSaveShoppeParam.licenseLegalRepresentative = nameEt.getText().toString(); // 法定代表人
        mSaveShoppeParam.licenseRegisteredCapital = registeredCapitalEt.getText().toString(); // 注册资本
        mSaveShoppeParam.licenseBusinessScope = natureBusinessEt.getText().toString(); // 经营范围
        mSaveShoppeParam.licenseEnterpriseRegistrationOrgan = registrationAuthorityEt.getText().toString(); // 登记机关
        // The shop code comes from the app instance, not from the form.
        mSaveShoppeParam.shoppeCode = App.getInstance().getShoppeCode();
        // Returns the shared instance, not a copy, so later edits change the same object.
        return mSaveShoppeParam;
    }

    /**
     * 营业期限
     */
    private void showTermDatePicker() {
        // Picks the start and end of the business term together.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (termDialog == null) {
            termDialog = new TermDatePickerDialog();
            termDialog.setData(this);
        }
        termDialog.show(getSupportFragmentManager(), SetShoppeQualificationsActivity.class.getSimpleName());
        // As with the founding date, the listener is replaced on each show.
        termDialog.setTimeOkListener((startYear, startMonth, startDay, endYear, endMonth, endDay) -> {
            if (PatchProxy.proxy(new Object[]{startYear, startMonth, startDay, endYear, endMonth, endDay}, this, changeQuickRedirect, false, 5729, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            businessTermTv.setText(startYear + "年" + startMonth + "月" + startDay + "日" + "-" + endYear + "年" + endMonth + "月" + endDay + "日");
            businessTermTv.setTextColor(Color.parseColor("#323232"));

            // Start and end are stored in dotted form, matching what fillData reads back.
            mSaveShoppeParam.licenseTermOfValidityStart = startYear + "." + startMonth + "." + startDay;
            mSaveShoppeParam.licenseTermOfValidityEnd = endYear + "." + endMonth + "." + endDay;
            termDialog.dismiss();
            if (buildSaveParam() == null) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        });
    }

    /**
     * Asks the picker for at most as many images as are still free under the limit of 4.
     */
    private void selectPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with 3 images listed selectSize becomes 1; with 4 it is 0 and a toast shows
        // instead of the picker.
        int selectSize = 4;
        if (imageUrlList != null && imageUrlList.size() > 0) {
            selectSize = 4 - imageUrlList.size();
        }
        if (selectSize == 0) {
            IconToast.makeText(this, "最多上传4张图片").show();
        } else {
            PhotoPicker.getInstance().selectPhotoForResult(SetShoppeQualificationsActivity.this, selectSize, 0);
        }
    }

    /**
     * 输入文本监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only afterTextChanged acts, once per edit, after the text has been updated.
        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5741, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Recomputes the button state from the whole form, not just the edited field.
            if (buildSaveParam() == null) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    };
}
