/*
 * Response bean for the group list: the base list entity typed to a data entity that carries one
 * page of groups.
 */
package cn.fenvonix.westore.wecommanage.function.group.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity

/**
 * One page of WeCom groups.
 */
class WecomGroupListResponseBean : BaseListEntity<WecomGroupListResponseBean.DataEntity>() {
    override fun getData(): DataEntity = super.getData()

    class DataEntity : Entity() {
        var list: List<WecomGroupEntity>? = null
    }
}
