/*
 * Wraps the spec data in the shared BaseEntity answer. skuMoreAttr tells single spec from multi
 * spec, and skuDetailList stays null until set.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/** The specs of a goods item: single (0) or multi (1) spec, and the spec rows. */
public class TakeStockResponseBean extends BaseEntity<TakeStockResponseBean.Data> {
    public static class Data implements Serializable {
        public int skuMoreAttr;
        public ArrayList<TakeStockEntity> skuDetailList;
    }
}
