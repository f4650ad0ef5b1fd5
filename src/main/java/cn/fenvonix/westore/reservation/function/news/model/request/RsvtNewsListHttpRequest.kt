/*
 * Binds the message-page endpoint path to its response bean. The caller adds a Param as JSON and
 * then starts the request.
 */
package cn.fenvonix.westore.reservation.function.news.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtNewsListResponseBean
import java.io.Serializable

/**
 * 预约消息列表接口: one page of the messages up to endDatetime.
 */
class RsvtNewsListHttpRequest(callback: AppHttpCallback<RsvtNewsListHttpRequest, RsvtNewsListResponseBean>?) : BaseAppRequest<RsvtNewsListResponseBean>(callback) {
    override fun getApiPath() = "/seat/news/page"

    override fun getClazz() = RsvtNewsListResponseBean::class.java

    class Param(var endDatetime: String, var pageNum: Int) : Serializable {
        /**
         * Always 10, since it is not a constructor argument; to change the page size, set it on
         * the Param before adding it.
         */
        var pageSize = 10
    }
}
