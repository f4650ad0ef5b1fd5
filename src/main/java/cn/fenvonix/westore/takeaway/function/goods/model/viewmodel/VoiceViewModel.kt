/*
 * Turns a pushed order number into ticket content for the caller's OnTicket listener. It is a
 * plain class rather than an Android ViewModel, so it holds no LiveData. Each httpVoiceInfo call
 * starts a request whose callback invokes onTicket exactly once. No network, a failure, a null
 * answer, an unsuccessful answer and missing data all collapse to null, so the listener cannot
 * tell them apart.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTicketInfoResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeOrderPrintInfoHttpRequest
import com.cyredex.retail.westore.printer.content.TakeTicketContent

/**
 * Fetches the ticket of an order that arrived by push, to announce and print it automatically;
 * [onTicket] gets the ticket, or null when it could not be had.
 */
class VoiceViewModel(private val onTicket: OnTicket) {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnTicket {
        fun onTicket(content: TakeTicketContent?)
    }

    fun httpVoiceInfo(orderNo: String) {
        val request = TakeOrderPrintInfoHttpRequest(object : AppHttpCallback<TakeOrderPrintInfoHttpRequest, TakeTicketInfoResponseBean>() {
            override fun onNotNet(request: TakeOrderPrintInfoHttpRequest?) = onTicket.onTicket(null)

            override fun onNonNetworkFailure(request: TakeOrderPrintInfoHttpRequest?, error: ErrorException?) = onTicket.onTicket(null)

            override fun onResponse(request: TakeOrderPrintInfoHttpRequest?, response: HttpResponse<TakeTicketInfoResponseBean>?) =
                onTicket.onTicket(response?.value?.takeIf { it.isSuccessful }?.data)
        })
        // an order announced by push is printed automatically
        request.addJsonParam(TakeOrderPrintInfoHttpRequest.Param(orderNo, 1))
        request.start()
    }
}
