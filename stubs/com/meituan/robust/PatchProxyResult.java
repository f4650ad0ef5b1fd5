package com.meituan.robust;

/** Stand-in for the Robust runtime: what {@link PatchProxy#proxy} answers (never a patched result here). */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
