// Stand-in for the libsodium JNI wrapper com.veldebex.libsodium.RandomBytes (native library, not served):
// fills the buffer from SecureRandom, as randombytes_buf does.
package com.veldebex.libsodium;

import java.security.SecureRandom;

public class RandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void fillBuffer(byte[] buffer) {
        RANDOM.nextBytes(buffer);
    }
}
