// Stand-in for the libsodium JNI class com.veldebex.libsodium.jni.Sodium (native library, not served): the short
// hash, which is libsodium's SipHash-2-4, computed by Bouncy Castle.
package com.veldebex.libsodium.jni;

import org.bouncycastle.crypto.macs.SipHash;
import org.bouncycastle.crypto.params.KeyParameter;

public class Sodium {
    public static int crypto_shorthash(byte[] out, byte[] in, int inLen, byte[] key) {
        SipHash mac = new SipHash(2, 4);
        mac.init(new KeyParameter(key));
        mac.update(in, 0, inLen);
        mac.doFinal(out, 0);
        return 0;
    }
}
