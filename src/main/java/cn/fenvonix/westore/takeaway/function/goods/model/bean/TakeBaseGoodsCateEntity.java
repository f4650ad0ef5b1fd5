/*
 * Plain holder of a category id and name; TakeGoodsCateEntity extends it with a checked flag.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import java.io.Serializable;

/** A shop category of goods as the save request sends it: its id and name. */
public class TakeBaseGoodsCateEntity implements Serializable {
    public int id;
    public String name;

    public String getName() {
        return name;
    }
}
