/*
 * Fills a single Divider. create returns that same instance every time, so calling
 * setBottomSideLine afterwards changes dividers already handed out.
 */
package com.cyredex.retail.refresh.divideritemdecoration;

/**
 * 构建 {@link Divider}
 */
public class DividerBuilder {
    private final Divider divider = new Divider();

    public DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.bottomVisible = isHave;
        divider.bottomColor = color;
        divider.bottomWidthDp = widthDp;
        divider.bottomStartPaddingDp = startPaddingDp;
        divider.bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Divider create() {
        return divider;
    }
}
