package com.meituan.robust;

/**
 * Stand-in for the Robust runtime's guard entry points, with the members the code calls. No patch is
 * ever loaded, so every guard answers "not supported" and the original method body runs.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    /**
     * The redirect is never consulted, even when it is not null; Robust's guards would ask the
     * loaded redirect whether it supports the method and dispatch the call to it.
     */
    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return false;
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return null;
    }

    public static void accessDispatchVoid(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
    }

    public static Object accessDispatchObject(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                              int methodNumber, Class[] paramTypes, Class returnType) {
        return null;
    }
}
