/*
 * Shows one reservation order's details and lets staff cancel it, revoke a request or confirm the
 * customer's arrival. A caller passes the order number to http(), which asks RsvtOrderViewModel
 * for the detail. The observed response fills every section in detailData, which picks the visible
 * rows and bottom buttons from the order status and starts a payment countdown. Button clicks open
 * a shared confirmation dialog whose confirm action sends an operation request; its observed
 * result reloads the detail and posts an event. orderNo and the detail entity are lateinit, so
 * http() and a successful load must come before the paths that read them.
 */
package cn.fenvonix.westore.reservation.function.order

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentOrderDetailBinding
import cn.fenvonix.westore.reservation.function.order.model.OrderOperateType
import cn.fenvonix.westore.reservation.function.order.model.OrderStatus
import cn.fenvonix.westore.reservation.function.order.model.RsvtOrderViewModel
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailEntity
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailResponseBean
import cn.fenvonix.westore.reservation.global.RsvtPublicEventBus
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog.OnButtomListener
import com.cyredex.retail.westore.base.eventbus.EventBus
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.utils.CustomCountDownTimer
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * 订单详情
 */
class RsvtOrderDetailFragment : BaseAppFragment<RsvtFragmentOrderDetailBinding>(){
    /**
     * Resolves to this same fragment on first access.
     */
    val instance: RsvtOrderDetailFragment by lazy { this }
    /**
     * Assigned in initData; every request and both observed LiveData streams go through it.
     */
    private lateinit var model: RsvtOrderViewModel
    /**
     * Set only by http(); the retry handler and the post-operation reload read it, so they depend
     * on http() having run first.
     */
    private lateinit var orderNo: String
    /**
     * Set only when a detail response succeeds; the click handlers read it, so they assume a
     * detail has already loaded.
     */
    private lateinit var mOrderDetailEntity: RsvtOrderDetailEntity
    /**
     * One confirmation dialog, created on first use and reused by every action that asks for
     * confirmation.
     */
    private var mPromptDialog: RsvtHitDialog? = null
    private var mTrackDialog: RsvtOrderTrackDialog? = null
    private var mRefundDetailDialog: RsvtOrderRefundDetailDialog? = null
    /**
     * At most one countdown runs at a time: countDown stops the old timer before starting a new
     * one.
     */
    private var mCountDownTimer: CustomCountDownTimer? = null

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        // The retry action of the HTTP status view re-requests the current order through
        // reloadOrderDetail.
        initHttpStatusViewManager(viewBinding!!.root, R.id.ll_http_status) { v -> reloadOrderDetail(v) }
        dismissStatusView()
        model =
            ViewModelProvider(this).get(RsvtOrderViewModel::class.java)
        // Both observers are bound to this fragment's lifecycle, so responses are delivered only
        // while it is active.
        model.orderDetail().observe(this) { data -> onDetailResponse(data) }
        model.orderOperate().observe(this) { data -> onOperateResponse(data) }
    }

    /**
     * 初始化事件
     */
    override fun initListener() {
        super.initListener()
        viewBinding?.tvOrderStatus?.setOnClickListener { onStatusClick(it) }
        viewBinding?.ivStatusArrow?.setOnClickListener { onStatusArrowClick(it) }
        viewBinding?.ivContact?.setOnClickListener { onContactClick(it) }
        viewBinding?.ivCustomerContact?.setOnClickListener { onCustomerContactClick(it) }

        //复制订单id
        viewBinding?.tvCopy?.setOnClickListener {
            onCopyOrderNoClick(it)

        }

        //点击取消按钮
        viewBinding?.tvButton1?.setOnClickListener { onButton1Click(it) }

        //点击确定到店按钮
        viewBinding?.tvButton2?.setOnClickListener { onConfirmArriveClick(it) }

        //点击退款明细按钮
        viewBinding!!.tvRefundDetail.setOnClickListener {
            // Shows the refund detail dialog, which receives the order amount as its total.
            onRefundDetailClick(it)
        }
    }


    /**
     * 重新加载订单数据
     * @param v View
     */
    private fun reloadOrderDetail(v: View) {
        // Called from the error view's retry action; it reuses the last orderNo given to http().
        showLoadingView()
        model.httpOrderDetail(orderNo)
    }

    /**
     * 订单请求
     * @param orderNo String
     */
    fun http(orderNo: String) {
        // Stored before the early return so a later reload uses this value even when no request is
        // sent now.
        this.orderNo = orderNo
        // In landscape mode an empty order number means nothing is selected: the content and
        // bottom bar are hidden and no request is made.
        if (RsvtApplication.getInstance().isHorizontalScreen && orderNo.isEmpty()) {
            viewBinding!!.content.visibility = View.GONE
            viewBinding!!.viewBottom.visibility = View.GONE
            return
        }
        // Old content stays hidden until a successful response makes it visible again in
        // onDetailResponse.
        viewBinding!!.content.visibility = View.GONE
        viewBinding!!.viewBottom.visibility = View.GONE
        showLoadingView()
        model.httpOrderDetail(orderNo)
    }

    /**
     * 点击页面显示的取消按钮
     * @param it View
     */
    private fun onButton1Click(it: View) {
        // The status set by detailData decides the button text: "撤销申请" (revoke) for WAIT_VERIFY,
        // "取消订单" (cancel) for WAIT_PAY and WAIT_ARRIVE, so this branch mirrors that choice.
        if (mOrderDetailEntity.orderStatus == OrderStatus.WAIT_VERIFY) {
            showCommonDialog(
                "请确定是否撤销申请",
                "取消", "确定", object : OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(mContext)
                        model.httpOrderOperate(
                            mOrderDetailEntity.orderNo,
                            "",
                            OrderOperateType.REVOKE
                        )
                    }

                    override fun onCancel() {}
                })
        } else if (mOrderDetailEntity.orderStatus == OrderStatus.WAIT_ARRIVE) {
            // Cancelling an order awaiting arrival warns that an administrator will review it,
            // then sends the same CANCEL operation as the plain branch.
            showCommonDialog(
                "请确认已与顾客沟通！确认后将由管理员审核，需与管理员说明情况",
                "未确定", "确定", object : OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(mContext)
                        model.httpOrderOperate(
                            mOrderDetailEntity.orderNo,
                            "",
                            OrderOperateType.CANCEL
                        )
                    }

                    override fun onCancel() {}
                })
        } else {
            // Reached for WAIT_PAY, the only other status where detailData shows this button.
            showCommonDialog(
                "请确认是否取消订单",
                "取消", "确定", object : OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(mContext)
                        model.httpOrderOperate(
                            mOrderDetailEntity.orderNo,
                            "",
                            OrderOperateType.CANCEL
                        )
                    }

                    override fun onCancel() {}
                })
        }
    }


    /**
     * 显示订单状态，点击状态弹框
     * @param it View
     */
    private fun onStatusClick(it: View) {
        statusDialog()
    }

    /**
     * 显示订单状态轨迹弹框
     */
    fun statusDialog() {
        // Returns without showing anything when the order has no trace list.
        val orderTraceList: List<RsvtOrderDetailEntity.OrderTrace> = mOrderDetailEntity.orderTraceList ?: return
        if (mTrackDialog == null) {
            mTrackDialog =
                RsvtOrderTrackDialog()
        }
        // The dialog is reused, and the isShow check keeps a second tap from showing it twice; the
        // cast requires the host to be an AppCompatActivity.
        if (mTrackDialog != null && !mTrackDialog!!.isShow) {
            mTrackDialog!!.setData(orderTraceList).show(
                (mContext as AppCompatActivity).supportFragmentManager,
                "dialog"
            )
        }
    }

    /**
     * 点击页面显示的状态按钮
     * @param it View
     */
    private fun onStatusArrowClick(it: View) {
        statusDialog()
    }

    /**
     * 点击联系商家的联系电话
     * @param it View
     */
    private fun onContactClick(it: View) {
        // The phone number is read from the view tag that detailData stores, not from the
        // displayed text.
        val phone = viewBinding?.ivContact?.tag as String
        callPhone(phone)
    }

    /**
     * 点击联系顾客的联系电话
     * @param it View
     */
    private fun onCustomerContactClick(it: View) {
        // The customer's number likewise comes from the tag set in detailData; the shown text is
        // masked by settingPhone.
        val phone = viewBinding?.ivCustomerContact?.tag as String
        callPhone(phone)
    }

    /**
     * 点击复制订单单号
     * @param it View
     */
    private fun onCopyOrderNoClick(it: View) {
        // The toast follows regardless of the outcome, because copy handles its own exceptions.
        copy(mOrderDetailEntity.orderNo)
        IconToast.makeText(mContext, "已复制到剪贴板").show()
    }

    /**
     * 点击页面显示的确定到店按钮
     * @param it View
     */
    private fun onConfirmArriveClick(it: View) {
        // After confirmation this sends the ARRIVE operation; the result comes back through
        // onOperateResponse.
        showCommonDialog(
            "请确定顾客是否已到店",
            "取消", "确定", object : OnButtomListener {
                override fun onEnter() {
                    LoadingDialog.show(mContext)
                    model.httpOrderOperate(
                        mOrderDetailEntity.orderNo,
                        "",
                        OrderOperateType.ARRIVE
                    )
                }

                override fun onCancel() {}
            })
    }


    /**
     * 点击页面显示的退款明细按钮
     * @param it View
     */
    private fun onRefundDetailClick(it: View) {
        refundDetailDialog(mOrderDetailEntity.orderAmount)
    }

    /**
     * 显示订单退款明细数据
     * @param total String
     */
    private fun refundDetailDialog(total: String) {
        // Created once, then reused until onDestroy clears it.
        if (mRefundDetailDialog == null) {
            mRefundDetailDialog =
                RsvtOrderRefundDetailDialog()
        }
        // The isShow check keeps repeated taps from stacking the dialog.
        if (mRefundDetailDialog != null && !mRefundDetailDialog!!.isShow) {
            mRefundDetailDialog!!.setData(total).show(
                (mContext as AppCompatActivity).supportFragmentManager,
                "refund"
            )
        }
    }

    /**
     * 订单详情
     * @param bean RsvtOrderDetailResponseBean
     */
    private fun onDetailResponse(bean: RsvtOrderDetailResponseBean) {
        // Success needs both a successful flag and non-null data; anything else hides the content
        // and bottom bar and shows the error view with the server message.
        if (bean.isSuccessful && bean.data != null) {
            dismissStatusView()
            val data: RsvtOrderDetailEntity? =
                bean.data
            if (data != null) {
                // The bottom bar is not shown here; detailData decides its visibility from the
                // order status.
                viewBinding!!.content.visibility = View.VISIBLE
                // Saved before rendering so the click handlers act on the order now on screen.
                mOrderDetailEntity = data
                // Scrolls back to the top so a newly loaded order does not open at the previous
                // order's scroll position.
                viewBinding!!.nvList.scrollTo(0, 0)
                detailData(data)
            }
        } else {
            viewBinding!!.content.visibility = View.GONE
            viewBinding!!.viewBottom.visibility = View.GONE
            showErrorView(bean.message)
        }
    }

    /**
     * 设置订单中的详细数据
     * @param data RsvtOrderDetailEntity
     */
    @SuppressLint("WrongConstant")
    private fun detailData(data: RsvtOrderDetailEntity) {
        viewBinding!!.tvOrderStatus.text = data.orderStatusDesc
        //是否显示补充说明
        if (TextUtils.isEmpty(data.orderStatusTips)) {
            viewBinding!!.tvOrderStatusTip.visibility = View.GONE
        } else {
            viewBinding!!.tvOrderStatusTip.visibility = View.VISIBLE
            viewBinding!!.tvOrderStatusTip.text = data.orderStatusTips
        }
        //退款明细
        if (data.orderStatus == OrderStatus.REFUNDING
            || data.orderStatus == OrderStatus.REFUNDED
        ) {
            viewBinding!!.clRefund.visibility = View.VISIBLE
            viewBinding!!.tvRefund.text =
                if (data.orderStatus == OrderStatus.REFUNDED) data.alreadyRefundDesc ?: "" else "查看退款明细"
        } else {
            viewBinding!!.clRefund.visibility = View.GONE
        }
        viewBinding!!.tvShopName.text = data.shoppeName
        viewBinding!!.tvShopAddress.text = data.shoppeAddress
        //加载名店Logo
        com.bumptech.glide.Glide.with(mContext).load(data.shoppeLogo)
            .into(viewBinding!!.ivShopIcon)
        viewBinding!!.tvContactValue.text = data.contactDetail

        //氛围店布局设置
        if (TextUtils.isEmpty(data.ambienceName)) {
            viewBinding!!.tvAtmosphereKey.visibility = View.GONE
            viewBinding!!.tvAtmosphereValue.visibility = View.GONE
        } else {
            viewBinding!!.tvAtmosphereKey.visibility = View.VISIBLE
            viewBinding!!.tvAtmosphereValue.visibility = View.VISIBLE
            viewBinding!!.tvAtmosphereValue.text = data.ambienceName
        }
        viewBinding!!.tvDinnerTimeValue.text = data.dineTimeDesc
        viewBinding!!.tvTableInfoValue.text = data.positionInfoDesc
        viewBinding!!.tvBookAmountValue.text = data.orderAmountDesc
        viewBinding!!.tvOrderStatus.text = data.orderStatusDesc

        //订单备注布局设置
        if (TextUtils.isEmpty(data.buyerRemark)) {
            viewBinding!!.clRemark.visibility = View.GONE
        } else {
            viewBinding!!.clRemark.visibility = View.VISIBLE
            viewBinding!!.tvOrderRemarkValue.text = data.buyerRemark
        }
        // Both phone numbers are kept in view tags for the contact click handlers.
        viewBinding?.ivCustomerContact?.tag = data.memberPhone
        viewBinding?.ivContact?.tag = data.contactPhone
        //退款规则列表
        val refundRules: List<String>? = data.refundRulesArray
        // Rules are joined into HTML: the first is wrapped in a font color tag plus a space, and
        // "<br>" separates entries but does not follow the last. For ["A","B"] this gives "<font
        // color=...>A</font> <br>B".
        if (refundRules != null) {
            val stringBuilder = StringBuilder()
            var i = 0
            for (size in refundRules) {
                if (i == 0) {
                    stringBuilder.append(
                        "<font color='#FF8812'>" + size + "</font>" + " "
                    )
                } else {
                    stringBuilder.append(size)
                }
                if (i < refundRules.size - 1) {
                    stringBuilder.append("<br>")
                }
                i++
            }
            // An empty list leaves the builder empty, so the text view keeps whatever it showed
            // before.
            if (stringBuilder.isNotEmpty()) {
                viewBinding!!.tvRefundRuleValue.text =
                    HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }
        // The customer's name is followed by the masked number from settingPhone.
        viewBinding!!.tvCustomerPhone.text = data.memberName + " " + settingPhone(data.memberPhone)
        viewBinding!!.tvOrderIdValue.text = data.orderNo
        viewBinding!!.tvOrderCreateTimeValue.text = data.orderTime
        // Unpaid orders hide every payment row; otherwise each row appears only when its value is
        // non-empty.
        if (data.orderStatus == OrderStatus.WAIT_PAY) {
            viewBinding!!.clPay.visibility = View.GONE
            viewBinding!!.tvOrderTsn.visibility = View.GONE
            viewBinding!!.tvOrderTsnValue.visibility = View.GONE
            viewBinding!!.tvPayTimeKey.visibility = View.GONE
            viewBinding!!.tvPayTimeValue.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(data.transactionNo)) {
                viewBinding!!.tvOrderTsn.visibility = View.GONE
                viewBinding!!.tvOrderTsnValue.visibility = View.GONE
            } else {
                viewBinding!!.tvOrderTsn.visibility = View.VISIBLE
                viewBinding!!.tvOrderTsnValue.visibility = View.VISIBLE
                viewBinding!!.tvOrderTsnValue.text = data.transactionNo
            }
            if (TextUtils.isEmpty(data.payTime)) {
                viewBinding!!.tvPayTimeKey.visibility = View.GONE
                viewBinding!!.tvPayTimeValue.visibility = View.GONE
            } else {
                viewBinding!!.tvPayTimeKey.visibility = View.VISIBLE
                viewBinding!!.tvPayTimeValue.visibility = View.VISIBLE
                viewBinding!!.tvPayTimeValue.text = data.payTime
            }
            if (TextUtils.isEmpty(data.payName)) {
                viewBinding!!.clPay.visibility = View.GONE
            } else {
                viewBinding!!.clPay.visibility = View.VISIBLE
                viewBinding!!.tvPayValue.text = data.payName
            }
        }
        // Bottom bar by status: WAIT_PAY shows only the cancel button, WAIT_ARRIVE shows cancel
        // and confirm-arrival, WAIT_VERIFY shows revoke and confirm-arrival, and any other status
        // hides the bar.
        if (data.orderStatus == OrderStatus.WAIT_PAY) {
            viewBinding!!.viewBottom.visibility = View.VISIBLE
            viewBinding!!.tvButton1.text = "取消订单"
            viewBinding!!.tvButton1.visibility = View.VISIBLE
            viewBinding!!.tvButton2.visibility = View.GONE
        } else if (data.orderStatus == OrderStatus.WAIT_ARRIVE) {
            viewBinding!!.viewBottom.visibility = View.VISIBLE
            viewBinding!!.tvButton1.text = "取消订单"
            viewBinding!!.tvButton1.visibility = View.VISIBLE
            viewBinding!!.tvButton2.visibility = View.VISIBLE
        } else if (data.orderStatus == OrderStatus.WAIT_VERIFY) {
            viewBinding!!.viewBottom.visibility = View.VISIBLE
            viewBinding!!.tvButton1.text = "撤销申请"
            viewBinding!!.tvButton1.visibility = View.VISIBLE
            viewBinding!!.tvButton2.visibility = View.VISIBLE
        } else {
            viewBinding!!.viewBottom.visibility = View.GONE
        }
        // The tip block appears only while an application awaits verification.
        if (data.orderStatus == OrderStatus.WAIT_VERIFY) {
            viewBinding!!.llTip.visibility = View.VISIBLE
        } else {
            viewBinding!!.llTip.visibility = View.GONE
        }
        // remainingPaymentTime is in seconds: the text is filled at once, then the timer receives
        // milliseconds, so 90 becomes 90000.
        if (data.remainingPaymentTime > 0) {
            viewBinding!!.tvCountTime.visibility = View.VISIBLE

            //设置页面倒计时文字
            viewBinding!!.tvCountTime.text = getTimeToast(data.remainingPaymentTime)

            //设置倒计时
            countDown(data.remainingPaymentTime * 1000L)
        } else {
            viewBinding!!.tvCountTime.visibility = View.GONE
        }
    }

    /**
     * 设置页面剩余支付时间
     * @param time Int
     * @return String
     */
    fun getTimeToast(time: Int): String {
        // Splits seconds into minutes and seconds: 45 gives "剩余：45秒" and 125 gives "剩余：2分5秒".
        return when {
            time < 60 -> {
                "剩余：$time" + "秒"
            }
            else -> {
                "剩余：${time / 60}" + "分${time % 60}" + "秒"
            }
        }
    }

    /**
     * 设置手机号前三位后四位
     * @param phone String
     * @return String
     */
    fun settingPhone(phone: String): String {
        // Masks the middle four digits of any 11-digit run: "12345678901" becomes "123****8901".
        // Empty input returns "" and shorter numbers pass through unchanged.
        return when {
            TextUtils.isEmpty(phone) -> ""
            else -> phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        }
    }

    /**
     * 复制订单单号
     * @param text String
     */
    private fun copy(text: String) {
        // Any failure while getting the clipboard or setting the clip is caught and only printed.
        try {
            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            cmb!!.setPrimaryClip(ClipData.newPlainText("playerId", text))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 订单撤销/取消/到店操作的回调
     * @param data BaseEntity<String>
     */
    private fun onOperateResponse(data: BaseEntity<*>) {
        // The loading dialog opened before the request is closed on both success and failure.
        LoadingDialog.dismiss()
        // On failure only the server message is shown, and the detail is not reloaded.
        if (!data.isSuccessful) {
            IconToast.makeIconText(mContext, data.message, 4).show()
            return
        }
        // On success the detail is fetched again so the status and buttons reflect the operation,
        // and a RsvtPublicEventBus with code 2001 is posted.
        showLoadingView()
        model.httpOrderDetail(orderNo)
        EventBus().post(RsvtPublicEventBus(2001))
        IconToast.makeIconText(
            mContext,
            data.message,
            2
        ).show()
    }


    /**
     * 点击页面显示的拨打电话按钮
     * @param phone String
     */
    private fun callPhone(phone: String) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
            // the exception and its toast handle devices with nothing to answer the intent.
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:$phone")
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            IconToast.makeText(mContext, "设备可能无拨号功能").show()
        }
    }

    /**
     * 显示业务二次弹框
     * @param title String
     * @param cancel String
     * @param enter String
     * @param listener OnButtomListener
     */
    private fun showCommonDialog(
        title: String, cancel: String, enter: String,
        listener: OnButtomListener
    ) {
        // One RsvtHitDialog is shared by all confirmations. A request made while it is showing is
        // dropped, so its listener is never attached.
        if (mPromptDialog == null) {
            mPromptDialog = RsvtHitDialog()
        }
        // Each call resets the title, an empty content, both button labels and the listener before
        // showing.
        if (mPromptDialog?.isShow != true) {
            mPromptDialog!!.setTitle(title).setContent("").setCancel(cancel)
                .setEnter(enter).setListener(listener).show(
                    (mContext as AppCompatActivity).supportFragmentManager,
                    "dialog"
                )
        }
    }

    /**
     * 设置页面倒计时
     * @param time Long
     */
    private fun countDown(time: Long) {
        // Pausing and stopping the old timer before replacing it keeps two timers from writing to
        // the same text view after a reload.
        if (null != mCountDownTimer) {
            mCountDownTimer!!.pause()
            mCountDownTimer!!.stop()
            mCountDownTimer = null
        }
        mCountDownTimer =
            CustomCountDownTimer(time, 1000, object : CustomCountDownTimer.OnCountDownListener {
                // Milliseconds are turned into whole seconds by integer division, so 89999 shows
                // "剩余：1分29秒".
                override fun onTick(millisUntilFinished: Long) {
                    viewBinding!!.tvCountTime.text =
                        getTimeToast((millisUntilFinished / 1000).toInt())
                }

                // When the countdown ends, the text changes to "订单已超时" (order timed out).
                override fun onFinish() {
                    viewBinding!!.tvCountTime.text =
                        "订单已超时"
                }

                override fun onCancel() {}
            })
        mCountDownTimer!!.start()
    }


    /**
     * 界面销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared here; the timer, whose callbacks dereference viewBinding, is
        // stopped further down.
        viewBinding = null
        // Each dialog is dismissed only if showing, and its reference is then dropped.
        if (mPromptDialog != null) {
            if (mPromptDialog!!.isShow) {
                mPromptDialog!!.dismiss()
            }
            mPromptDialog = null
        }
        if (mTrackDialog != null) {
            if (mTrackDialog!!.isShow) {
                mTrackDialog!!.dismiss()
            }
            mTrackDialog = null
        }
        if (mRefundDetailDialog != null) {
            if (mRefundDetailDialog!!.isShow) {
                mRefundDetailDialog!!.dismiss()
            }
            mRefundDetailDialog = null
        }
        // Unregisters from the event bus that initData enabled.
        setSupportEventBus(false)
        // Stopping the timer keeps its tick and finish callbacks from running after the binding
        // has been cleared.
        if (null != mCountDownTimer) {
            mCountDownTimer!!.pause()
            mCountDownTimer!!.stop()
            mCountDownTimer = null
        }
    }
}
