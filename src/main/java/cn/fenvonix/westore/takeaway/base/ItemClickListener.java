/*
 * One callback for taps in lists and dialogs, carrying an int, a Serializable payload and an
 * untyped extra.
 */
package cn.fenvonix.westore.takeaway.base;

import java.io.Serializable;

/** A tap on an item of a list or dialog: its position or type, its data and any extra. */
public interface ItemClickListener {
    void onItemClick(int type, Serializable data, Object extra);
}
