package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Stand-in for SmartRefreshLayout 1.x {@code api.RefreshKernel}: handed to headers and footers. */
public interface RefreshKernel {
    /**
     * This is the stub's only member; the library's kernel also moves and animates the spinner.
     */
    @NonNull
    RefreshLayout getRefreshLayout();
}
