/*
 * Its data is the tab list itself, which RsvtOrderFragment reads.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtOrderTabListResponseBean : BaseEntity<ArrayList<RsvtOrderTabEntity>>()
