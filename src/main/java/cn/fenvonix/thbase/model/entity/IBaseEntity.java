package cn.fenvonix.thbase.model.entity;

import java.io.Serializable;

/**
 * 基础ResponseEntity接口<br>
 */

public interface IBaseEntity extends Serializable {

}
