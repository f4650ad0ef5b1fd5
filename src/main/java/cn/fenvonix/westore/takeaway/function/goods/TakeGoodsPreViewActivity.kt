/*
 * Shows a read-only preview of one takeaway product. The launch intent supplies a product code,
 * the view model fetches its detail, and the observer set up in initDetailViewModel fills image
 * views, text fields and a web view that holds the HTML description. If the fetch fails, the
 * content is hidden and an error view appears, and its retry callback refetches with the stored
 * code.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.common.image.loader.ImageLoader
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityGoodsPreviewBinding
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakeGoodsDetailPreviewViewModel
import com.cyredex.retail.web.XWeb
import com.cyredex.retail.westore.base.utils.PriceTool
import com.tencent.smtt.sdk.WebSettings

class TakeGoodsPreViewActivity
    : BaseAppActivity<TakeActivityGoodsPreviewBinding>() {
    // HTML wrapper placed around the product description before it is shown in the web view
    var h = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
            "initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /> " +
            "<style>img{max-width:100% !important;height:auto !important;}</style>" +
            "<style>body{max-width:100% !important;}</style></head><body>"

    // Closing tags that pair with the opening markup in h around the description.
    var end = "</body></html>"

    // Falls back to an empty string when the extra is absent, and that empty code is still sent to
    // httpDetail.
    private var productCode: String = ""

    private lateinit var detailModel: TakeGoodsDetailPreviewViewModel

    private var mWeb: XWeb? = null

    // Resolves lazily to the activity itself and gives ImageLoader its context inside the observer
    // lambda.
    val instance: TakeGoodsPreViewActivity by lazy { this }

    public override fun initData() {
        super.initData()
        productCode = intent.getStringExtra("productCode") ?: ""
        // detailModel is lateinit, so it must be created here before httpDetail is called on the
        // next line.
        initDetailViewModel()
        detailModel.httpDetail(productCode)
        mWeb = XWeb.with(this).setWebView(viewBinding.webView).enableCache(false).build()
        // Landscape gets smaller web text and portrait gets normal size, through
        // isHorizontalScreen from the base class.
        if (isHorizontalScreen()) {
            viewBinding.webView.settings.setTextSize(WebSettings.TextSize.SMALLER)
        } else {
            viewBinding.webView.settings.setTextSize(WebSettings.TextSize.NORMAL)
        }
    }

    public override fun initListener() {
        super.initListener()
        // Only bar item id 0 closes the screen, and every other id is ignored.
        viewBinding.titleBar.setOnBarItemClickListener { id ->
            if (id == 0) {
                this.finish()
            }
        }
    }

    public override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        initRefresh(viewBinding.refreshView)
        // Pull-to-refresh is wired up but disabled, so a reload can only come from the status
        // view's retry.
        setEnableRefresh(false)
        // The retry callback shows loading and calls httpDetail again with the same productCode.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status,
                { _ ->
                    showLoadingView()
                    detailModel.httpDetail(productCode)
                })
    }

    private fun initDetailViewModel() {
        detailModel = ViewModelProvider(this).get(TakeGoodsDetailPreviewViewModel::class.java)
        detailModel.detail().observe(this, { detail: TakeGoodsDetailResponseBean ->
            val data = detail.data
            // Content is shown only when the success flag is set and data is non-null together.
            if (detail.isSuccessful && data != null) {
                dismissStatusView()
                viewBinding.nslContent.visibility = View.VISIBLE
                ImageLoader.with(instance).load(data.productImageResponse.imgSource).placeholder(
                        R.mipmap.img_photo).error(R.mipmap.pic_loading_fail).centerCrop().into(viewBinding.ivImg)
                ImageLoader.with(instance).load(data.brandLogo).centerCrop().into(viewBinding.ivShop)
                viewBinding.tvName.text = data.name
                viewBinding.tvShoppeName.text = data.shoppeName
                // The placeholder "无" replaces a null or empty material text, and the description
                // gets the same treatment below.
                viewBinding.tvRawMaterial.text = if (data.materialDesc.isNullOrEmpty()) "无"
                else data.materialDesc
                var content = if (data.description.isNullOrEmpty()) "无" else data.description
                // Every img tag gets an inline width limit on top of the CSS in h, for example
                // `<img src=a>` becomes `<img style="max-width:100%;height:auto" src=a>`.
                if (content.contains("<img")) {
                    content = content.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                }
                viewBinding.webView.loadDataWithBaseURL(null, h + content + end,
                        "text/html", "utf-8", null)
                // Each price goes through trailingZeros and then changPricesize before becoming a
                // string, so the comparisons below match formatted text, not numbers.
                val price = PriceTool.changPricesize(PriceTool.trailingZeros(data.salePrice))
                        .toString()
                val maxPrice =
                        PriceTool.changPricesize(PriceTool.trailingZeros(data.maxSalePrice))
                                .toString()
                val promoPrice =
                        PriceTool.changPricesize(PriceTool.trailingZeros(data.promoPrice))
                                .toString()
                viewBinding.tvPriceSale.text = promoPrice
                // Example: sale "10", max "10", promo "8" shows max "10" struck through and hides
                // tvQi; promo "10" hides the origin price; sale "10" with max "15" hides the
                // origin price and shows tvQi.
                if (TextUtils.equals(price, maxPrice)) {
                    if (TextUtils.equals(promoPrice, maxPrice)) {
                        viewBinding.tvPriceOrigin.visibility = View.GONE
                    } else {
                        viewBinding.tvPriceOrigin.visibility = View.VISIBLE
                        viewBinding.tvPriceOrigin.text = getString(R.string.rmb_after, maxPrice)
                        viewBinding.tvPriceOrigin.paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG)
                    }
                    viewBinding.tvQi.visibility = View.GONE
                } else {
                    viewBinding.tvPriceOrigin.visibility = View.GONE
                    viewBinding.tvQi.visibility = View.VISIBLE
                }
            } else {
                viewBinding.nslContent.visibility = View.GONE
                showErrorView(detail.message)
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, productCode: String) {
            // With CLEAR_TOP, an instance already in the task has the activities above it cleared.
            val intent = Intent(context, TakeGoodsPreViewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // This key matches the one initData reads back.
            intent.putExtra("productCode", productCode)
            context.startActivity(intent)
        }
    }
}
