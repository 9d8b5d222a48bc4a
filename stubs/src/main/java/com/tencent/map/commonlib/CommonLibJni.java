/*
 * Stand-in for the map SDK's CommonLibJni (a native helper, not rebuilt): undoes the masking of
 * enlarged-intersection pictures. In the stand-ins' own scheme (a stand-in server that masks
 * pictures uses the same) a masked picture is the plain file with every byte XORed with MASK, so
 * the 'A' a masked file starts with turns back into the 'R' of a WebP file's "RIFF" header.
 */
package com.tencent.map.commonlib;

public final class CommonLibJni {
    /** 'A' ^ 'R'. */
    public static final int MASK = 'A' ^ 'R';

    private CommonLibJni() {
    }

    /** Unmasks in into out (which may be the same array), as far as the shorter one reaches. */
    public static void decryptEnlargeImageData(byte[] in, byte[] out) {
        if (in == null || out == null) {
            return;
        }
        int n = Math.min(in.length, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = (byte) (in[i] ^ MASK);
        }
    }
}
