/*
 * Holds one promotion entry, with all fields public and set together by the constructor. The
 * promotion dialog labels an entry by its name and treats promoId -1 as a create entry.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import java.io.Serializable;

/** A promotion a goods item takes part in; promoId -1 stands for "create a promotion". */
public class TakePromoEntity implements Serializable {
    public int promoId;
    public int promoType;
    public String name;
    public int status;
    public String timeDesc;

    public TakePromoEntity(int promoId, int promoType, String name, int status, String timeDesc) {
        this.promoId = promoId;
        this.promoType = promoType;
        this.name = name;
        this.status = status;
        this.timeDesc = timeDesc;
    }
}
