/*
 * Loads and shows the details of one sale order or refund order through McOrderViewModel, and lets
 * the user copy the order number, ask for a refund, or jump between an order and its refund
 * record. A caller starts a load with http, which stores type and orderNo. The orderDetail
 * LiveData then feeds handleDetailResponse, which calls detailData to fill the views and choose
 * buttonType. onButton1Click acts on that buttonType. A confirmed refund goes out through the
 * refund LiveData, and handleRefundResult reloads the same order. initData must run before http,
 * and http must run before copy, retry or refund, because mModel, orderNo and type are only set
 * there.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import cn.fenvonix.westore.makecollections.McApplication
import cn.fenvonix.westore.makecollections.R2
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.makecollections.databinding.McFragmentOrderDetailBinding
import cn.fenvonix.westore.makecollections.function.order.model.McOrderViewModel
import cn.fenvonix.westore.makecollections.function.order.model.OrderType
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderDetailEntity
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderDetailResponseBean
import cn.fenvonix.westore.makecollections.global.McPublicEventBus
import cn.fenvonix.westore.makecollections.widget.McHitDialog

import com.cyredex.retail.westore.base.eventbus.EventBus
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.utils.PriceTool
import com.cyredex.retail.westore.base.widget.IconToast

class McOrderDetailFragment : BaseAppFragment<McFragmentOrderDetailBinding>() {
    val instance: McOrderDetailFragment by lazy { this }
    private lateinit var mModel: McOrderViewModel
    private lateinit var orderNo: String
    /**
     * Action of tvButton1, set by detailData and read by onButton1Click: 1 asks for a refund, 2
     * opens the refund order, 3 opens the original order, and 0 does nothing.
     */
    private var buttonType = 0
    private lateinit var mOrderDetailEntity: McOrderDetailEntity
    /**
     * OrderType value from the last http call; it picks the branch in detailData and is reused by
     * retry and by the reload after a refund.
     */
    private var type = 0

    /**
     * Clears the binding, stops event bus delivery, and dismisses a showing prompt; dropping the
     * reference makes the next showCommonDialog build a new dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding = null
        setSupportEventBus(false)
        mPromptDialog?.let { dialog ->
            if (dialog.isShow) {
                dialog.dismiss()
            }
            mPromptDialog = null
        }
    }

    /**
     * Created lazily by showCommonDialog and reused for every later prompt.
     */
    private var mPromptDialog: McHitDialog? = null

    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        // The model is scoped to this fragment, and both observers below use the fragment as
        // lifecycle owner.
        mModel = ViewModelProvider(this)[McOrderViewModel::class.java]
        mModel.orderDetail().observe(this) { handleDetailResponse(this, it) }
        mModel.refund().observe(this) { handleRefundResult(this, it) }
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvCopy?.setOnClickListener { onCopyClick(this, it) }
        viewBinding?.tvButton1?.setOnClickListener { onButton1Click(this, it) }
    }

    override fun initView() {
        super.initView()
        // The retry action of the status view reloads with the stored type and orderNo.
        initHttpStatusViewManager(viewBinding.root, R2.id.ll_http_status) {
            retryLoadDetail(this, it)
        }
        dismissStatusView()
    }

    private fun handleDetailResponse(
        fragment: McOrderDetailFragment,
        response: McOrderDetailResponseBean
    ) {
        // A response counts as success only when it is flagged successful and carries data;
        // otherwise the content group is hidden and the server message is shown as an error.
        if (response.isSuccessful && response.data != null) {
            dismissStatusView()
            response.data?.let {
                viewBinding.group.visibility = View.VISIBLE
                mOrderDetailEntity = it
                // Scrolls back to the top so a newly loaded order is not shown at the old scroll
                // position.
                viewBinding.nvList.scrollTo(0, 0)
                detailData(it)
            }
        } else {
            viewBinding.group.visibility = View.GONE
            showErrorView(response.message)
        }
    }

    private fun handleRefundResult(fragment: McOrderDetailFragment, response: BaseEntity<*>) {
        // The loading dialog was opened in onEnter before the refund request, so it closes whether
        // the request succeeded or failed.
        LoadingDialog.dismiss()
        if (!response.isSuccessful) {
            IconToast.makeIconText(mContext, response.message, 4).show()
            return
        }
        // After a successful refund, the same order is fetched again to show its new status, and
        // event 7003 is posted to other subscribers.
        showLoadingView()
        mModel.httpOrderDetail(type, orderNo)
        EventBus().post(McPublicEventBus(7003))
        IconToast.makeIconText(mContext, response.message, 2).show()
    }

    private fun onCopyClick(fragment: McOrderDetailFragment, view: View) {
        copy(fragment.orderNo)
        IconToast.makeText(mContext, "已复制到剪贴板").show()
    }

    private fun onButton1Click(fragment: McOrderDetailFragment, view: View) {
        // Any buttonType other than 1, 2 or 3, including 0, leaves the click without effect.
        when (fragment.buttonType) {
            1 -> {
                fragment.showCommonDialog("确定进行退款吗？", "取消", "确定", object :
                    McHitDialog.OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(fragment.context)
                        mModel.httpOrderRefund(fragment.orderNo)
                    }

                    override fun onCancel() {

                    }
                })
            }
            // Keeps the current order number but switches type to REFUND_ORDER, so the reloaded
            // detail is drawn through the refund branch.
            2 -> fragment.http(
                OrderType.REFUND_ORDER,
                fragment.orderNo
            )
            3 -> {
                fragment.http(OrderType.ORDER, fragment.orderNo)
            }
        }
    }

    /**
     * 刷新
     */
    fun http(type: Int, orderNo: String) {
        // Both values are stored before the request so that retry and the post-refund reload
        // repeat the same query.
        this.orderNo = orderNo
        this.type = type
        // In landscape, an empty order number only hides the content and sends no request; in all
        // other cases the content stays hidden until the response arrives.
        if (McApplication.getInstance().isHorizontalScreen && orderNo.isEmpty()) {
            viewBinding.group.visibility = View.GONE
        } else {
            viewBinding.group.visibility = View.GONE
            showLoadingView()
            mModel.httpOrderDetail(type, orderNo)
        }

    }

    private fun retryLoadDetail(fragment: McOrderDetailFragment, view: View?) {
        fragment.showLoadingView()
        mModel.httpOrderDetail(fragment.type, fragment.orderNo)
    }

    @SuppressLint("WrongConstant")
    private fun detailData(data: McOrderDetailEntity) {
        // Null fields are shown as empty text.
        viewBinding.tvOrderStatus.text = data.orderStatusDesc ?: ""
        viewBinding.tvShopName.text = data.shoppeName ?: ""
        viewBinding.tvBarCode.text = data.shoppeCode ?: ""

        viewBinding.tvOrderCreateTimeValue.text = data.createdAt ?: ""
        val remark = data.customerRemark ?: ""
        // A null or empty remark shows the placeholder text instead of a blank.
        viewBinding.tvRemarkValue.text = if (remark == "") "无" else remark
        viewBinding.tvTotalAmountValue.text =
            getString(R2.string.rmb) + PriceTool.trailingZeros(data.totalPayAmount)
        viewBinding.tvPointValue.text = PriceTool.trailingZeros(data.totalGiveIntegral)

        // Any type other than OrderType.ORDER is drawn as a refund order.
        if (type == OrderType.ORDER) {
            viewBinding.tvOrderNoValue.text = data.orderNo ?: ""
            viewBinding.tvPaidInKey.text = "实付"
            viewBinding.tvPaidInValue.text =
                getString(R2.string.rmb) + PriceTool.trailingZeros(data.realPayAmount)
            viewBinding.tvTimeKey.text = "付款时间："
            viewBinding.tvTimeValue.text = data.payTime ?: ""
            viewBinding.tvBuyInfo?.text = "付款信息"

            // Viewing the refund takes priority: with allowQueryReturn = 1 and allowReturn = 1,
            // the button shows "查看退款单" and buttonType becomes 2.
            if (data.allowQueryReturn == 1) {
                viewBinding.tvButton1.visibility = View.VISIBLE
                viewBinding.tvButton1.text = "查看退款单"
                buttonType = 2
            } else if (data.allowReturn == 1) {
                viewBinding.tvButton1.visibility = View.VISIBLE
                viewBinding.tvButton1.text = "退款"
                buttonType = 1
            } else {
                viewBinding.tvButton1.visibility = View.GONE
                buttonType = 0
            }
        } else {
            viewBinding.tvBuyInfo?.text = "退款信息"
            viewBinding.tvOrderNoValue.text =
                data.refundOrderNo ?: ""
            viewBinding.tvPaidInKey.text = "实退"
            viewBinding.tvPaidInValue.text =
                getString(R2.string.rmb) + PriceTool.trailingZeros(data.refundCashAmount)
            viewBinding.tvTimeKey.text = "退款时间："
            viewBinding.tvTimeValue.text = data.refundTime ?: ""
            viewBinding.tvButton1.text = "查看原订单"
            buttonType = 3
        }
        // detailData runs on every load, so the earlier payment rows are removed first.
        viewBinding.llPayInfo.removeAllViews()
        viewBinding.llPayInfo2?.removeAllViews()

        if (McApplication.getInstance().isHorizontalScreen) {
            // Landscape: alternate payment items between the two columns
            data.paymentResponseList?.let {
                // Even indexes go to llPayInfo and odd ones to llPayInfo2; for five items, indexes
                // 0, 2 and 4 fill the first column and 1 and 3 the second.
                for (i in it.indices) {
                    // Rows are only created while the fragment has a context.
                    context?.let { context ->
                        val view = McPayInfoItemView(context)
                        view.setData(it[i].name + "：", it[i].value)
                        if ((i % 2) == 0) {
                            viewBinding.llPayInfo.addView(view)
                        } else {
                            viewBinding.llPayInfo2?.addView(view)
                        }
                    }
                }
            }
        } else {
            data.paymentResponseList?.forEach {
                context?.let { context ->
                    val view = McPayInfoItemView(context)
                    view.setData(it.name ?: "", it.value ?: "")
                    viewBinding.llPayInfo.addView(view)
                }
            }
        }
    }

    private fun copy(content: String) {
        // A clipboard failure is only printed, so onCopyClick shows its toast either way.
        try {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("playerId", content)
            clipboard.setPrimaryClip(mClipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCommonDialog(title: String, cancel: String, confirm: String, listener: McHitDialog.OnButtomListener) {
        // Only one prompt dialog exists; while it is showing, further requests are ignored and its
        // listener is not replaced.
        if (mPromptDialog == null) {
            mPromptDialog = McHitDialog()
        }

        if (mPromptDialog == null || !mPromptDialog!!.isShow) {
            // The cast requires the host context to be an AppCompatActivity; the dialog is added
            // to its support fragment manager under the tag "dialog".
            mPromptDialog!!.setTitle(title).setContent("")
                .setCancel(cancel).setEnter(confirm).setListener(listener)
                .show((mContext as AppCompatActivity).supportFragmentManager, "dialog")
        }
    }
}
