/*
 * Sends order list, order detail and refund HTTP requests and publishes each result into its own
 * LiveData holder, which callers observe through the three accessor methods. Each http method
 * builds its request with an anonymous callback, attaches a JSON parameter object, then calls
 * start. All three callbacks fill their holder the same way. A response posts its value, no
 * network posts a bean with code -10001 and NOT_NET, and any other failure posts code -10002 with
 * the exception message.
 */
package cn.fenvonix.westore.makecollections.function.order.model

import androidx.lifecycle.MutableLiveData

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.makecollections.base.BaseViewModel
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderDetailResponseBean
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderListResponseBean
import cn.fenvonix.westore.makecollections.function.order.model.request.McOrderDetailHttpRequest
import cn.fenvonix.westore.makecollections.function.order.model.request.McOrderListHttpRequest
import cn.fenvonix.westore.makecollections.function.order.model.request.McOrderRefundHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 订单 ViewModel
 *
 */
class McOrderViewModel : BaseViewModel() {

    /**
     * Receives both server responses and locally built error beans, so observers must check the
     * code rather than assume success.
     */
    private var mOrderListLiveData: MutableLiveData<McOrderListResponseBean> = MutableLiveData()

    private var mOrderDetailLiveData: MutableLiveData<McOrderDetailResponseBean> = MutableLiveData()

    /**
     * Despite the generic name, only the refund flow writes here, and it is exposed through
     * refund().
     */
    private var mOrderLiveData: MutableLiveData<BaseEntity<*>> = MutableLiveData()

    /**
     * Returns the mutable holder itself rather than a read-only LiveData, so callers can also set
     * values on it.
     */
    fun orderList(): MutableLiveData<McOrderListResponseBean> {
        return mOrderListLiveData
    }

    fun orderDetail(): MutableLiveData<McOrderDetailResponseBean> {
        return mOrderDetailLiveData
    }

    fun refund(): MutableLiveData<BaseEntity<*>> {
        return mOrderLiveData
    }

    /**
     * type goes into the request constructor, while the date range and page number travel in the
     * JSON parameter.
     */
    fun httpOrderList(type: Int, orderTimeStart: String, orderTimeEnd: String, pageNum: Int) {
        val request = McOrderListHttpRequest(type,
                object : AppHttpCallback<McOrderListHttpRequest, McOrderListResponseBean>() {
                    override fun onNotNet(request: McOrderListHttpRequest?) {
                        val bean = McOrderListResponseBean()
                        // -10001 is the no-network code shared by all three flows.
                        bean.setCode(-10001)
                        bean.setMessage(NOT_NET)
                        // LiveData.setValue must be called on the main thread, so this relies on
                        // the callback being delivered there.
                        mOrderListLiveData.setValue(bean)
                    }

                    override fun onResponse(request: McOrderListHttpRequest?, response: HttpResponse<McOrderListResponseBean>?) {
                        // If the response or its value is null, observers receive null rather than
                        // an error bean.
                        mOrderListLiveData.setValue(
                                response?.value
                        )
                    }

                    override fun onNonNetworkFailure(request: McOrderListHttpRequest?, exception: ErrorException?) {
                        val bean = McOrderListResponseBean()
                        // -10002 marks any other failure; the message is null when the exception
                        // or its message is null.
                        bean.setCode(-10002)
                        bean.setMessage(exception?.message)
                        mOrderListLiveData.setValue(bean)
                    }

                })
        request.addJsonParam(McOrderListHttpRequest.Param(orderTimeStart, orderTimeEnd, pageNum))
        request.start()
    }

    /**
     * Follows the same callback and error-code scheme as httpOrderList, sending only orderNo as
     * the JSON parameter.
     */
    fun httpOrderDetail(type: Int, orderNo: String) {
        val request = McOrderDetailHttpRequest(type,
                object : AppHttpCallback<McOrderDetailHttpRequest, McOrderDetailResponseBean>() {

                    override fun onNotNet(request: McOrderDetailHttpRequest?) {
                        val bean = McOrderDetailResponseBean()
                        bean.setCode(-10001)
                        bean.setMessage(NOT_NET)
                        mOrderDetailLiveData.setValue(bean)
                    }

                    override fun onResponse(request: McOrderDetailHttpRequest?, response: HttpResponse<McOrderDetailResponseBean>?) {
                        mOrderDetailLiveData.setValue(
                                response?.value
                        )
                    }

                    override fun onNonNetworkFailure(request: McOrderDetailHttpRequest?, exception: ErrorException?) {
                        val bean = McOrderDetailResponseBean()
                        bean.setCode(-10002)
                        bean.setMessage(exception?.message)
                        mOrderDetailLiveData.setValue(bean)
                    }

                })
        request.addJsonParam(McOrderDetailHttpRequest.Param(orderNo))
        request.start()
    }


    /**
     * Unlike the other two requests, this constructor takes no type argument.
     */
    fun httpOrderRefund(orderNo: String) {
        val request = McOrderRefundHttpRequest(
                object : AppHttpCallback<McOrderRefundHttpRequest, BaseEntity<*>>() {
                    override fun onNotNet(request: McOrderRefundHttpRequest?) {
                        // An anonymous subclass of BaseEntity<String> is built in place, since no
                        // dedicated bean class is used for refunds, and it fits the BaseEntity<*>
                        // holder.
                        mOrderLiveData.setValue(object : BaseEntity<String>() {}.apply {
                            setCode(-10001)
                            setMessage(NOT_NET)
                        })
                    }

                    override fun onResponse(request: McOrderRefundHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                        mOrderLiveData.setValue(
                                response?.value
                        )
                    }

                    override fun onNonNetworkFailure(request: McOrderRefundHttpRequest?, exception: ErrorException?) {

                        // Same construction as the no-network branch, but carrying code -10002 and
                        // the exception message.
                        mOrderLiveData.setValue(object : BaseEntity<String>() {}.apply {
                            setCode(-10002)
                            setMessage(exception?.message)
                        })
                    }

                })
        request.addJsonParam(McOrderRefundHttpRequest.Param(orderNo))
        request.start()
    }


}
