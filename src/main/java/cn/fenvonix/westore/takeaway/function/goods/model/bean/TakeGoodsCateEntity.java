/*
 * Adds a public checked flag, with a getter and a setter, to the id and name of the base category.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

/** A category in the category column and picker, with whether it is checked there. */
public class TakeGoodsCateEntity extends TakeBaseGoodsCateEntity {
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
