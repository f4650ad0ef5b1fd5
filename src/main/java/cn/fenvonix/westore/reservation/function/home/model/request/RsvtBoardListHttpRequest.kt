/*
 * Describes the reservation board list call for the shared request base: it names the endpoint and
 * the response class to parse into, while Param carries the date and page number.
 */
package cn.fenvonix.westore.reservation.function.home.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtBoardListResponseBean
import java.io.Serializable

/**
 * 预约看板接口
 */
class RsvtBoardListHttpRequest(callback: AppHttpCallback<RsvtBoardListHttpRequest, RsvtBoardListResponseBean>?) : BaseAppRequest<RsvtBoardListResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/seat/board/list-page"
    }

    override fun getClazz(): Class<RsvtBoardListResponseBean> {
        return RsvtBoardListResponseBean::class.java
    }

    class Param(var currDate: String, var pageNum: Int) : Serializable {
        /**
         * Defaults to 10 items per page; it is a var outside the constructor, so callers can
         * change it after building a Param.
         */
        var pageSize = 10
    }
}
