/*
 * Pairs one item with its view type so a mixed list can choose a layout per row. type is 0 until
 * set, and data is null.
 */
package com.cyredex.retail.westore.base.app.viewholder;

/**
 * A list item of a mixed list: the view type it is shown with and its data.
 */
public class RecyclerViewHolderEntity<T> {
    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
