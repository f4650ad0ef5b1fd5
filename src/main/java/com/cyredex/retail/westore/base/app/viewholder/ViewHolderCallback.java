/*
 * One method carries all row actions; the receiver tells them apart by actionId, and value carries
 * any extra result.
 */
package com.cyredex.retail.westore.base.app.viewholder;

/**
 * Reports an action inside an item view (actionId chosen by the holder) with the item's data.
 */
public interface ViewHolderCallback<T> {

    void eventCallback(int actionId, T data, Object value);
}
