/*
 * Runs a screen that creates or edits an atmosphere layout record made of a name and one image.
 * The two start functions pass a title and, when editing, a code and a name through the intent.
 * initData creates two view models and observes them; when a code is present it requests the
 * detail, and the answer fills the form. To change the image the user goes through the storage
 * permission, the photo picker, a 16:9 crop and an upload, and the upload result updates
 * atmosphereImgUrl and the preview. Saving checks the name and image and sends flag 0 or 1
 * depending on whether a code exists; a successful save closes the screen.
 */
package cn.fenvonix.westore.reservation.function.atmosphere

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import common.image.loader.core.PictureLoader
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityAtmosphereDetailBinding
import cn.fenvonix.westore.reservation.function.atmosphere.model.RsvtAtmosphereViewModel
import cn.fenvonix.westore.reservation.function.upload.RsvtUploadViewModel
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.photo.PhotoPicker
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.widget.IconToast
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File

class RsvtAtmosphereDetailActivity : BaseAppActivity<RsvtActivityAtmosphereDetailBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No code extra is added, so atmosphereCode reads back as null in initData and saving
            // sends flag 0.
            val intent = Intent(context, RsvtAtmosphereDetailActivity::class.java)
            intent.putExtra("title", "新增氛围布置")
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, atmosphereCode: String, atmosphereName: String) {
            val intent = Intent(context, RsvtAtmosphereDetailActivity::class.java)
            intent.putExtra("title", "编辑氛围布置")
            intent.putExtra("atmosphereCode", atmosphereCode)
            intent.putExtra("atmosphereName", atmosphereName)
            context.startActivity(intent)
        }
    }

    /**
     * Both view models are assigned in initData through ViewModelProvider, so they keep their
     * LiveData across configuration changes.
     */
    private lateinit var model: RsvtAtmosphereViewModel
    private lateinit var uploadModel: RsvtUploadViewModel

    private var mPromptDialog: RsvtHitDialog? = null
    /**
     * The "" default is replaced in initData by getStringExtra, which returns null when the extra
     * is missing.
     */
    private var atmosphereCode: String? = ""
    /**
     * This is the stored image value sent on save, not the URL shown in the preview; it comes from
     * the detail's ambienceImageUrl or from element 0 of the upload result.
     */
    private var atmosphereImgUrl: String? = ""
    private var atmosphereName: String? = ""

    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        // Widens the left title text's touch area: 12dp on the left and 80dp on the right.
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
        val title = intent.getStringExtra("title")
        if (isHorizontalScreen) {
            viewBinding?.titleBar?.setCenterText(title)
        } else {
            viewBinding?.titleBar?.setLeftText(title)
        }

        // The lambda copies the mutable field into a local so the null check smart-casts; in add
        // mode the retry does nothing.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) {
            val atmosphereCode = atmosphereCode
            if (atmosphereCode != null) {
                showLoadingView()
                model.httpAtmosphereDetail(atmosphereCode)
            }
        }
        dismissStatusView()

        // 详情数据get
        model = ViewModelProvider(this).get(RsvtAtmosphereViewModel::class.java)
        model.atmosphereDetail().observe(this) {
            // On failure, or an answer without the record (its success message is not shown), the
            // form is hidden so the user cannot save over a record that never loaded.
            val detail = it.data
            if (!it.isSuccessful || detail == null) {
                viewBinding.gpContent.isVisible = false
                // A failed response shows the server message; a success without data, or a null
                // message, falls back to the generic text.
                showErrorView((if (it.isSuccessful) null else it.message) ?: "数据加载失败")
                return@observe
            }
            dismissStatusView()
            viewBinding.gpContent.isVisible = true
            // This replaces the name that was already put into the field from the intent.
            atmosphereName = detail.ambienceName
            viewBinding?.etName?.setText(atmosphereName)
            atmosphereImgUrl = detail.ambienceImageUrl
            initImg(detail.ambienceImageDomainUrl)
        }

        // 保存/编辑数据
        model.atmosphere().observe(this) {
            // Hides the loading dialog opened by the save button, whatever the outcome.
            LoadingDialog.dismiss()
            if (!it.isSuccessful) {
                // On failure the screen stays open with its input intact, so the user can save
                // again.
                IconToast.makeIconText(this, it.message, 4).show()
                return@observe
            }
            IconToast.makeIconText(this, it.message, 2).show()
            finish()
        }

        // 上传图片
        uploadModel = ViewModelProvider(this).get(RsvtUploadViewModel::class.java)
        // The list is read as a pair: element 0 goes to atmosphereImgUrl for saving and element 1
        // is the URL loaded into the preview, so it must hold at least two entries.
        uploadModel.filePath().observe(this) {
            LoadingDialog.dismiss()
            if (!it.isNullOrEmpty()) {
                atmosphereImgUrl = it[0]
                initImg(it[1])
            } else {
                IconToast.makeIconText(instance, "上传图片失败~", 4).show()
            }
        }

        // The detail request starts only after both observers are registered, so its answer is
        // observed here.
        atmosphereCode = intent.getStringExtra("atmosphereCode")
        atmosphereCode?.let {
            showLoadingView()
            model.httpAtmosphereDetail(it)
        }
        // Shows the name from the intent right away, before the detail answer arrives.
        atmosphereName = intent.getStringExtra("atmosphereName")
        viewBinding?.etName?.setText(atmosphereName)
    }

    override fun initListener() {
        super.initListener()
        // 标题栏点击事件
        viewBinding?.titleBar?.setOnBarItemClickListener {
            // Item index 0 closes the screen; other indices are ignored.
            if (it == 0) {
                finish()
            }
        }
        // 去上传
        viewBinding?.tvUpload?.setOnClickListener {
            // Below API 23 the picker opens without a runtime check; requestAllPermissionsSuccess
            // also calls selectPhoto.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isUseStoragePermissionSuccess()) {
                    return@setOnClickListener
                }
            }
            selectPhoto()
        }
        // 保存/编辑
        viewBinding?.tvSave?.setOnClickListener {
            // The trimmed text is written to the field before validation, so a blank name also
            // overwrites the stored one.
            atmosphereName = viewBinding.etName.text.toString().trim()
            if (atmosphereName.isNullOrBlank()) {
                IconToast.makeText(this, "名称不能为空").show()
                return@setOnClickListener
            }
            // Deleting the image clears atmosphereImgUrl, so this check fails after a delete.
            if (atmosphereImgUrl.isNullOrBlank()) {
                IconToast.makeText(this, "请上传氛围布置图片").show()
                return@setOnClickListener
            }
            LoadingDialog.show(this)
            // 0: 新增, 1: 编辑
            val editFlag = if (atmosphereCode.isNullOrEmpty()) 0 else 1
            model.httpAtmosphereSave(editFlag, atmosphereCode, atmosphereName, atmosphereImgUrl)
        }
        // 删除
        viewBinding?.ivDelete?.setOnClickListener {
            // Resets the preview and shows the upload button again; in portrait its label and
            // colour also go back to the initial state.
            selectPhotoList.clear()
            atmosphereImgUrl = ""
            viewBinding.groupImg.isVisible = false
            if (isHorizontalScreen) {
                viewBinding.tvUpload.isVisible = true
            } else {
                viewBinding.tvUpload.isVisible = true
                viewBinding.tvUpload.text = "去上传"
                viewBinding.tvUpload.setTextColor(ContextCompat.getColor(instance, R.color.color_FF2332))
            }
        }
    }

    /**
     * These are the permissions the base activity requests before the picker can read images.
     */
    override fun getPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Images arrive in two steps: the picker result starts a crop, and only the crop result
     * triggers the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 选择图片
            PhotoPicker.REQUEST_PICK -> {
                /* 接受单张图片时使用 */
                val allPath: List<String>? = PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data)
                // The list is cleared before refilling, so a cancelled pick leaves no stale path
                // behind.
                selectPhotoList.clear()
                if (!allPath.isNullOrEmpty()) {
                    selectPhotoList.addAll(allPath)
                }
                // Only the first path is used; if that file no longer exists, nothing happens.
                if (selectPhotoList.isNotEmpty()) {
                    val file = File(selectPhotoList[0])
                    if (file.exists()) {
                        PhotoPicker.getInstance().cropPhoto(this, Uri.fromFile(file), 16, 9)
                    }
                }
            }

            // 裁剪图片
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // Any result other than OK or the crop error code, such as a cancel, is ignored
                // and leaves the list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    val allPath: List<String>? = PhotoPicker.getInstance().onActivityResult(this, requestCode, resultCode, data)
                    selectPhotoList.clear()
                    if (allPath != null) {
                        selectPhotoList.addAll(allPath)
                        // 显示上传中, 调用方法请求
                        LoadingDialog.show(instance)
                        // The loading dialog shown here is dismissed by the filePath observer in
                        // initData.
                        uploadModel.httpUpload(File(allPath[0]))
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    selectPhotoList.clear()
                    // Falls back to a generic message when the crop error has no text.
                    val error = CropImage.getActivityResult(data).error.message
                    IconToast.makeIconText(this, if (error.isNullOrEmpty()) "裁剪图片异常" else error, 4).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a visible prompt dialog so it does not outlive the activity.
        if (mPromptDialog != null && mPromptDialog!!.isShow) {
            mPromptDialog!!.dismiss()
            mPromptDialog = null
        }
    }

    override fun requestAllPermissionsSuccess(allowPermissionsList: List<String>) {
        super.requestAllPermissionsSuccess(allowPermissionsList)
        selectPhoto()
    }

    private fun selectPhoto() {
        // Allows one photo, with a grid of 6 columns in landscape and 3 in portrait.
        val spanCount = if (isHorizontalScreen) 6 else 3
        PhotoPicker.getInstance().selectPhotoForResult(this, 1, orientation, spanCount, 0)
    }

    /**
     * 显示通用弹窗
     *
     * @param context     接收上下文
     * @param title       标题
     * @param content     内容
     * @param confirmText 确认文字
     * @param listener    点击事件处理
     */
    private fun showCommonDialog(context: Context, title: String, content: String, confirmText: String, listener: RsvtHitDialog.OnButtomListener?) {
        // Any existing dialog is dismissed and dropped first, so each call shows a fresh instance
        // with the given texts; context must be a FragmentActivity or the cast throws.
        if (mPromptDialog != null) {
            if (mPromptDialog!!.isShowing) {
                mPromptDialog!!.dismiss()
            }
            mPromptDialog = null
        }
        if (mPromptDialog == null) {
            mPromptDialog = RsvtHitDialog()
        }
        if (!mPromptDialog!!.isShowing()) {
            mPromptDialog!!.setTitle(title)
                .setContent(content)
                .setEnter(confirmText)
                .setListener(listener)
                .show((context as FragmentActivity).supportFragmentManager, "dialog")
        }
    }

    /**
     * Holds the paths from the latest pick or crop; it is cleared on each new result and on
     * delete.
     */
    private val selectPhotoList = ArrayList<String>()

    /**
     * Lazily resolves to this activity and is used as the Context for toasts, colours and image
     * loading.
     */
    val instance: RsvtAtmosphereDetailActivity by lazy { this }

    /**
     * Shows the preview group; in landscape the upload button is hidden, while in portrait it
     * stays visible and is relabelled for re-upload, then the image loads with 6dp rounded corners
     * and a grey placeholder.
     */
    private fun initImg(url: String) {
        viewBinding.groupImg.isVisible = true
        if (isHorizontalScreen) {
            viewBinding.tvUpload.isVisible = false
        } else {
            viewBinding.tvUpload.isVisible = true
            viewBinding.tvUpload.text = "重新上传"
            viewBinding.tvUpload.setTextColor(ContextCompat.getColor(instance, R.color.color_323232))
        }
        PictureLoader
            .with(instance)
            .placeholder(R.color.color_F2F2F2)
            .error(R.color.color_F2F2F2)
            .load(url)
            .roundCornerCrop(DensityUtils.dp2px(6f))
            .centerCrop()
            .into(viewBinding.ivImg)
    }
}
