/*
 * Shows a read-only summary of a goods item that has just been created, built entirely from intent
 * extras. start packs each value under a string key, and initData reads the same keys back into
 * fields. initData then fills the image, category, name, minimum-purchase and raw-material views.
 * The click handlers in initListener pass those stored fields to the preview screens for stock,
 * custom attributes, sale time and detail, so they depend on initData having run first. The
 * confirm button opens the goods preview with the code and then closes this screen.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.content.Context
import android.content.Intent
import android.view.View

import common.image.loader.core.PictureLoader as ImageLoader

import cn.fenvonix.westore.takeaway.TakeawayResources
import cn.fenvonix.westore.takeaway.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeAttributeEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTimeEntity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityCreateGoodsResultBinding

import com.cyredex.retail.photo.PhotoPicker
import com.cyredex.retail.westore.base.utils.DensityUtils

class TakeGoodsCreateResultActivity : BaseAppActivity<TakeActivityCreateGoodsResultBinding>() {

    private lateinit var cate: TakeGoodsCateListResponseBean//分类
    /**
     * Passed unchanged to the stock preview together with moreSpec; read with a default of 0 when
     * the extra is missing.
     */
    private var skuMoreAttr: Int = 0//sku是否多属性
    private var moreSpec: ArrayList<TakeStockEntity>? = null//多sku仓库属性
    private var productAttributeRequestList: ArrayList<TakeAttributeEntity>? = null//定制属性
    private var productSaleTimeRequestList: ArrayList<TakeTimeEntity>? = null//售卖&可用时间

    private var timeType: Int = 0//商品售卖时间
    private var categorys: List<TakeGoodsCateEntity>? = null
    var code = ""
    var name = ""
    private var imgUrl = ""
    private var imgUrlAbs = ""
    private var materialDesc = ""
    private var buyMin = 1
    private var mobileDescription = ""

    /**
     * Resolves to this same activity; it is used as the context for image loading and for
     * launching the preview.
     */
    val instance: TakeGoodsCreateResultActivity by lazy {
        this@TakeGoodsCreateResultActivity
    }

    override fun initData() {
        super.initData()
        // String extras fall back to an empty string, so the later isNotEmpty check and the
        // setText calls never receive null.
        code = intent.getStringExtra("code") ?: ""
        imgUrlAbs = intent.getStringExtra("imgUrlAbs") ?: ""
        buyMin = intent.getIntExtra("buyMin", 0)
        materialDesc = intent.getStringExtra("materialDesc") ?: ""
        // Parcelable lists stay null when their key was absent, and the preview screens receive
        // that null as it is.
        productSaleTimeRequestList =
            intent.getParcelableArrayListExtra<TakeTimeEntity>("timeList")
        moreSpec = intent.getParcelableArrayListExtra<TakeStockEntity>("moreSpec")
        skuMoreAttr = intent.getIntExtra("skuMoreAttr", 0)
        name = intent.getStringExtra("name") ?: ""
        timeType = intent.getIntExtra("timeType", 0)
        mobileDescription = intent.getStringExtra("mobileDescription") ?: ""
        // The category text arrives already formatted and is only displayed, never parsed.
        val cateValues = intent.getStringExtra("cateValues") ?: ""
        productAttributeRequestList = intent.getParcelableArrayListExtra("attrs")
        initImg(imgUrlAbs)
        viewBinding.tvSetupCate.text = cateValues
        viewBinding.etName.setText(name)
        // Shows the count followed by the unit 份; for example, buyMin 2 is shown as "2份".
        viewBinding.etNum.setText("${buyMin}份")
        viewBinding.etRawMaterial.setText(materialDesc)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener {
            // Only bar item 0 closes the screen; taps on any other item index are ignored.
            if (it == 0) {
                finish()
            }
        }
        viewBinding.ivImg.setOnClickListener { //商品图片
            // With no image address the tap does nothing; otherwise the single picture opens in
            // the previewer at index 0.
            if (imgUrlAbs.isNotEmpty()) {
                PhotoPicker.getInstance()
                    .previewPhoto(this, arrayListOf<String>(imgUrlAbs), 0, false)
            }
        }
        viewBinding.tvSetupStock.setOnClickListener { //仓库属性->预览
            TakeStockActivity.startPreView(this, skuMoreAttr, moreSpec)
        }
        viewBinding.tvSetupAttribute.setOnClickListener { //定制属性
            TakeAttrActivity.startPreView(this, productAttributeRequestList)

        }
        viewBinding.tvSetupTime.setOnClickListener { //售卖时间
            TakeTimeActivity.startPreView(this, timeType, productSaleTimeRequestList)
        }
        viewBinding.tvSetupDetail.setOnClickListener { //商品详情
            TakeDetailEditActivity.view(this, mobileDescription)
        }
        viewBinding.tvConfirm.setOnClickListener { //完成
            // The preview is started before finish, so this screen leaves the back stack once the
            // preview opens.
            TakeGoodsPreViewActivity.start(instance, code)
            finish()
        }
    }

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        initRefresh(viewBinding.refreshView)
        // The refresh view is initialised by the base class and then switched off, because this
        // screen has nothing to reload.
        isEnableRefresh = false
    }


    private fun initImg(url: String) {
        // The clear button stays hidden because the image cannot be changed on this screen.
        viewBinding.ivClear.visibility = View.GONE
        // The cover label is hidden on a horizontal screen and shown otherwise.
        if (isHorizontalScreen()) {
            viewBinding.tvCover.visibility = View.GONE
        } else {
            viewBinding.tvCover.visibility = View.VISIBLE
        }
        // The light grey color serves as both the placeholder and the error image; the corner
        // radius is 6dp converted to pixels.
        ImageLoader.with(instance).placeholder(TakeawayResources.ColorResources.color_F2F2F2)
            .error(TakeawayResources.ColorResources.color_F2F2F2).load(url)
            .roundCornerCrop(DensityUtils.dp2px(6f)).centerCrop().into(viewBinding.ivImg)

    }


    companion object {
        @JvmStatic
        fun start(
            context: Context,
            code: String,
            name: String,
            buyMin: Int,
            materialDesc: String,
            moreSpec: ArrayList<TakeStockEntity>?,
            skuMoreAttr: Int,
            timeType: Int,
            cateValues: String,
            mobileDescription: String,
            imgUrlAbs: String,
            skuMoreAttr2: ArrayList<TakeTimeEntity>?,
            attrs: ArrayList<TakeAttributeEntity>?
        ) {
            val intent = Intent(context, TakeGoodsCreateResultActivity::class.java)
            // With CLEAR_TOP, an existing instance of this screen in the task has the activities
            // above it removed instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("code", code)
            intent.putExtra("name", name)
            intent.putExtra("imgUrlAbs", imgUrlAbs)
            intent.putExtra("buyMin", buyMin)
            intent.putExtra("cateValues", cateValues)
            intent.putExtra("materialDesc", materialDesc)
            intent.putParcelableArrayListExtra("moreSpec", moreSpec)
            intent.putExtra("skuMoreAttr", skuMoreAttr)
            intent.putExtra("timeType", timeType)
            intent.putExtra("mobileDescription", mobileDescription)
            // The skuMoreAttr2 list is stored under "timeList", which initData reads back as the
            // sale-time list.
            intent.putParcelableArrayListExtra("timeList", skuMoreAttr2)
            intent.putParcelableArrayListExtra("attrs", attrs)
            context.startActivity(intent)
        }
    }

}
