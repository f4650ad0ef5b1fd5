/*
 * Wraps the count data in the shared BaseEntity answer. Data holds four int totals, one per status
 * tab, and each stays 0 unless set.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/** The goods counts of a category per status tab. */
public class TakeGoodsCountResponseBean extends BaseEntity<TakeGoodsCountResponseBean.Data> {
    public static class Data implements Serializable {
        public int allTotalCount;
        public int marketTotalCount;
        public int onLinePendingTotalCount;
        public int rejectTotalCount;
    }
}
