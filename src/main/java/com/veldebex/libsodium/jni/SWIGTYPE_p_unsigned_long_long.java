/*
 * Holds an opaque native unsigned long long pointer as a long; getCPtr returns it, or 0 for a null
 * wrapper.
 */
package com.veldebex.libsodium.jni;

public class SWIGTYPE_p_unsigned_long_long {
    private long swigCPtr;

    protected SWIGTYPE_p_unsigned_long_long(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_unsigned_long_long() {
        swigCPtr = 0;
    }

    protected static long getCPtr(SWIGTYPE_p_unsigned_long_long obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
