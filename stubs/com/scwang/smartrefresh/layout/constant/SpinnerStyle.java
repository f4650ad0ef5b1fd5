package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x {@code constant.SpinnerStyle}: how a header/footer follows the drag. */
public enum SpinnerStyle {
    /**
     * The library also has FixedBehind, FixedFront and MatchLayout.
     */
    Translate, Scale
}
