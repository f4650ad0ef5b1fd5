/*
 * Serializable holder of three integer delivery-type constants, 1 to 3.
 */
package com.cyredex.retail.westore.printer.content;

import java.io.Serializable;

public interface IDeliveryType extends Serializable {
  /**
   * 商家自配送
   */
  int TYPE_MERCHANT = 1;
  /**
   * 彩虹配送
   */
  int TYPE_RAINBOW = 2;
  /**
   * 自提
   */
  int TYPE_SELF = 3;
}
