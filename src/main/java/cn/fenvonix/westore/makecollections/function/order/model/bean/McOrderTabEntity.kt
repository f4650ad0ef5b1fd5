package cn.fenvonix.westore.makecollections.function.order.model.bean

/**
 * An order tab: the status code its list loads, its title and its count.
 */
class McOrderTabEntity(var statusCode: Int, var name: String, var num: Int)
