/*
 * Escapes strings for JSON output through two lookup tables indexed by character code. The static
 * block fills both tables before any use, and appendQuoted copies unescaped runs in bulk,
 * inserting the table's escape text for each marked character. It also holds a
 * case-sensitivity-flagged boolean parser and the hex digit helper used to build the tables.
 */
package unnamed;

public abstract class JsonStringEscaper {
    public static final byte[] escapeFlags;
    public static final String[] escapeStrings;

    static {
        // The table length 93 covers every code up to the backslash at 92; higher characters are
        // never looked up.
        String[] strArr = new String[93];
        for (int i = 0; i < 32; i++) {
            strArr[i] = "\\u" + toHexChar(i >> 12) + toHexChar(i >> 8) + toHexChar(i >> 4) + toHexChar(i);
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        // The short escapes below overwrite the generic entries for these five control characters.
        strArr[9] = "\\t";
        strArr[8] = "\\b";
        strArr[10] = "\\n";
        strArr[13] = "\\r";
        strArr[12] = "\\f";
        escapeStrings = strArr;

        // Flags mark the same characters as escapeStrings: 1 for each control character below 32,
        // then a different nonzero code for the quote, the backslash and the five short escapes.
        byte[] bArr = new byte[93];
        for (int i = 0; i < 32; i++) {
            bArr[i] = 1;
        }
        bArr[34] = 34;
        bArr[92] = 92;
        bArr[9] = 116;
        bArr[8] = 98;
        bArr[10] = 110;
        bArr[13] = 114;
        bArr[12] = 102;
        escapeFlags = bArr;
    }

    public static final byte[] getEscapeFlags() {
        return escapeFlags;
    }

    public static final String[] getEscapeStrings() {
        return escapeStrings;
    }

    public static final void appendQuoted(StringBuilder sb, String value) {
        ParamChecks.checkNotNull(sb, "<this>");
        ParamChecks.checkNotNull(value, "value");
        sb.append('\"');
        int start = 0;
        int length = value.length();
        for (int index = 0; index < length; index++) {
            char c = value.charAt(index);
            // The length check keeps characters above 92 from indexing past the table.
            if (c < escapeStrings.length && escapeStrings[c] != null) {
                // Copies the unescaped run since the last escape, then the escape text. For a"b,
                // this appends a, then \", and start moves past the quote.
                sb.append(value, start, index);
                sb.append(escapeStrings[c]);
                start = index + 1;
            }
        }
        // start stays 0 only when nothing was escaped, so the whole value is appended at once.
        if (start != 0) {
            sb.append(value, start, value.length());
        } else {
            sb.append(value);
        }
        sb.append('\"');
    }

    public static final Boolean parseBooleanOrNull(String str) {
        ParamChecks.checkNotNull(str, "<this>");
        if (StringChecks.equals(str, "true", true)) {
            return Boolean.TRUE;
        }
        // Any string that matches neither word gives null instead of a default.
        return StringChecks.equals(str, "false", true) ? Boolean.FALSE : null;
    }

    public static final char toHexChar(int i) {
        int nibble = i & 15;
        // Values from 10 to 15 offset from 'W' give lowercase letters, e.g. nibble 11 gives 'W' +
        // 11 = 'b'; only the low four bits of i are used.
        return (char) ((nibble < 10 ? '0' : 'W') + nibble);
    }
}
