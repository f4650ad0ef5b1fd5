/*
 * Wraps a parsed response entity that signals failure and reports that entity's own message, or
 * the default message when the entity is null.
 */
package cn.fenvonix.westore.seller.exception;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

public class THResponseException extends Exception {
    private THBaseEntity mResponse;

    public THResponseException(THBaseEntity response) {
        mResponse = response;
    }

    @Override
    public String getMessage() {
        if (mResponse == null) {
            return super.getMessage();
        }

        return mResponse.getMessage();
    }
}
