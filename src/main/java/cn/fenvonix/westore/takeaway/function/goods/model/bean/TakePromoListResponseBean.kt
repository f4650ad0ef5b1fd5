/*
 * Typed list answer whose rows are TakePromoEntity; all of its fields come from
 * TakeBaseListResponseBean.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

class TakePromoListResponseBean : TakeBaseListResponseBean<TakePromoEntity>()
