/*
 * Helpers that turn boxed byte lists into plain arrays and pack int and short values into
 * little-endian byte arrays, as used for WAV header fields.
 */
package com.talrevio.ussrradio.ypylibs.music.record;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ByteUtils {

    /**
     * Convert arraylist byte to array byte
     */
    public static byte[] toByteArray(ArrayList<Byte> buffers){
        int n = buffers.size();
        byte[] bytes = new byte[n];
        for (int i = 0 ; i < n ; i++){
            bytes[i] = buffers.get(i);
        }
        return bytes;
    }

    /**
     * Convert int to little-endian bytes
     */
    public static byte[] convertIntToByteArray(int value, int size) {
        // Size must be at least 4 or putInt overflows; with exactly 4, reversing the big-endian
        // buffer gives little-endian, so 0x01020304 becomes 04 03 02 01.
        ByteBuffer bb = ByteBuffer.allocate(size);
        bb.putInt(value);
        byte[] res = bb.array();
        reverse(res, 0, res.length);
        return res;
    }

    /**
     * Convert short to little-endian bytes for wav file
     */
    public static byte[] convertShortToByteArray(short value, int size) {
        ByteBuffer bb = ByteBuffer.allocate(size);
        // With size 2, the short 1 is written big-endian as 00 01 and reversed to 01 00.
        bb.putShort(value);
        byte[] result = bb.array();
        reverse(result, 0, result.length);
        return result;
    }

    /**
     * Reverse the bytes of the given range in place
     */
    public static void reverse(final byte[] array, final int startIndexInclusive, final int endIndexExclusive) {
        if (array == null) {
            return;
        }
        // Start and end are clamped to the array, so an out-of-range span swaps only the bytes
        // that exist.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        byte tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
    }
}
