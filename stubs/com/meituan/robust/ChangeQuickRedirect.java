package com.meituan.robust;

/**
 * Stand-in for the Meituan Robust hot-patch runtime, which no registry serves. A class's static
 * {@code changeQuickRedirect} field would hold a loaded patch; none is ever loaded here, so the field
 * only serves as a type and stays null.
 */
public interface ChangeQuickRedirect {
}
