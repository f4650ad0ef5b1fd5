/*
 * Defines the request that fetches one ambience's details, sent with the ambienceCode in Param.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereDetailResponseBean

import java.io.Serializable

/**
 * 餐厅氛围详情
 */
class RsvtAtmosphereDetailHttpRequest(callback: AppHttpCallback<RsvtAtmosphereDetailHttpRequest, RsvtAtmosphereDetailResponseBean>?) : BaseAppRequest<RsvtAtmosphereDetailResponseBean>(callback) {
    override fun getApiPath()= "/seat/ambience/detail"

    /**
     * The base request is given this class so the reply is parsed into
     * RsvtAtmosphereDetailResponseBean for the callback.
     */
    override fun getClazz() = RsvtAtmosphereDetailResponseBean::class.java

    class Param(ambienceCode: String) : Serializable ,Any() {
        var ambienceCode= ambienceCode
    }
}
