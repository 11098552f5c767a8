/*
 * Fixed-size bit set stored in pages of up to 4096 long words, at most 100 pages (26,214,400
 * bits). The size is given in bits and rounded up to whole words. a(long) sets a bit, while b, c
 * and a(int) expose the word count, the page count and each page, so callers can read the raw
 * words.
 */
package com.startapp.b.a.a;

import java.io.Serializable;

public class f implements Serializable {

    // number of 64-bit words in use
    private int e;

    // pages of at most 4096 words each
    private final long[][] d;
    private final int f;

    private static boolean assertionsDisabled = true;

    public f(long size) {
        e = wordsNeeded(size);
        // 8193 words give two full pages plus a one-word last page, so f is 3.
        f = e / 4096 +
                (e % 4096 == 0 ? 0 : 1);
        if (f > 100) {
            throw new RuntimeException("HighPageCountException pageCount = " + f);
        }
        d = new long[f][];
        for (int i = 0; i < e / 4096; i++) {
            d[i] = new long[4096];
        }
        if (e % 4096 != 0) {
            d[d.length - 1] = new long[e % 4096];
        }
    }

    final long a() {
        return (long) e << 6;
    }

    final void a(long bitIndex) {
        int wordIndex = (int)(bitIndex >> 6);
        if (wordIndex >= e) {
            int newWordCount = wordsNeeded(bitIndex + 1);
            if (!assertionsDisabled && newWordCount > e) {
                throw new AssertionError("Growing of paged bitset is not supported");
            }
            e = wordIndex + 1;
        }
        // Java uses only the low six bits of a long shift count, so this picks the bit within the
        // word; bitIndex 130 sets bit 2 of word 2 on page 0.
        long bitMask = 1L << bitIndex;
        d[wordIndex / 4096][wordIndex % 4096] |= bitMask;
    }

    public final int b() {
        return e;
    }

    public final int c() {
        return f;
    }

    public final long[] a(int i) {
        return d[i];
    }

    private static int wordsNeeded(long capacity) {
        // 300 bits give (299 >>> 6) + 1 = 5 words.
        return (int)((capacity - 1 >>> 6) + 1);
    }
}
