package cn.fenvonix.westore.takeaway.base;

import java.io.Serializable;

/**
 * A tap on a list item: its position (or type), its data and the action, if any.
 */
public interface ItemClickListener {
    void onItemClick(int position, Serializable data, Object action);
}
