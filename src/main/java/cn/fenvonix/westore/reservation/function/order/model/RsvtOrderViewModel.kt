/*
 * Fetches reservation order lists, single order details and order operations over HTTP, and
 * publishes each result into its own LiveData, which screens read through orderList, orderDetail
 * and orderOperate. Each http method builds a request with a callback, attaches a JSON parameter
 * object, then starts it. A server response is published as received, and may be null. No network
 * publishes a synthetic bean with code -10001 and NOT_NET, and any other failure publishes code
 * -10002 with the exception's message, so observers tell outcomes apart by code.
 */
package cn.fenvonix.westore.reservation.function.order.model

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailResponseBean
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderListResponseBean
import cn.fenvonix.westore.reservation.function.order.model.request.RsvtOrderDetailHttpRequest
import cn.fenvonix.westore.reservation.function.order.model.request.RsvtOrderListHttpRequest
import cn.fenvonix.westore.reservation.function.order.model.request.RsvtOrderOperateHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtOrderViewModel : BaseViewModel() {

    /**
     * Each list call overwrites this value with its page or error bean, so observers see the
     * latest result.
     */
    private var mOrderListLiveData = MutableLiveData<RsvtOrderListResponseBean>()

    private var mOrderDetailLiveData = MutableLiveData<RsvtOrderDetailResponseBean>()

    /**
     * Star-projected so it can hold both the server's entity and the anonymous BaseEntity<String>
     * objects built for errors.
     */
    private var mOrderLiveData = MutableLiveData<BaseEntity<*>>()

    /**
     * An orderStatus of 2 is sent through Param with that status. An orderStatus of -1 goes
     * through Param2, which is built without any status argument.
     */
    fun httpOrderList(orderNoOrPhone: String, orderStatus: Int, orderTimeStart: String, orderTimeEnd: String, pageNum: Int) {
        val request = RsvtOrderListHttpRequest(object : AppHttpCallback<RsvtOrderListHttpRequest, RsvtOrderListResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtOrderListHttpRequest?, e: ErrorException?) {
                val bean = RsvtOrderListResponseBean()
                bean.code = -10002
                bean.message = e?.message
                mOrderListLiveData.value = bean
            }

            override fun onNotNet(request: RsvtOrderListHttpRequest?) {
                val bean = RsvtOrderListResponseBean()
                bean.code = -10001
                bean.message = NOT_NET
                mOrderListLiveData.value = bean
            }

            override fun onResponse(request: RsvtOrderListHttpRequest?, response: HttpResponse<RsvtOrderListResponseBean>?) {
                // A null response or value publishes null, so observers must handle a null bean as
                // well as the error codes.
                mOrderListLiveData.value = response?.value
            }
        })
        // -1 means no status filter
        if(orderStatus == -1){
            request.addJsonParam(RsvtOrderListHttpRequest.Param2(orderNoOrPhone, orderTimeStart, orderTimeEnd, pageNum))
        }else{
            request.addJsonParam(RsvtOrderListHttpRequest.Param(orderNoOrPhone, orderStatus, orderTimeStart, orderTimeEnd, pageNum))
        }
        request.start()
    }

    fun httpOrderDetail(orderNo: String) {
        val request = RsvtOrderDetailHttpRequest(object : AppHttpCallback<RsvtOrderDetailHttpRequest, RsvtOrderDetailResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtOrderDetailHttpRequest?, e: ErrorException?) {
                val bean = RsvtOrderDetailResponseBean()
                bean.code = -10002
                bean.message = e?.message
                mOrderDetailLiveData.value = bean
            }

            override fun onNotNet(request: RsvtOrderDetailHttpRequest?) {
                val bean = RsvtOrderDetailResponseBean()
                bean.code = -10001
                bean.message = NOT_NET
                mOrderDetailLiveData.value = bean
            }

            override fun onResponse(request: RsvtOrderDetailHttpRequest?, response: HttpResponse<RsvtOrderDetailResponseBean>?) {
                // As with the list, a missing response publishes null rather than an error bean.
                mOrderDetailLiveData.value = response?.value
            }
        })
        request.addJsonParam(RsvtOrderDetailHttpRequest.Param(orderNo))
        request.start()
    }

    /**
     * Every operation type shares one LiveData, so two operations started close together cannot be
     * told apart by observers.
     */
    fun httpOrderOperate(orderNo: String, reason: String, type: Int) {
        val request = RsvtOrderOperateHttpRequest(object : AppHttpCallback<RsvtOrderOperateHttpRequest, BaseEntity<*>>() {
            override fun onNonNetworkFailure(request: RsvtOrderOperateHttpRequest?, e: ErrorException?) {
                // The anonymous subclass is filled through apply, so it carries the same code and
                // message fields as the list and detail error beans.
                mOrderLiveData.value = object : BaseEntity<String>() {}.apply {
                    code = -10002
                    message = e?.message
                }
            }

            override fun onNotNet(request: RsvtOrderOperateHttpRequest?) {
                mOrderLiveData.value = object : BaseEntity<String>() {}.apply {
                    code = -10001
                    message = NOT_NET
                }
            }

            override fun onResponse(request: RsvtOrderOperateHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                mOrderLiveData.value = response?.value
            }
        })
        request.addJsonParam(RsvtOrderOperateHttpRequest.Param(orderNo, reason, type))
        request.start()
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and set values on it.
     */
    fun orderList(): MutableLiveData<RsvtOrderListResponseBean> {
        return mOrderListLiveData;
    }

    fun orderDetail(): MutableLiveData<RsvtOrderDetailResponseBean> {
        return mOrderDetailLiveData;
    }

    fun orderOperate(): MutableLiveData<BaseEntity<*>> {
        return mOrderLiveData;
    }
}
