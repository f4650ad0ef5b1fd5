/*
 * Typed list answer whose rows are TakeGoodsEntity; all of its fields come from
 * TakeBaseListResponseBean.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

class TakeGoodsListResponseBean : TakeBaseListResponseBean<TakeGoodsEntity>()
