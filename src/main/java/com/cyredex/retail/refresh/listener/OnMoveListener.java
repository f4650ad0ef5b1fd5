/*
 * Callback reporting header drag state, progress percent, offset and heights.
 */
package com.cyredex.retail.refresh.listener;

/**
 * 刷新头移动监听
 */
public interface OnMoveListener {
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
