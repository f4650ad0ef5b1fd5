/*
 * Two callbacks for a row in a list of sale-time intervals, both given the row position, its
 * Serializable data and an extra.
 */
package cn.fenvonix.westore.takeaway.base;

import java.io.Serializable;

/** A tap on a sale-time interval (to edit it) or on its remove button. */
public interface TimeItemListener {
    void onItemClick(int position, Serializable data, Object extra);

    void onItemRemove(int position, Serializable data, Object extra);
}
