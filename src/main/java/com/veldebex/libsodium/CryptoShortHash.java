package com.veldebex.libsodium;

import com.veldebex.libsodium.jni.Sodium;

/*
    Short keyed hash calculation.
    The output of this function will be deterministic.
    This is a typical wrapper for sodium function.
 */
public class CryptoShortHash {
    /** Length in bytes of the hash */
    public static final int CRYPTO_SHORTHASH_BYTES = 8;

    /** Length in bytes of the key */
    public static final int CRYPTO_SHORTHASH_KEYBYTES = 16;

    // Wraps the C function; returns null when it fails
    public static byte[] hash(byte[] message, byte[] k) {
        // Output is always CRYPTO_SHORTHASH_BYTES (8) long.
        byte[] h = new byte[CRYPTO_SHORTHASH_BYTES];

        // The key is expected to be CRYPTO_SHORTHASH_KEYBYTES (16) long; a null message throws on
        // message.length.
        int success = Sodium.crypto_shorthash(h, message, message.length, k);

        // Any nonzero native status yields null, so callers must check the result.
        if (success != 0) {
            h = null;
        }

        return h;
    }

}
