/*
 * One row of the goods list: code, name, image, price text, stock count and status. statusDesc is
 * the text that goes with the numeric status.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import java.io.Serializable;

/**
 * A goods item of the list. status: 1 under review, 2 on sale, 3 off sale, 4 on sale with an edit
 * under review, 5 rejected.
 */
public class TakeGoodsEntity implements Serializable {
    public String productCode;
    public String name;
    public String imgUrl;
    public String salePrice;
    public int saleStock;
    public int status;
    public String statusDesc;
}
