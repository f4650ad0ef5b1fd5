/*
 * Hosts the form for creating or editing a takeaway goods item: it reads a category list, a mode
 * and an optional product code from the launching intent, and when a code is given it loads that
 * product through TakeGoodsDetailViewModel and fills the form from it. Sub-screens for stock,
 * attributes, sale time and detail text return their values through onActivityResult, which stores
 * them in fields and marks the matching row as set. The cover image goes from pick to crop to
 * upload, keeping a relative path for saving and an absolute one for display. onConfirm checks the
 * fields in a fixed order, copies them into one reused request object and saves; a successful save
 * opens the result screen and finishes this one.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import common.image.loader.core.PictureLoader as ImageLoader

import cn.fenvonix.westore.takeaway.TakeawayResources
import cn.fenvonix.westore.takeaway.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityCreateGoodsBinding
import cn.fenvonix.westore.takeaway.function.goods.dialog.TakeCateDialogFragment
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeAttributeEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailSaveResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsImageRequestEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsSaveRequestEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTimeEntity
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakeGoodsDetailViewModel
import cn.fenvonix.westore.takeaway.function.goods.widget.MaxValueTextWatcher
import cn.fenvonix.westore.takeaway.function.goods.widget.SimpleTextWatcher
import cn.fenvonix.westore.takeaway.function.upload.TakeUploadViewModel
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog as TakeHitDialog

import com.cyredex.retail.photo.PhotoPicker
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.widget.IconToast
import com.cyredex.retail.westore.base.widget.TitleBar
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File

open class TakeCreateGoodsActivity : BaseAppActivity<TakeActivityCreateGoodsBinding>(), View.OnClickListener {
    private lateinit var detailModel: TakeGoodsDetailViewModel
    private lateinit var uploadModel: TakeUploadViewModel

    /**
     * Category list passed in by the caller; initData assigns it, and both the category dialog and
     * the detail id matching read from it.
     */
    private lateinit var cate: TakeGoodsCateListResponseBean
    private var mTakeCateDialogFragment: TakeCateDialogFragment? = null

    private var mPromptDialog: TakeHitDialog? = null

    /**
     * skuMoreAttr and moreSpec are replaced as a pair by the 1000 result or by a loaded detail,
     * and are sent back to the stock screen when it is reopened.
     */
    private var skuMoreAttr = 0
    private var moreSpec: ArrayList<TakeStockEntity>? = null
    private var productSaleTimeRequestList: ArrayList<TakeTimeEntity>? = null

    /**
     * Mode from the intent: 0 shows the form at once, 1 keeps the loaded product's code, name,
     * image and description, and 3 shows llCopyDesc and blanks every skuCode of the loaded SKUs.
     */
    private var mode = 0

    /**
     * Lazily resolves to this activity and is used as the Context for toasts and image loading
     * inside listeners and observers.
     */
    val instance by lazy { this }

    companion object {
        @JvmStatic
        fun start(context: Context, bean: TakeGoodsCateListResponseBean) {
            // Shortcut for a new item: empty product code and mode 0, so initData skips the detail
            // request and shows the form immediately.
            start(context, bean, "", "创建商品", 0)
        }

        @JvmStatic
        fun start(context: Context, bean: TakeGoodsCateListResponseBean, productCode: String?, title: String?, mode: Int) {
            val intent = Intent(context, TakeCreateGoodsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // initData reads this extra back with getSerializableExtra and casts it, so the bean
            // has to travel as a Serializable extra.
            intent.putExtra("cate", bean)
            intent.putExtra("title", title)
            intent.putExtra("mode", mode)
            intent.putExtra("productCode", productCode)
            context.startActivity(intent)
        }
    }

    override fun getPermissions(): Array<String> {
        // Storage and camera permissions, which the image picker needs before selectPhoto can run.
        return arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    /** 已选择的图片列表*/
    private var selectPhotoList = ArrayList<String>()


    override fun initData() {
        super.initData()
        // An empty code means nothing is loaded; a non-empty one triggers httpDetail below.
        code = intent.getStringExtra("productCode") ?: ""
        mode = intent.getIntExtra("mode", 0)
        cate = intent.getSerializableExtra("cate") as TakeGoodsCateListResponseBean
        viewBinding.llCopyDesc.visibility = if (mode == 3) View.VISIBLE else View.GONE
        // Only mode 0 reveals the form here; in any other mode the scroll view and bottom bar
        // become visible only when onGoodsDetailSuccess gets a successful response.
        if (mode == 0) {
            dismissStatusView()
            viewBinding.scrollView.visibility = View.VISIBLE
            viewBinding.frBottom.visibility = View.VISIBLE
        }
        // Both view models must exist before httpDetail is called below, because detailModel is
        // lateinit and its observers deliver the response.
        initUploadViewModel()
        initDetailViewModel()
        //取消第一个已选中的分类，并移除列表第一项
        for (bean in cate.data.categoryList) {
            if (bean.isChecked) {
                bean.isChecked = false
                break
            }
        }
        (cate.data.categoryList as ArrayList).remove(cate.data.categoryList[0])
        if (code.isNotEmpty()) {
            detailModel.httpDetail(code)
        } else {
            // With no product to load, the image area is reset to its empty placeholder state.
            initImg("")
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener(TitleBar.OnBarItemClickListener {
            if (it == 0) {
                finish()
            }
        })
        viewBinding.ivImg.setOnClickListener {
            // Once an image has been uploaded, tapping it opens a preview of the absolute URL
            // instead of the picker.
            if (imgUrlAbs.isNotEmpty()) {
                PhotoPicker.getInstance().previewPhoto(this, arrayListOf(imgUrlAbs), 0, false)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later, the picker opens only if the permission check passes
                    // at once; when permissions are granted later, requestAllPermissionsSuccess
                    // opens it.
                    if (isUseStoragePermissionSuccess()) {
                        selectPhoto()
                    }
                } else {
                    selectPhoto()
                }
            }
        }
        viewBinding.ivClear.setOnClickListener {
            // Clears both paths, so onConfirm will reject the form until a new image is uploaded.
            imgUrl = ""
            imgUrlAbs = ""
            initImg("")
        }
        // The category text and its arrow share onClick, which opens the category dialog.
        viewBinding.tvSetupCate.setOnClickListener(this)
        viewBinding.ivCateArrow.setOnClickListener(this)
        viewBinding.tvSetupStock.setOnClickListener {
            TakeStockActivity.startActivityForResult(this, skuMoreAttr, moreSpec, mode)
        }
        viewBinding.tvSetupAttribute.setOnClickListener {
            TakeAttrActivity.startActivityForResult(this, productAttributeRequestList)
        }
        viewBinding.tvSetupTime.setOnClickListener {
            TakeTimeActivity.startActivityForResult(this, timeType, productSaleTimeRequestList)
        }
        viewBinding.tvSetupDetail.setOnClickListener {
            TakeDetailEditActivity.start(this, mobileDescription)
        }
        viewBinding.ivAdd.setOnClickListener {
            // The plus button stops at 9999; setText fires the text watcher below, which parses
            // the same value back into buyMin.
            if (buyMin < 9999) {
                buyMin++
                viewBinding.etNum.setText(buyMin.toString())
                viewBinding.etNum.setSelection(buyMin.toString().length)
            } else {
                IconToast.makeIconText(this, "可设置最大值为9999", 1).show()
            }
        }
        // Limits typed input through MaxValueTextWatcher; the plus and minus buttons apply their
        // own limits of 9999 and 1.
        viewBinding.etNum.addTextChangedListener(MaxValueTextWatcher(10000))
        viewBinding.etNum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Empty text is ignored, so clearing the field leaves buyMin at its last value
                    // and that value is what gets saved.
                    if (it.isNotEmpty() && s.toString().isNotEmpty()) {
                        buyMin = Integer.parseInt(s.toString())
                    }
                }
            }
        })
        viewBinding.ivMinus.setOnClickListener {
            // Never goes below 1; the text is rewritten even at 1, which also restores an empty
            // field to "1".
            if (buyMin > 1) {
                buyMin--
            }
            viewBinding.etNum.setText(buyMin.toString())
            viewBinding.etNum.setSelection(buyMin.toString().length)
        }
        viewBinding.tvConfirm.setOnClickListener {
            onConfirm()
        }
    }

    private fun onConfirm() {
        // Material description and image request are captured before validation, so they are
        // refreshed even when a check below fails.
        materialDesc = viewBinding.etRawMaterial.text.toString().trim()
        // The relative upload path is passed for all three image fields of the request.
        productImageRequest = TakeGoodsImageRequestEntity(imgUrl, imgUrl, imgUrl)
        name = viewBinding.etName.text.toString().trim()
        // Checks run in a fixed order and stop at the first failure with a toast: name, image,
        // category, price/stock, attributes, then sale time.
        if (name.isEmpty()) {
            IconToast.makeText(instance, "请设置商品名称").show()
            return
        }
        if (imgUrl.isEmpty()) {
            IconToast.makeText(instance, "请添加图片").show()
            return
        }
        if (categorys.isEmpty()) {
            IconToast.makeText(instance, "请设置店内分类").show()
            return
        }
        if (moreSpec.isNullOrEmpty()) {
            IconToast.makeText(instance, "请设置价格/库存").show()
            return
        }
        if (productAttributeRequestList.isEmpty()) {
            IconToast.makeText(instance, "请设置商品属性").show()
            return
        }
        // timeType starts at -1 and only a 1002 result or a loaded detail sets it. Any value of 0
        // or more passes, except 1 with no sale times, which is rejected.
        if (timeType >= 0) {
            if (timeType == 1 && (productSaleTimeRequestList.isNullOrEmpty())) {
                IconToast.makeText(instance, "请设置可售时间").show()
            } else {
                // The loading dialog stays up until onSaveSuccess dismisses it when the save
                // LiveData emits.
                LoadingDialog.show(this)
                // param is one object kept for the activity's lifetime; each confirm overwrites
                // all of its fields before saving.
                param.code = code
                param.categorys = categorys
                param.buyMin = buyMin
                param.materialDesc = materialDesc
                param.productAttributeRequestList = productAttributeRequestList
                param.productImageRequest = productImageRequest
                param.productSaleTimeRequestList = productSaleTimeRequestList
                param.mobileDescription = mobileDescription
                param.moreSpec = moreSpec
                param.skuMoreAttr = skuMoreAttr
                param.name = name
                param.timeType = timeType
                detailModel.httpGoodsDetailSave(param)
            }
            return
        }
        // Reached only while timeType is still negative, meaning sale time was never set.
        IconToast.makeText(instance, "请设置可售时间").show()
    }

    /** 选择图片*/
    private fun selectPhoto() {
        // Asks for one photo; the last value depends on orientation (6 in landscape, 3 otherwise).
        // The result comes back as PhotoPicker.REQUEST_PICK.
        PhotoPicker.getInstance().selectPhotoForResult(this, 1, orientation, if (isHorizontalScreen()) 6 else 3, 0)
    }

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        // Landscape layouts center the title and portrait layouts left-align it; the title comes
        // from the intent.
        if (isHorizontalScreen()) {
            viewBinding.titleBar.setCenterText(intent.getStringExtra("title") ?: "")
        } else {
            viewBinding.titleBar.setLeftText(intent.getStringExtra("title") ?: "")
        }
        //初始化刷新组件
        initRefresh(viewBinding.refreshView)
        //去除下拉刷新
        setEnableRefresh(false)
        // The retry action on the error view shows loading and requests the detail again with the
        // current code.
        initHttpStatusViewManager(viewBinding.root, TakeawayResources.IdResources.ll_http_status) { showLoadingView();detailModel.httpDetail(code) }
    }

    private var productImageRequest: TakeGoodsImageRequestEntity? = null

    var code = ""
    var name = ""
    /**
     * Relative path returned by the upload, sent in the save request; imgUrlAbs is the absolute
     * form used for display and preview.
     */
    private var imgUrl = ""
    private var imgUrlAbs = ""
    private var productAttributeRequestList = ArrayList<TakeAttributeEntity>()
    /**
     * -1 means not yet chosen; onConfirm blocks saving until it is 0 or more.
     */
    private var timeType = -1

    private var materialDesc = ""

    /**
     * Categories the user selected; onCateSelected and a loaded detail replace its contents, and
     * cateValue renders it.
     */
    private var categorys = ArrayList<TakeGoodsCateEntity>()

    private var buyMin = 1

    private var mobileDescription = ""
    private val param = TakeGoodsSaveRequestEntity()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1000 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Stock result: the row shows as set only when the returned spec list is
                    // non-empty.
                    skuMoreAttr = data.getIntExtra("skuMoreAttr", 0)
                    moreSpec = data.getParcelableArrayListExtra("moreSpec")
                    setupStatus(!moreSpec.isNullOrEmpty(), viewBinding.tvSetupStock)
                }
            }
            requestCode == 1001 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing list becomes an empty one, which marks the attribute row unset and
                    // later fails validation.
                    productAttributeRequestList = data.getParcelableArrayListExtra("productAttributeRequestList") ?: ArrayList()
                    setupStatus(productAttributeRequestList.isNotEmpty(), viewBinding.tvSetupAttribute)
                }
            }
            requestCode == 1002 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The sale-time row counts as set for type 0 with no list, or for type 1 with
                    // at least one time.
                    timeType = data.getIntExtra("timeType", 0)
                    val times = data.getParcelableArrayListExtra<TakeTimeEntity>("times")
                    productSaleTimeRequestList = times
                    setupStatus(timeType == 0 || (timeType == 1 && times != null && times.isNotEmpty()), viewBinding.tvSetupTime)
                }
            }
            requestCode == 1003 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mobileDescription = data.getStringExtra("mobileDescription") ?: ""
                    setupStatus(mobileDescription.isNotEmpty(), viewBinding.tvSetupDetail)
                }
            }
            //选择图片
            requestCode == PhotoPicker.REQUEST_PICK -> {
                // The picked paths replace the previous selection, and only the first file, if it
                // exists on disk, is sent to cropping.
                val paths = PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data)
                selectPhotoList.clear()
                if (!paths.isNullOrEmpty()) {
                    selectPhotoList.addAll(paths)
                }
                if (selectPhotoList.isNotEmpty()) {
                    //裁剪图片
                    val file = File(selectPhotoList[0])
                    if (file.exists()) {
                        PhotoPicker.getInstance().cropPhoto(this, Uri.fromFile(file), 1, 1)
                    }
                }
            }
            //裁剪图片
            requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful crop starts the upload of the first returned file; the loading
                    // dialog shown here is dismissed by the filePath observer.
                    val paths = PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data)
                    selectPhotoList.clear()
                    if (paths != null) {
                        selectPhotoList.addAll(paths)
                        LoadingDialog.show(this)
                        uploadModel.httpUpload(File(paths[0]))
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    selectPhotoList.clear()
                    // A crop error clears the selection and shows the library's error message, or
                    // a fixed fallback text when that message is null.
                    val error = CropImage.getActivityResult(data).error
                    IconToast.makeIconText(this, error.message ?: "裁剪图片异常", 4).show()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The dialog is created once and reused; the listener is set again on every open, and show
        // is skipped if it is already showing.
        if (mTakeCateDialogFragment == null) {
            mTakeCateDialogFragment = TakeCateDialogFragment()
        }
        mTakeCateDialogFragment?.let {
            it.setOnSelectedListener { list -> onCateSelected(list) }
            if (!it.isShow()) {
                it.show(supportFragmentManager, cate.data.categoryList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed if they are showing and their references are dropped.
        mTakeCateDialogFragment?.let {
            if (it.isShow()) {
                it.dismiss()
            }
            mTakeCateDialogFragment = null
        }
        mPromptDialog?.let {
            if (it.isShow()) {
                it.dismiss()
            }
            mPromptDialog = null
        }
    }

    /** 当权限请求成功时会执行这里的代码*/
    override fun requestAllPermissionsSuccess(allowPermissionsList: List<String>) {
        super.requestAllPermissionsSuccess(allowPermissionsList)
        selectPhoto()
    }

    //region 照片上传
    private fun initUploadViewModel() {
        uploadModel = ViewModelProvider(this).get(TakeUploadViewModel::class.java)
        // The upload result is a list whose index 0 is the relative path and index 1 the absolute
        // URL, so a non-empty result needs at least two entries. An empty or null result shows a
        // failure toast.
        uploadModel.filePath().observe(this, Observer {
            LoadingDialog.dismiss()
            if (!it.isNullOrEmpty()) {
                imgUrl = it[0]
                imgUrlAbs = it[1]
                initImg(it[1])
            } else {
                IconToast.makeIconText(instance, "上传图片失败~", 4).show()
            }
        })
    }

    //endregion

    private fun onCateSelected(list: ArrayList<TakeGoodsCateEntity>) {
        // Replaces the selection with the dialog's list and refreshes the category text.
        categorys.clear()
        categorys.addAll(list)
        cateValue()
    }

    private fun initDetailViewModel() {
        detailModel = ViewModelProvider(this).get(TakeGoodsDetailViewModel::class.java)
        // Detail responses feed onGoodsDetailSuccess and save responses feed onSaveSuccess, so
        // every network result reaches the UI through these two observers.
        detailModel.detail().observe(this, Observer { onGoodsDetailSuccess(it) })
        detailModel.save().observe(this, Observer { onSaveSuccess(it) })
    }

    private fun initImgHorizontal(url: String) {
        // In landscape the cover label is always hidden; the image view is 40dp with a camera icon
        // while empty and 56dp with rounded-corner content once an image is set.
        viewBinding.tvCover.visibility = View.GONE
        if (url.isEmpty()) {
            val lp = viewBinding.ivImg.layoutParams
            lp.width = resources.getDimension(TakeawayResources.DimenResources.dp_40).toInt()
            lp.height = resources.getDimension(TakeawayResources.DimenResources.dp_40).toInt()
            viewBinding.ivImg.layoutParams = lp
            viewBinding.ivClear.visibility = View.GONE
            viewBinding.ivImg.setImageResource(TakeawayResources.ImageResources.icon_camera_grey)
        } else {
            viewBinding.ivClear.visibility = View.VISIBLE
            val lp = viewBinding.ivImg.layoutParams
            lp.width = resources.getDimension(TakeawayResources.DimenResources.dp_56).toInt()
            lp.height = resources.getDimension(TakeawayResources.DimenResources.dp_56).toInt()
            viewBinding.ivImg.layoutParams = lp
            ImageLoader.with(instance).placeholder(TakeawayResources.ColorResources.color_F2F2F2)
                .error(TakeawayResources.ColorResources.color_F2F2F2).load(url)
                .roundCornerCrop(DensityUtils.dp2px(6F))
                .centerCrop().into(viewBinding.ivImg)

        }
    }

    private fun initImgVertical(url: String) {
        // In portrait the size is left to the layout; the clear button and cover label appear only
        // while an image URL is present.
        if (url.isEmpty()) {
            viewBinding.ivClear.visibility = View.GONE
            viewBinding.tvCover.visibility = View.GONE
            viewBinding.ivImg.setImageResource(TakeawayResources.ImageResources.icon_upload)
        } else {
            viewBinding.ivClear.visibility = View.VISIBLE
            viewBinding.tvCover.visibility = View.VISIBLE
            ImageLoader.with(instance).placeholder(TakeawayResources.ColorResources.color_F2F2F2)
                .error(TakeawayResources.ColorResources.color_F2F2F2).load(url)
                .roundCornerCrop(DensityUtils.dp2px(6F))
                .centerCrop().into(viewBinding.ivImg)
        }
    }

    /**
     * Every image state change goes through here, so orientation decides which of the two layouts
     * is applied.
     */
    private fun initImg(url: String) {
        if (isHorizontalScreen()) {
            initImgHorizontal(url)
        } else {
            initImgVertical(url)
        }
    }

    /**
     * Joins the category names with "、" and cuts the trailing separator, so names A and B become
     * "A、B、", then "A、B". An empty selection shows the unset prompt in the red color.
     */
    private fun cateValue() {
        if (categorys.size > 0) {
            var str = ""
            categorys.forEach {
                str = str + it.name + "、"
            }
            str = str.substring(0, str.length - 1)
            viewBinding.tvSetupCate.text = str
            viewBinding.tvSetupCate.setTextColor(ContextCompat.getColor(this@TakeCreateGoodsActivity, TakeawayResources.ColorResources.color_323232))
        } else {
            viewBinding.tvSetupCate.text = "请设置"
            viewBinding.tvSetupCate.setTextColor(ContextCompat.getColor(this@TakeCreateGoodsActivity, TakeawayResources.ColorResources.color_FF2332))
        }
    }

    private fun setupStatus(isSetUp: Boolean, textView: TextView) {
        // Shared by every sub-screen row: unset shows the prompt text in the red color, set shows
        // the done text in the dark color.
        if (!isSetUp) {
            textView.text = "请设置"
            textView.setTextColor(ContextCompat.getColor(this@TakeCreateGoodsActivity, TakeawayResources.ColorResources.color_FF2332))
        } else {
            textView.text = "已设置"
            textView.setTextColor(ContextCompat.getColor(this@TakeCreateGoodsActivity, TakeawayResources.ColorResources.color_323232))
        }
    }

    //region 详情
    private fun onGoodsDetailSuccess(detail: TakeGoodsDetailResponseBean) {
        val data = detail.data
        if (detail.isSuccessful && data != null) {
            dismissStatusView()
            viewBinding.scrollView.visibility = View.VISIBLE
            viewBinding.frBottom.visibility = View.VISIBLE
            // The loaded product rebuilds the selection: each category whose id matches a non-null
            // id in categoryIdList is checked and added.
            categorys.clear()
            code = data.code
            val cateIdList = data.categoryIdList
            for (bean in cate.data.categoryList) {
                for (id in cateIdList) {
                    if (id != null && bean.id == id) {
                        bean.isChecked = true
                        categorys.add(bean)
                    }
                }
            }
            buyMin = data.buyMin
            materialDesc = data.materialDesc ?: ""
            // Each attribute value becomes its own entity; an attribute named size with values S
            // and M gives two entries, and attributes whose valueList is null are skipped. Entries
            // are appended to the existing list.
            for (bean in data.productAttrValueResponseList) {
                val valueList = bean.valueList ?: continue
                for (bean2 in valueList) {
                    productAttributeRequestList.add(TakeAttributeEntity(bean.attrName, bean2.value, 0, 0))
                }
            }

            //仅mode为1时填充图片
            productImageRequest = if (mode == 1) {
                data.productImageResponse
            } else {
                null
            }

            imgUrl = if (mode == 1) {
                productImageRequest?.imgRelativeSource.toString()
            } else {
                ""
            }

            imgUrlAbs = if (mode == 1) {
                productImageRequest?.imgSource.toString()
            } else {
                ""
            }

            productSaleTimeRequestList = data.saleTimeResponseList
            val skuList = data.skuDetailResponseList
            moreSpec = skuList
            // In mode 3 the loaded SKU objects are edited in place, and moreSpec points to the
            // same list, so the blank skuCodes are what gets saved.
            if (mode == 3 && skuList != null) {
                //遍历规格列表清空skuCode
                for (entity in skuList) {
                    entity.skuCode = ""
                }
            }
            skuMoreAttr = data.skuMoreAttr
            //仅mode为1时填充商品名称
            name = if (mode == 1) data.name else ""
            timeType = data.timeType
            //mode不为1时清空商品编码
            code = if (mode == 1) data.code else ""
            mobileDescription = if (mode == 1) (data.description ?: "") else ""
            // The UI is refreshed only after all fields are assigned, because setupStatus and the
            // text setters read those fields.
            initImg(imgUrlAbs)
            cateValue()
            setupStatus(!moreSpec.isNullOrEmpty(), viewBinding.tvSetupStock)
            setupStatus(productAttributeRequestList.isNotEmpty(), viewBinding.tvSetupAttribute)
            setupStatus(timeType == 0 || (timeType == 1 && !productSaleTimeRequestList.isNullOrEmpty()), viewBinding.tvSetupTime)
            setupStatus(mobileDescription.isNotEmpty(), viewBinding.tvSetupDetail)
            viewBinding.etRawMaterial.setText(materialDesc)
            // Writing etNum triggers the text watcher, which parses the same buyMin back.
            viewBinding.etNum.setText(buyMin.toString())
            viewBinding.etName.setText(name)
        } else {
            // A failed or empty response hides the form and shows the error view with the server
            // message; its retry calls httpDetail again.
            viewBinding.scrollView.visibility = View.GONE
            viewBinding.frBottom.visibility = View.GONE
            showErrorView(detail.message)
        }
    }

    private fun onSaveSuccess(data: TakeGoodsDetailSaveResponseBean) {
        LoadingDialog.dismiss()
        if (data.isSuccessful) {
            IconToast.makeIconText(instance, data.message, 2).show()
            // A returned code replaces the current one and is passed to the result screen,
            // together with the category text as currently displayed.
            data.data?.let {
                code = it
            }
            TakeGoodsCreateResultActivity.start(this@TakeCreateGoodsActivity, code, name, buyMin, materialDesc, moreSpec, skuMoreAttr, timeType, viewBinding.tvSetupCate.text.toString(), mobileDescription, imgUrlAbs, productSaleTimeRequestList, productAttributeRequestList)
            finish()
        } else {
            IconToast.makeIconText(instance, data.message, 4).show()
        }
    }
    //endregion

    private fun showCommonDialog(context: Context, title: String, content: String, confirmText: String, listener: TakeHitDialog.OnButtomListener) {
        // Dismisses any showing prompt dialog, creates a new one, and shows it through the given
        // context's fragment manager, which requires a FragmentActivity.
        this.mPromptDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        this.mPromptDialog = null
        if (mPromptDialog == null) {
            mPromptDialog = TakeHitDialog()
        }
        this.mPromptDialog?.let {
            if (!it.isShowing)
                it.setTitle(title).setContent(content).setEnter(confirmText).setListener(listener)
                    .show((context as FragmentActivity).supportFragmentManager, "dialog")
        }
    }
}
