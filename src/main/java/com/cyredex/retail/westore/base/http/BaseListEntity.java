/*
 * Extends the common answer wrapper with a page payload type whose hasNextPage says whether
 * another page can be requested; it reads false unless the answer sets it.
 */
package com.cyredex.retail.westore.base.http;

import java.io.Serializable;

/**
 * Answer holding one page of a list; the page payload extends {@link Entity}.
 */
public class BaseListEntity<T> extends BaseEntity<T> {

    public static class Entity implements Serializable {
        private boolean hasNextPage;

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
