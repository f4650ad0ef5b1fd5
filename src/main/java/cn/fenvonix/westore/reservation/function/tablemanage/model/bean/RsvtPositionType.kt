package cn.fenvonix.westore.reservation.function.tablemanage.model.bean

/**
 * Implements IEntity so a position type can serve as a selectable code/name item; code and name
 * mirror positionType and positionTypeName.
 */
class RsvtPositionType(positionType: String, positionTypeName: String, selected: Int) : IEntity {

    /**
     * 位置类型
     */
    var positionType: String = positionType
        set(value) {
            field = value
        }

    /**
     * 位置类型名称
     */
    var positionTypeName: String = positionTypeName
        set(value) {
            field = value
        }

    /**
     * The only IEntity property stored here; assigning it changes selection state.
     */
    override var selected: Int = selected

    // Read-only view of positionType; assignments are ignored
    override var code: String
        get() = positionType
        set(value) {}

    // Read-only view of positionTypeName; assignments are ignored
    override var name: String
        get() = positionTypeName
        set(value) {}
}
