/*
 * Receives each printer operation's outcome, the operation name and a message text.
 */
package com.cyredex.retail.printapi;

/**
 * Result of one printer operation: whether it worked, the operation name and a message.
 */
public interface Callback {
    void onCallback(boolean success, String operation, String message);
}
