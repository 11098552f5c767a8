/*
 * Checks how f lays out a bit count as 64-bit words in pages of at most 4096 words, and its
 * 100-page limit.
 */
package com.startapp.b.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class fTest {

    @Test
    public void wordsAreSplitIntoPagesOf4096() {
        f full = new f(4096 * 64);
        assertEquals(1, full.c());
        assertEquals(4096, full.a(0).length);

        // 5000 words and one bit more: 5001 words, a full page and a last one of 905.
        f split = new f(5000 * 64 + 1);
        assertEquals(5001, split.b());
        assertEquals(2, split.c());
        assertEquals(4096, split.a(0).length);
        assertEquals(905, split.a(1).length);

        // Bit 320000 is the low bit of word 5000, which is page 1, index 5000 − 4096 = 904, so
        // that word becomes 1.
        split.a(5000L * 64);
        assertEquals(1L, split.a(1)[904]);
    }

    @Test
    public void refusesMoreThan100Pages() {
        assertEquals(100, new f(100L * 4096 * 64).c());
        assertThrows(RuntimeException.class, () -> new f(100L * 4096 * 64 + 1));
    }
}
