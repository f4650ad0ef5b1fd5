/*
 * Wraps the detail of one goods item in the shared BaseEntity answer. Data carries the item's
 * names, categories, attributes, images, sale times, spec rows and prices. AttrValue groups the
 * values of one attribute name, and Value wraps a single value string.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The detail of a goods item, as the edit form and the preview read it. */
public class TakeGoodsDetailResponseBean extends BaseEntity<TakeGoodsDetailResponseBean.Data> {
    public static class Data implements Serializable {
        public String code;
        public String name;
        /**
         * The list fields with initialisers start empty. saleTimeResponseList and
         * skuDetailResponseList have none and stay null until set.
         */
        public List<Integer> categoryIdList = new ArrayList<>();
        public int buyMin;
        public String materialDesc;
        public String description;
        public List<AttrValue> productAttrValueResponseList = new ArrayList<>();
        public TakeGoodsImageRequestEntity productImageResponse;
        public ArrayList<TakeTimeEntity> saleTimeResponseList;
        public ArrayList<TakeStockEntity> skuDetailResponseList;
        public int skuMoreAttr;
        public int timeType;
        public String brandLogo;
        public String shoppeName;
        /**
         * The prices are strings, so any arithmetic on them needs parsing first.
         */
        public String salePrice;
        public String maxSalePrice;
        public String promoPrice;
    }

    public static class AttrValue implements Serializable {
        public String attrName;
        public List<Value> valueList;
    }

    public static class Value implements Serializable {
        public String value;
    }
}
