package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

/** The answer to a goods save: data is the product code of the saved item. */
public class TakeGoodsDetailSaveResponseBean extends BaseEntity<String> {
}
