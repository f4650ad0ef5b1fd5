/*
 * Base list holder that only passes the item view to RecyclerView.ViewHolder.
 */
package cn.fenvonix.westore.seller.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 holder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
