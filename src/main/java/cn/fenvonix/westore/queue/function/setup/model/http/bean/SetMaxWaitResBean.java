/*
 * Adds nothing to BaseEntity beyond fixing its type argument to String.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

public class SetMaxWaitResBean extends BaseEntity<String> {
}
