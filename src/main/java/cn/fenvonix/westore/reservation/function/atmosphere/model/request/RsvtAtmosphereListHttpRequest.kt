/*
 * Defines the request that loads the full ambience list, parsed into
 * RsvtAtmosphereListResponseBean.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereListResponseBean

import java.io.Serializable

/**
 * 获取餐厅氛围列表
 */
class RsvtAtmosphereListHttpRequest(callback: AppHttpCallback<RsvtAtmosphereListHttpRequest, RsvtAtmosphereListResponseBean>?) : BaseAppRequest<RsvtAtmosphereListResponseBean>(callback) {
    override fun getApiPath()= "/seat/ambience/list"

    override fun getClazz()= RsvtAtmosphereListResponseBean::class.java

     /**
      * Param has no fields: the list call takes no filter, so an empty Serializable body is
      * enough.
      */
     class Param: Serializable{}
}
