/*
 * Describes the request for the list of seat positions. It pairs a fixed endpoint path with
 * RsvtTableListResponseBean as the type the reply is read into.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableListResponseBean

import java.io.Serializable

class RsvtTableListHttpRequest( callback: AppHttpCallback<RsvtTableListHttpRequest, RsvtTableListResponseBean>?) : BaseAppRequest<RsvtTableListResponseBean>(callback){


    /**
     * Param declares no fields, so it carries no values for this request.
     */
    class Param: Serializable {

    }

    override fun getApiPath(): String {
        return "/seat/position/list"
    }

    override fun getClazz(): Class<RsvtTableListResponseBean> {
        return RsvtTableListResponseBean::class.java
    }

}
