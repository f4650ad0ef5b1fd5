/*
 * Gives BaseAppRequest the endpoint path and reply class for fetching the zone list, so the
 * callback receives a RsvtAreaListResponseBean.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaListResponseBean

import java.io.Serializable

/**
 * 获取区域列表
 */
@Suppress("JoinDeclarationAndAssignment")
class RsvtAreaListHttpRequest(callback: AppHttpCallback<RsvtAreaListHttpRequest, RsvtAreaListResponseBean>?) : BaseAppRequest<RsvtAreaListResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/seat/zone/list"
    }

    override fun getClazz(): Class<RsvtAreaListResponseBean> {
        return RsvtAreaListResponseBean::class.java
    }

    /**
     * Param declares no fields, so this request defines no input values.
     */
    class Param : Serializable
}
