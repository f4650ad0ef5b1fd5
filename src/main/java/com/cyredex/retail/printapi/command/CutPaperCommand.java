/*
 * Fixed three-byte cut commands, written at the end of a print job.
 */
package com.cyredex.retail.printapi.command;

/**
 * ESC/POS paper cut (GS V m): m = 0 full cut, m = 1 partial cut.
 */
public class CutPaperCommand {
    public static final byte[] CUT_PAPER_FULL = {0x1D, 0x56, 0x00};
    public static final byte[] CUT_PAPER_HALF = {0x1D, 0x56, 0x01};
}
