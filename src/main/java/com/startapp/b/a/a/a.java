/*
 * Builds a Bloom-filter style bit set from a list of strings. The bytes of each string are hashed
 * twice with a 64-bit Murmur-style function, the second hash seeded with the first. Double hashing
 * turns the pair into hashCount indexes, one in each equal slice of the bit set, so each hash
 * function sets exactly one bit in its own slice. a(byte[]) is a separate helper that turns bytes
 * into a string using the charset c.a.
 */
package com.startapp.b.a.a;

import com.startapp.b.a.c.c;

import java.nio.ByteBuffer;
import java.util.List;

public final class a {

    // number of hash functions
    private final int hashCount;
    // bits reserved per hash function
    private final int bucketWidth;

    public a(int hashCount, int bucketWidth) {
        this.hashCount = hashCount;
        this.bucketWidth = bucketWidth;
    }

    public final f a(List<String> values) {
        // hashCount * bucketWidth bits are requested, but f rounds up to whole 64-bit words; 3 and
        // 100 request 300 bits, get 320, and each slice is 320 / 3 = 106 bits wide.
        f result = new f(hashCount * bucketWidth);

        for (String value : values) {
            // getBytes uses the platform default charset, so the bytes hashed for a string depend
            // on that charset.
            ByteBuffer message = ByteBuffer.wrap(value.getBytes());

            long capacity = result.a();
            long[] bitIndexes = new long[hashCount];

            long maxHash = capacity / hashCount;
            long hash1 = murmurHash64(message, message.position(), message.remaining(), 0L);
            long hash2 = murmurHash64(message, message.position(), message.remaining(), hash1);

            for (int counter = 0; counter < hashCount; ++counter) {
                // The remainder lies in (-maxHash, maxHash), so abs puts the offset in [0,
                // maxHash) within slice counter; with maxHash 106, counter 2 and remainder -5, the
                // index is 212 + 5 = 217.
                bitIndexes[counter] = counter * maxHash + Math.abs((hash1 + counter * hash2) % maxHash);
            }

            // Set bitset
            for (long bitIndex : bitIndexes) {
                result.a(bitIndex);
            }
        }

        return result;
    }

    // 64-bit Murmur-style hash; tail bytes are sign-extended
    private static long murmurHash64(ByteBuffer key, int offset, int length, long seed) {
        final long m = 0xc6a4a7935bd1e995L;
        final int r = 47;

        // Only the low 32 bits of the seed are used, so hash2 is seeded with the lower half of
        // hash1.
        long h = seed & 0xffffffffL;
        h ^= length * m;

        int i = 0;
        for (; i < length >> 3; ++i) {
            int i8 = offset + (i << 3);

            // Eight bytes are joined little-endian, each masked to 0..255 before shifting.
            long k = ((long)key.get(i8 + 0) & 0xff) + (((long)key.get(i8 + 1) & 0xff) << 8) +
                    (((long)key.get(i8 + 2) & 0xff) << 16) + (((long)key.get(i8 + 3) & 0xff) << 24) +
                    (((long)key.get(i8 + 4) & 0xff) << 32) + (((long)key.get(i8 + 5) & 0xff) << 40) +
                    (((long)key.get(i8 + 6) & 0xff) << 48) + (((long)key.get(i8 + 7) & 0xff) << 56);

            k *= m;
            k ^= k >>> r;
            k *= m;

            h ^= k;
            h *= m;
        }

        // Cases fall through, so a tail of n bytes (length mod 8) mixes in all n, highest first,
        // followed by one multiply.
        switch (length & 7) {
            case 7: h ^= (long)key.get(offset + length - (length & 7) + 6) << 48;
            case 6: h ^= (long)key.get(offset + length - (length & 7) + 5) << 40;
            case 5: h ^= (long)key.get(offset + length - (length & 7) + 4) << 32;
            case 4: h ^= (long)key.get(offset + length - (length & 7) + 3) << 24;
            case 3: h ^= (long)key.get(offset + length - (length & 7) + 2) << 16;
            case 2: h ^= (long)key.get(offset + length - (length & 7) + 1) << 8;
            case 1: h ^= key.get(offset + length - (length & 7));
                h *= m;
        }

        // Final shift-xor and multiply rounds spread the last bytes' influence over all 64 bits.
        h ^= (h >>> r);
        h *= m;
        h ^= (h >>> r);

        return h;
    }

    public static String a(byte[] value) {
        return value == null ? null : new String(value, c.a);
    }
}
