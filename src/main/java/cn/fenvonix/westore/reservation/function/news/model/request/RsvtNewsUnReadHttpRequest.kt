/*
 * Pairs the unread endpoint path with RsvtUnReadNewsResponseBean. RsvtNewsViewModel adds a Param
 * with the current time and page number, then starts the request.
 */
package cn.fenvonix.westore.reservation.function.news.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtUnReadNewsResponseBean
import java.io.Serializable

/**
 * 未读预约消息接口: the unread messages up to currentTime.
 */
class RsvtNewsUnReadHttpRequest(callback: AppHttpCallback<RsvtNewsUnReadHttpRequest, RsvtUnReadNewsResponseBean>?) : BaseAppRequest<RsvtUnReadNewsResponseBean>(callback) {
    override fun getApiPath() = "/seat/news/un-read"

    override fun getClazz() = RsvtUnReadNewsResponseBean::class.java

    class Param(var currentTime: String, var pageNum: Int) : Serializable {
        /**
         * Fixed at 10 per request unless changed on the Param before the Param is added.
         */
        var pageSize = 10
    }
}
