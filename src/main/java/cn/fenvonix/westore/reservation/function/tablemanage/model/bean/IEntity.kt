/*
 * A contract for selectable items: a mutable Int selection flag plus a code and a name.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

/**
 * A selectable item with a code and a name (ambiences, position types).
 */
interface IEntity {
    var selected: Int
    var code: String
    var name: String
}
