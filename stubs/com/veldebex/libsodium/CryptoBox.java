// Stand-in for the libsodium JNI wrapper com.veldebex.libsodium.CryptoBox (native library, not served).
// Without the native crypto_box_easy there is nothing to seal with: the call fails plainly.
package com.veldebex.libsodium;

public class CryptoBox {
    public static byte[] create_easy(byte[] message, byte[] nonce, byte[] publicKey, byte[] secretKey) {
        throw new UnsupportedOperationException("libsodium native library is not available: crypto_box_easy");
    }
}
