/*
 * Plain settings for one item's bottom line, filled in by DividerBuilder.
 */
package com.cyredex.retail.refresh.divideritemdecoration;

/**
 * 一个 item 的分割线：底部线条是否显示、颜色、宽度及两端留白（单位 dp）
 */
public class Divider {
    boolean bottomVisible;
    int bottomColor;
    float bottomWidthDp;
    float bottomStartPaddingDp;
    float bottomEndPaddingDp;
}
