/*
 * Builds the request that fetches a preview of the seat popularize setting. The base request takes
 * the path and the response class from the two overrides, and the result goes to the optional
 * callback. Param holds the chat, group name, seller and two integer kinds.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionPreViewResponseBean
import java.io.Serializable

class WecomPromotionPreviewHttpRequest(callback: AppHttpCallback<WecomPromotionPreviewHttpRequest, WecomPromotionPreViewResponseBean>?) : BaseAppRequest<WecomPromotionPreViewResponseBean>(callback) {
    override fun getApiPath(): String {
        return "/seat/popularize/setting/preview"
    }

    override fun getClazz(): Class<WecomPromotionPreViewResponseBean> {
        return WecomPromotionPreViewResponseBean::class.java
    }

    /**
     * Param is Serializable, so it can travel whole in an Intent or Bundle. Its two String fields
     * are non-null, so callers must pass real values.
     */
    class Param(
        chatId: String,
        groupName: String,
        var sellerId: Int,
        var showType: Int,
        var type: Int
    ) : Serializable {
        /**
         * 群聊id
         */
        var chatId: String = chatId
            set(value) {
                field = value
            }

        /**
         * 会话群名
         */
        var groupName: String = groupName
            set(value) {
                field = value
            }
    }
}
