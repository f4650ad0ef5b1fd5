/*
 * Request for the promotion poster settings of one business line, sent to the settings list path
 * and parsed into WecomPromotionListResponseBean.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionListResponseBean
import java.io.Serializable

/**
 * The promotion poster settings of one business line.
 */
class WecomPromotionListHttpRequest(callback: AppHttpCallback<WecomPromotionListHttpRequest, WecomPromotionListResponseBean>?) :
    BaseAppRequest<WecomPromotionListResponseBean>(callback) {

    override fun getApiPath(): String = "/seat/popularize/setting/list"

    override fun getClazz(): Class<WecomPromotionListResponseBean> = WecomPromotionListResponseBean::class.java

    /**
     * JSON body carrying only the business line code, using the same codes the promotion tabs send
     * (1, 4, 3, 2).
     */
    class Param(var type: Int) : Serializable
}
