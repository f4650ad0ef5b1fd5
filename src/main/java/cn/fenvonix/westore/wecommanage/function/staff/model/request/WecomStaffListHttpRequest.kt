/*
 * Request for the staff already linked to a business line, sent to the staff management list path
 * and parsed into WecomStaffListResponseBean.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffListResponseBean
import java.io.Serializable

/**
 * The staff linked to one business line (type: 1 takeaway, 4 ordering, 3 queue, 2 reservation).
 */
class WecomStaffListHttpRequest(callback: AppHttpCallback<WecomStaffListHttpRequest, WecomStaffListResponseBean>?) :
    BaseAppRequest<WecomStaffListResponseBean>(callback) {

    override fun getApiPath(): String = "/seat/staff/management/list"

    override fun getClazz(): Class<WecomStaffListResponseBean> = WecomStaffListResponseBean::class.java

    /**
     * JSON body with the line code that StaffListFragment reads from its arguments.
     */
    class Param(var type: Int) : Serializable
}
