/*
 * Builds the request that saves many promotion settings at once through the batch-save path, with
 * Param wrapping the entity list to send. The reply is read only as a BaseEntity with an unknown
 * payload type, so the callback gets status and no typed data.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionEntity
import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

class WecomPromotionSaveHttpRequest(callback: AppHttpCallback<WecomPromotionSaveHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {
    override fun getApiPath(): String {
        return "/seat/popularize/setting/batch-save"
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        // The raw BaseEntity class satisfies Class<BaseEntity<*>> without a cast.
        return BaseEntity::class.java
    }


    class Param(list: List<WecomPromotionEntity>) : Serializable {

        var list: List<WecomPromotionEntity> = list
            set(value) {
                field = value
            }
    }
}
