package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.printer.content.TakeTicketContent;

/**
 * The invoice of an order: the ticket to print.
 */
public class TakeTicketInfoResponseBean extends BaseEntity<TakeTicketContent> {
}
