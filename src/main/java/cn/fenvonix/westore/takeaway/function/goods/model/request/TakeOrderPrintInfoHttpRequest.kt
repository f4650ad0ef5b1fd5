/*
 * Defines the request for an order's sale-invoice ticket data, which is read into
 * TakeTicketInfoResponseBean, with Param naming the order.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeTicketInfoResponseBean
import java.io.Serializable

class TakeOrderPrintInfoHttpRequest(callback: AppHttpCallback<TakeOrderPrintInfoHttpRequest, TakeTicketInfoResponseBean>) :
        BaseAppRequest<TakeTicketInfoResponseBean>(callback) {

    override fun getApiPath() = "/catering/work/sale/invoice"

    override fun getClazz() = TakeTicketInfoResponseBean::class.java

    /**
     * autoFlag defaults to 0, so a caller that passes only orderNo marks the print as not
     * automatic.
     */
    class Param(orderNo: String, autoFlag: Int = 0) : Serializable {
        var orderNo: String = orderNo

        var autoFlag: Int = autoFlag//是否是自动打印  0-不是 1-是
    }

}
