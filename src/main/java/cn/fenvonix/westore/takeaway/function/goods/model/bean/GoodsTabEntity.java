/*
 * Holds one tab of the goods list. id is a public mutable field, name and count are fixed at
 * construction, and checked is the only state that changes through a setter.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import java.io.Serializable;

/** A status tab of the goods list: its market flag id, name and goods count. */
public class GoodsTabEntity implements Serializable {
    public int id;
    private final String name;
    private final int num;
    private boolean checked;

    public GoodsTabEntity(int id, String name, int num, boolean checked) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
