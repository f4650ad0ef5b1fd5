package cn.fenvonix.westore.wecommanage.function.manage

/**
 * An entry of the WeCom home grid: its title and icon.
 */
class WecomItemBean(var name: String, var icon: Int)
