/*
 * Parses text into unsigned byte, short, int and long values held in signed Java primitives. Each
 * type has a throwing parser, a null-returning parser that uses radix 10, and one that takes a
 * radix. The byte and short parsers reuse the unsigned int parser and then reject values above
 * their maximum. The int and long parsers accept an optional leading '+', reject any other sign,
 * and check for overflow before and after each multiply-add step.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

public abstract class UnsignedParsingKt {

    public static final byte parseUByte(String s) {
        UnsignedByte ubyteOrNull = parseUByteOrNull(s);
        if (ubyteOrNull != null) {
            return ubyteOrNull.unbox();
        }
        // ParseErrors.numberFormatError is called on a null result; the throw after it ends the
        // method if that call returns.
        ParseErrors.numberFormatError(s);
        throw new KotlinNothingValueException();
    }

    public static final UnsignedByte parseUByteOrNull(String s) {
        return parseUByteOrNull(s, 10);
    }

    public static final UnsignedByte parseUByteOrNull(String s, int radix) {
        UnsignedInt uIntOrNull = parseUIntOrNull(s, radix);
        if (uIntOrNull == null) {
            return null;
        }
        int value = uIntOrNull.unbox();
        // Example: "256" parses as 256, which is above 255, so the result is null. "255" casts to
        // byte -1, which reads back as 255 unsigned.
        if (Integer.compareUnsigned(value, UnsignedInt.create(255)) > 0) {
            return null;
        }
        return UnsignedByte.box(UnsignedByte.create((byte) value));
    }

    public static final int parseUInt(String s) {
        UnsignedInt uIntOrNull = parseUIntOrNull(s);
        if (uIntOrNull != null) {
            return uIntOrNull.unbox();
        }
        ParseErrors.numberFormatError(s);
        throw new KotlinNothingValueException();
    }

    public static final UnsignedInt parseUIntOrNull(String s) {
        return parseUIntOrNull(s, 10);
    }

    public static final UnsignedInt parseUIntOrNull(String str, int radix) {
        CharDigits.checkRadix(radix);
        int length = str.length();
        // Empty input gives null before any character is read.
        if (length == 0) {
            return null;
        }
        int radixUInt = UnsignedInt.create(radix);
        // Preset threshold for a cheap overflow check. The first time result passes it, the exact
        // limit for this radix (all bits set, divided by radix) replaces it. Passing the exact
        // limit gives null, because the next multiply would overflow.
        int overflowLimitUnsigned = 119304647;
        int result = 0;
        int start = 0;
        char firstChar = str.charAt(0);
        // A first character below '0' (code 48) is treated as a sign. "+" alone, or any sign other
        // than '+', gives null, so "-5" fails while "+5" parses as 5.
        if (Primitives.compare((int) firstChar, 48) < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                return null;
            }
        }
        int i = start;
        while (i < length) {
            int digit = CharDigits.digitOf(str.charAt(i), radix);
            // A negative digit value ends the whole parse with null.
            if (digit < 0) {
                return null;
            }
            if (Integer.compareUnsigned(result, overflowLimitUnsigned) > 0) {
                if (overflowLimitUnsigned == 119304647) {
                    overflowLimitUnsigned = Integer.divideUnsigned(-1, radixUInt);
                    if (Integer.compareUnsigned(result, overflowLimitUnsigned) > 0) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            // The multiply and add wrap modulo 2^32, so a sum smaller than the product means the
            // add wrapped. Example in radix 10: "4294967295" ends with 4294967290 + 5 and is kept,
            // while "4294967296" wraps 4294967290 + 6 to 0 and gives null.
            int temp = UnsignedInt.create(result * radixUInt);
            result = UnsignedInt.create(UnsignedInt.create(digit) + temp);
            if (Integer.compareUnsigned(result, temp) >= 0) {
                i++;
            } else {
                return null;
            }
        }
        return UnsignedInt.box(result);
    }

    public static final long parseULong(String s) {
        UnsignedLong ulongOrNull = parseULongOrNull(s);
        if (ulongOrNull != null) {
            return ulongOrNull.unbox();
        }
        // As with the other throwing parsers, a null result goes to numberFormatError, and the
        // following throw covers the case where that call returns.
        ParseErrors.numberFormatError(s);
        throw new KotlinNothingValueException();
    }

    public static final UnsignedLong parseULongOrNull(String s) {
        return parseULongOrNull(s, 10);
    }

    public static final UnsignedLong parseULongOrNull(String str, int radix) {
        CharDigits.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        long radixULong = UnsignedLong.create(radix);
        // Uses the same preset-then-exact threshold scheme as the int parser, applied to 64 bits.
        long overflowLimitUnsigned = 512409557603043100L;
        long result = 0;
        int start = 0;
        char firstChar = str.charAt(0);
        if (Primitives.compare((int) firstChar, 48) < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                return null;
            }
        }
        int i = start;
        while (i < length) {
            int digit = CharDigits.digitOf(str.charAt(i), radix);
            if (digit < 0) {
                return null;
            }
            if (Long.compareUnsigned(result, overflowLimitUnsigned) > 0) {
                if (overflowLimitUnsigned == 512409557603043100L) {
                    overflowLimitUnsigned = Long.divideUnsigned(-1L, radixULong);
                    if (Long.compareUnsigned(result, overflowLimitUnsigned) > 0) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            long temp = UnsignedLong.create(result * radixULong);
            // The digit is widened through an unsigned mask so no sign bits enter the sum. Wrap
            // detection matches the int parser, but modulo 2^64.
            result = UnsignedLong.create(UnsignedLong.create(UnsignedInt.create(digit) & 4294967295L) + temp);
            if (Long.compareUnsigned(result, temp) >= 0) {
                i++;
            } else {
                return null;
            }
        }
        return UnsignedLong.box(result);
    }

    public static final short parseUShort(String s) {
        UnsignedShort ushortOrNull = parseUShortOrNull(s);
        if (ushortOrNull != null) {
            return ushortOrNull.unbox();
        }
        ParseErrors.numberFormatError(s);
        throw new KotlinNothingValueException();
    }

    public static final UnsignedShort parseUShortOrNull(String s) {
        return parseUShortOrNull(s, 10);
    }

    public static final UnsignedShort parseUShortOrNull(String s, int radix) {
        UnsignedInt uIntOrNull = parseUIntOrNull(s, radix);
        if (uIntOrNull == null) {
            return null;
        }
        int value = uIntOrNull.unbox();
        // Example: "65536" is above 65535 and gives null. "65535" casts to short -1, which reads
        // back as 65535.
        if (Integer.compareUnsigned(value, UnsignedInt.create(65535)) > 0) {
            return null;
        }
        return UnsignedShort.box(UnsignedShort.create((short) value));
    }
}
