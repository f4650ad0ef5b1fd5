/*
 * Typed list answer whose rows are TakeGoodsCateEntity; all of its fields come from
 * TakeBaseListResponseBean.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

class TakeGoodsCateListResponseBean : TakeBaseListResponseBean<TakeGoodsCateEntity>()
