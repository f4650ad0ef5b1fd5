/*
 * Describes the request for the list of seat position numbers. It pairs a fixed endpoint path with
 * RsvtTableNoListResponseBean as the type the reply is read into.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableNoListResponseBean

import java.io.Serializable

class RsvtTableNoListHttpRequest( callback: AppHttpCallback<RsvtTableNoListHttpRequest, RsvtTableNoListResponseBean>?) : BaseAppRequest<RsvtTableNoListResponseBean>(callback){


    /**
     * Like the list request's Param, this one declares no fields and carries no values.
     */
    class Param: Serializable {

    }

    override fun getApiPath(): String {
        return "/seat/position/position-no"
    }

    override fun getClazz(): Class<RsvtTableNoListResponseBean> {
        return RsvtTableNoListResponseBean::class.java
    }

}
