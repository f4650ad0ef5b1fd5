package com.cyredex.retail.statusview;

/**
 * 可在布局中直接使用的状态提示框
 */
public interface IStatusView extends StatusView {
}
