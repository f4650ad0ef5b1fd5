/*
 * Member-less marker extending Serializable; TakeTicketContent implements it.
 */
package com.cyredex.retail.westore.printer.content;

import java.io.Serializable;

public interface ITicketContent extends Serializable {
}
