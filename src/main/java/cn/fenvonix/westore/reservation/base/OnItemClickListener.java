/*
 * Callback for a list item's click or removal, passing its position, data and tag.
 */
package cn.fenvonix.westore.reservation.base;

import java.io.Serializable;

public interface OnItemClickListener {
    void onItemClick(int position, Serializable data, Object tag);

    void onItemRemove(int position, Serializable data, Object tag);
}
