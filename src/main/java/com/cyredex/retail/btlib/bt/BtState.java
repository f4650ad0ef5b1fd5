/*
 * Lists the Bluetooth states BtService passes to its listener; BtService sets each except
 * BT_STATE_BINDING.
 */
package com.cyredex.retail.btlib.bt;

import com.meituan.robust.ChangeQuickRedirect;

public enum BtState {
    BT_STATE_UNSUPPORT,// 不支持蓝牙
    BT_STATE_UNOPEN,// 蓝牙设备未打开
    BT_STATE_OPEN,// 蓝牙设备已打开
    BT_STATE_UNBIND,// 未绑定
    BT_STATE_BINDING,// 正在绑定
    BT_STATE_BINDED,// 已绑定
    ;
    public static ChangeQuickRedirect changeQuickRedirect;
}
