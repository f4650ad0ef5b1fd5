/*
 * Request for one page of WeCom groups, sent to the group list path and parsed into
 * WecomGroupListResponseBean.
 */
package cn.fenvonix.westore.wecommanage.function.group.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupListResponseBean
import java.io.Serializable

/**
 * One page of the WeCom groups a business line can promote to, filtered by name.
 */
class WecomGroupListHttpRequest(callback: AppHttpCallback<WecomGroupListHttpRequest, WecomGroupListResponseBean>?) :
    BaseAppRequest<WecomGroupListResponseBean>(callback) {

    override fun getApiPath(): String = "/seat/popularize/group/list"

    override fun getClazz(): Class<WecomGroupListResponseBean> = WecomGroupListResponseBean::class.java

    /**
     * Body sent as JSON by the view model: business line type, page number and name filter.
     * pageSize is fixed at 10 unless changed after construction.
     */
    class Param(var type: Int, var pageNum: Int, var name: String) : Serializable {
        var pageSize = 10
    }
}
