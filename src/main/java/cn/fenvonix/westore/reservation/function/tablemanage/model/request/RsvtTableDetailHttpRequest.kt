/*
 * Describes the request for one seat position's details. It uses a fixed endpoint path, reads the
 * reply into RsvtTableDetailResponseBean, and uses a Param carrying the code of the position to
 * look up.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableDetailResponseBean

import java.io.Serializable

class RsvtTableDetailHttpRequest( callback: AppHttpCallback<RsvtTableDetailHttpRequest, RsvtTableDetailResponseBean>?) : BaseAppRequest<RsvtTableDetailResponseBean>(callback){

    override fun getApiPath(): String {
        return "/seat/position/detail"
    }

    override fun getClazz(): Class<RsvtTableDetailResponseBean> {
        // The response type takes no type arguments, so its class literal is returned as is,
        // without the cast the BaseEntity requests need.
        return RsvtTableDetailResponseBean::class.java
    }

    class Param(positionCode : String): Serializable {

        var positionCode : String = positionCode
            set(value) {
                field = value
            }
    }

}
