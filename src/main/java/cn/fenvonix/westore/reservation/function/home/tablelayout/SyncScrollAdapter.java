/*
 * Lets a scroller fetch the views to move and record its offset for views bound later.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import android.view.View;

import java.util.List;

/**
 * An adapter whose item views scroll vertically together with the table's time header.
 */
public interface SyncScrollAdapter {
    List<View> getMoveViewList();

    void setFixY(int y);
}
