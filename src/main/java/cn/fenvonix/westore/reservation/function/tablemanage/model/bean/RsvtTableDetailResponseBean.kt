/*
 * Types the BaseEntity payload as RsvtTableDetailEntity; both overrides only delegate to the base
 * class, which keeps the data.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * 桌位详情bean
 */
class RsvtTableDetailResponseBean : BaseEntity<RsvtTableDetailEntity>() {

    override fun getData(): RsvtTableDetailEntity? {
        return super.getData()
    }

    override fun setData(data: RsvtTableDetailEntity?) {
        super.setData(data)
    }
}
