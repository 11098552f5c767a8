/*
 * Checks how a builds its bit set: each value sets one bit in each hash function's slice of the f
 * it returns, building is repeatable, and bytes decode as UTF-8.
 */
package com.startapp.b.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

public class aTest {

    private static int bitsIn(f bits, int from, int to) {
        int count = 0;
        for (int i = from; i < to; i++) {
            // Reads page 0 only; the shift uses i modulo 64, as Java does for a long, so this
            // picks bit i of word i >> 6.
            if ((bits.a(0)[i >> 6] & (1L << i)) != 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eachValueSetsOneBitInEachFunctionsSlice() {
        // 4 functions of 96 bits: 384 bits, 6 words on one page.
        f bits = new a(4, 96).a(Collections.singletonList("com.example.app"));
        assertEquals(6, bits.b());
        assertEquals(1, bits.c());
        for (int slice = 0; slice < 4; slice++) {
            assertEquals(1, bitsIn(bits, slice * 96, slice * 96 + 96));
        }

        // The same values give the same bits, and a value's bits stay set beside another's.
        f twice = new a(4, 96).a(Arrays.asList("com.example.app", "cœur ♥"));
        assertArrayEquals(twice.a(0), new a(4, 96).a(Arrays.asList("com.example.app", "cœur ♥")).a(0));
        for (int word = 0; word < 6; word++) {
            // The AND leaves each one-value word unchanged exactly when every bit it has is also
            // set in the two-value set.
            assertEquals(bits.a(0)[word], bits.a(0)[word] & twice.a(0)[word]);
        }
    }

    @Test
    public void bytesDecodeAsUtf8() {
        String text = "cœur ♥ 心";
        assertEquals(text, a.a(text.getBytes(StandardCharsets.UTF_8)));
        assertNull(a.a((byte[]) null));
    }
}
