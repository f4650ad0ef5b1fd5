/*
 * Receives the printer that has finished the job as its only argument.
 */
package com.cyredex.retail.printapi;

/**
 * Runs after a print job has been written, to send follow-up commands (such as a cut) through the
 * same printer.
 */
public interface Invoker {
    void doInvoke(Printer printer);
}
