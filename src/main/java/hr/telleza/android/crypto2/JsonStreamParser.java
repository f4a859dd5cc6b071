/*
 * Reads JSON from a byte stream one token at a time, so a caller walks objects, arrays, keys and
 * typed values in order instead of building a tree. Every read goes through readByte, which serves
 * bytes from a small pushback buffer before a 16 KB read buffer filled from the stream. Peeking
 * methods such as isNull, isObjectEnd, isArrayEnd and matchKey read ahead and push bytes back, so
 * the next call sees those bytes again. Each field reader consumes its value and a following comma
 * but pushes back a closing '}' or ']', so a caller loops: read a key, read a value, check
 * isObjectEnd. The parser keeps mutable position state and a shared date formatter, so calls must
 * follow the order of the document being read.
 */
package hr.telleza.android.crypto2;

import android.content.Context;


import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonStreamParser {

    /**
     * Source of bytes; close sets it to null, so a second close does nothing.
     */
    private InputStream inputStream;

    /**
     * Index of the next pushed-back byte in pushbackBuffer; the buffer fills from the end
     * downward, so 1024 means nothing is pushed back and each unread byte lowers this by one.
     */
    private int pushbackPos;

    /**
     * Holds bytes returned by peeking methods; its fixed length of 1024 caps how much can be
     * pushed back at once, which also bounds the length of a key that matchKey can re-queue.
     */
    private byte[] pushbackBuffer;

    /**
     * Chunk of stream data from one read call; bytes are taken from bufferPos up to bufferLimit.
     */
    private byte[] readBuffer;

    private int bufferPos;

    /**
     * Count of valid bytes in readBuffer from the last stream read, or -1 before the first read
     * and after the stream has ended.
     */
    private int bufferLimit;

    /**
     * Used only for Calendar values in readValue; its time zone is changed on every such read, so
     * it carries the zone of the last parsed date.
     */
    private SimpleDateFormat dateFormat;

    private long offset;

    private long mark;

    private StringBuilder builder;

    public JsonStreamParser(final Context context, final InputStream is) {
        this(context, is, null);
    }

    private JsonStreamParser(final Context context, final InputStream is, final Object options) {
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);
        this.offset = 0L;
        this.mark = -1L;
        this.inputStream = is;
        // Starting at the array length marks the pushback buffer as empty; readByte compares
        // against 1024 to decide where to take the next byte from.
        this.pushbackPos = 1024;
        this.pushbackBuffer = new byte[1024];
        this.readBuffer = new byte[16384];
        // With both at -1, bufferPos >= bufferLimit holds, so the first readByte fills readBuffer
        // from the stream.
        this.bufferPos = -1;
        this.bufferLimit = -1;
    }

    /**
     * Consumes leading whitespace and the opening brace (byte 123); any other byte, or end of
     * stream, fails, and that byte is not pushed back.
     */
    public final void beginObject() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null || next != 123) {
            throw new TransportException("Error while reading JSON string value. Expecting {");
        }
    }

    /**
     * Stores one byte just below the current top, so the most recently unread byte is the first
     * one readByte returns.
     */
    private void unread(final byte value) throws TransportException {
        if (this.pushbackPos > 0) {
            this.pushbackBuffer[--this.pushbackPos] = value;
        }
        else {
            throw new TransportException("No more space in pushback buffer.");
        }
    }

    /**
     * Pushes a run of bytes so that they come back in their original order, copying the array as a
     * block that ends at the current top. For example, with pushbackPos at 1024, unreading "nu"
     * stores 'n' at 1022 and 'u' at 1023 and sets pushbackPos to 1022. On overflow the inner
     * TransportException is caught by the handler below and rewrapped as the cause of a new one.
     */
    private void unreadBytes(final byte[] bytes) throws TransportException {
        try {
            if (this.pushbackPos - bytes.length >= 0) {
                System.arraycopy(bytes, 0, this.pushbackBuffer, this.pushbackPos - bytes.length, bytes.length);
                this.pushbackPos -= bytes.length;
            }
            else {
                throw new TransportException("No more space in pushback buffer.");
            }
        }
        catch (Exception ex) {
            throw new TransportException("Error while pushing back bytes to stream", ex);
        }
    }

    /**
     * Skips every byte whose value is at most 32, which covers space, tab, CR, LF and other
     * control characters. It returns the first other byte, or null at end of stream.
     */
    private Byte nextNonWhitespace() throws TransportException {
        Byte b;
        do {
            b = this.readByte();
        } while (b != null && b <= 32);
        return b;
    }

    /**
     * Returns the next byte, or null at end of stream. readBuffer is refilled from the stream only
     * after every byte in it has been returned, and any exception from the stream is wrapped in a
     * TransportException.
     */
    private Byte readByte() throws TransportException {
        try {
            final int pushbackPos = this.pushbackPos;
            final byte b;
            if (pushbackPos < 1024) {
                // pushed back bytes are served first
                b = this.pushbackBuffer[pushbackPos];
                this.pushbackPos = pushbackPos + 1;
            }
            else {
                if (this.bufferPos >= this.bufferLimit) {
                    // The read may return fewer bytes than the buffer holds; bufferLimit records
                    // the actual count.
                    this.bufferLimit = this.inputStream.read(this.readBuffer);
                    // At end of stream bufferLimit stays -1, so every later call asks the stream
                    // again and again returns null.
                    if (this.bufferLimit == -1) {
                        return null;
                    }
                    this.bufferPos = 0;
                }
                b = this.readBuffer[this.bufferPos++];
            }
            return b;
        }
        catch (Exception ex) {
            throw new TransportException("Error while reading byte from stream", ex);
        }
    }

    /**
     * Skips whitespace up to the opening quote, then returns the decoded content without its
     * quotes. The end of the stream before the closing quote throws. The builder starts at 2048
     * characters and grows as needed.
     */
    private String readQuotedString() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null || next != 34) {
            throw new TransportException("Error while reading JSON string value. Expecting '\"' character but found: " + next);
        }
        final StringBuilder sb = new StringBuilder(2048);
        // 1: plain characters, 2: after a backslash, 3: closing quote read
        int state = 1;
        while (state != 3) {
            final Byte current = this.readByte();
            if (current == null) {
                throw new TransportException("Error while reading JSON string value.");
            }
            if (state == 1) {
                if (current == 92) {
                    state = 2;
                }
                else if (current == 34) {
                    state = 3;
                }
                else if (current < 0) {
                    // lead byte of a multi-byte UTF-8 sequence
                    final int lead = current + 256;
                    final byte[] sequence;
                    // The value of the lead byte gives the sequence length. For example, 0xC3
                    // reads as -61, so lead is 195 and two bytes are taken; 224 and up means three
                    // bytes, and 240 and up means four.
                    if (lead >= 240) {
                        sequence = new byte[4];
                    }
                    else if (lead >= 224) {
                        sequence = new byte[3];
                    }
                    else {
                        sequence = new byte[2];
                    }
                    sequence[0] = current;
                    // Continuation bytes are taken as they come, and the whole group is then
                    // decoded at once by the String constructor.
                    for (int i = 1; i < sequence.length; ++i) {
                        final Byte continuation = this.readByte();
                        if (continuation == null) {
                            throw new TransportException("Error while reading JSON string value.");
                        }
                        sequence[i] = continuation;
                    }
                    try {
                        sb.append(new String(sequence, "UTF-8"));
                    }
                    catch (UnsupportedEncodingException ex) {
                        // UTF-8 is always available
                    }
                }
                else {
                    // Bytes 0 to 127 are ASCII, so casting one byte to char gives the same
                    // character that UTF-8 decoding would.
                    sb.append((char) current.byteValue());
                }
            }
            else {
                String s = null;
                if (current == 92) {
                    s = "\\";
                }
                else if (current == 34) {
                    s = "\"";
                }
                else if (current == 47) {
                    s = "/";
                }
                else if (current == 98) {
                    s = "\b";
                }
                else if (current == 102) {
                    s = "\f";
                }
                else if (current == 110) {
                    s = "\n";
                }
                else if (current == 114) {
                    s = "\r";
                }
                else if (current == 116) {
                    s = "\t";
                }
                else if (current == 117) {
                    // the four hex digits are decoded into one character
                    int code = 0;
                    for (int j = 0; j < 4; ++j) {
                        final Byte hexDigit = this.readByte();
                        if (hexDigit == null) {
                            throw new TransportException("Error while reading hex value within string constant.");
                        }
                        final int digit = Character.digit((char) hexDigit.byteValue(), 16);
                        if (digit < 0) {
                            throw new TransportException("Error while reading hex value within string constant.");
                        }
                        code = code * 16 + digit;
                    }
                    sb.append((char) code);
                    state = 1;
                }
                // an unknown escape character is dropped and the parser stays after the backslash
                if (s != null) {
                    sb.append(s);
                    state = 1;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Skips whitespace, reads a bare JSON number and returns its text unchanged, leaving
     * conversion to the caller. A number ends at a comma, ')', ']', '}', tab, CR, LF or space, and
     * only in a state where the text so far is a complete number. The end of the stream before
     * such a byte throws.
     */
    private String readNumber() throws TransportException {
        final StringBuilder sb = new StringBuilder();
        final Byte first = this.nextNonWhitespace();
        // The first byte must be '-' or a digit. The checks below use decimal byte values: 48 to
        // 57 for '0' to '9', 46 for '.', and 101 and 69 for 'e' and 'E'.
        if (first != 45 && first != 48 && (first < 48 || first > 57)) {
            throw new TransportException("Error while reading JSON string number. Expecting  '0' or '-', found: " + first);
        }
        // 1: leading zero, 2: after '-', 3: integer digits, 4: fraction digits,
        // 5: after exponent mark, 6: after exponent sign, 7: exponent digits, -1: invalid
        int state;
        if (first == 48) {
            state = 1;
        }
        else if (first == 45) {
            state = 2;
        }
        else {
            state = 3;
        }
        sb.append((char) first.byteValue());
        while (true) {
            final Byte current = this.readByte();
            if (current == null) {
                break;
            }
            final byte ch = current;
            // Bytes other than the terminators go through the state machine. A byte that cannot
            // extend the number moves to state -1, so whatever byte follows it, or the end of the
            // stream, throws.
            if (ch != 44 && ch != 41 && ch != 93 && ch != 9 && ch != 13 && ch != 10 && ch != 32 && ch != 125) {
                switch (state) {
                    case -1:
                        throw new TransportException("Error while reading JSON number value.");
                    // After a leading zero only '.', an exponent mark or a terminator may follow,
                    // so "05" is rejected.
                    case 1:
                        if (ch == 46) {
                            sb.append((char) ch);
                            state = 4;
                            continue;
                        }
                        if (ch != 101 && ch != 69) {
                            if (ch != 44 && ch != 93 && ch != 125) {
                                state = -1;
                                continue;
                            }
                            this.unread(ch);
                            return sb.toString();
                        }
                        break;
                    // A minus sign must be followed by a digit; "-0" goes to state 1, so "-05" is
                    // rejected like "05".
                    case 2:
                        if (ch == 48) {
                            sb.append((char) ch);
                            state = 1;
                            continue;
                        }
                        if (ch >= 49 && ch <= 57) {
                            sb.append((char) ch);
                            state = 3;
                            continue;
                        }
                        state = -1;
                        continue;
                    case 3:
                        if (ch >= 48 && ch <= 57) {
                            sb.append((char) ch);
                            state = 3;
                            continue;
                        }
                        if (ch == 46) {
                            sb.append((char) ch);
                            state = 4;
                            continue;
                        }
                        if (ch != 101 && ch != 69) {
                            if (ch != 44 && ch != 93 && ch != 125) {
                                state = -1;
                                continue;
                            }
                            this.unread(ch);
                            return sb.toString();
                        }
                        break;
                    case 4:
                        if (ch >= 48 && ch <= 57) {
                            sb.append((char) ch);
                            state = 4;
                            continue;
                        }
                        if (ch != 101 && ch != 69) {
                            if (ch != 44 && ch != 93 && ch != 125) {
                                state = -1;
                                continue;
                            }
                            this.unread(ch);
                            return sb.toString();
                        }
                        break;
                    // After 'e' or 'E', an optional sign and then at least one digit must follow;
                    // a terminator in state 5 or 6 is rejected by the accepted-state check below.
                    case 5:
                        if (ch >= 48 && ch <= 57) {
                            sb.append((char) ch);
                            state = 7;
                            continue;
                        }
                        if (ch != 45 && ch != 43) {
                            state = -1;
                            continue;
                        }
                        sb.append((char) ch);
                        state = 6;
                        continue;
                    case 6:
                        if (ch >= 48 && ch <= 57) {
                            sb.append((char) ch);
                            state = 7;
                            continue;
                        }
                        state = -1;
                        continue;
                    case 7:
                        if (ch >= 48 && ch <= 57) {
                            sb.append((char) ch);
                            state = 7;
                            continue;
                        }
                        if (ch != 44 && ch != 93 && ch != 125) {
                            state = -1;
                            continue;
                        }
                        this.unread(ch);
                        return sb.toString();
                    default:
                        continue;
                }
                // exponent mark
                sb.append((char) ch);
                state = 5;
                continue;
            }
            // Only states 1, 3, 4 and 7 end a complete number. Trace of "-12.5e+3,": the states
            // are 2, 3, 3, 4, 4, 5, 6, 7, then the comma is seen in state 7 and "-12.5e+3" is
            // returned.
            if (state != 1 && state != 3 && state != 4 && state != 7) {
                throw new TransportException("Error while reading JSON number value.");
            }
            // Structural terminators are pushed back for the field readers' separator check, while
            // whitespace and ')' are consumed here.
            if (ch == 125 || ch == 93 || ch == 44) {
                this.unread(ch);
            }
            return sb.toString();
        }
        // Reached only when the stream ends inside a number, so a number must be followed by at
        // least one byte.
        throw new TransportException("Error while reading JSON number value.");
    }

    /**
     * Skips whitespace, matches the literal true or false byte by byte and returns it as text.
     * What follows the literal is left for the caller, and every mismatch or early end of stream
     * throws.
     */
    private String readBoolean() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null) {
            throw new TransportException("Reached end of stream source. Expecting 't' or 'f'.");
        }
        else {
            if (next == 116 || next == 102) {
                if (next == 116) {
                    final Byte byte1 = this.readByte();
                    if (byte1 == null) {
                        throw new TransportException("Reached end of stream source. Expecting 'r'.");
                    }
                    else if (byte1 != 114) {
                        throw new TransportException("Reached end of stream source. Expecting 'r', but recevied: " + (char)(byte)byte1);
                    }
                    else {
                        final Byte byte2 = this.readByte();
                        if (byte2 == null) {
                            throw new TransportException("Reached end of stream source. Expecting 'u'.");
                        }
                        else if (byte2 != 117) {
                            throw new TransportException("Reached end of stream source. Expecting 'u', but recevied: " + (char)(byte)byte2);
                        }
                        else {
                            final Byte byte3 = this.readByte();
                            if (byte3 == null) {
                                throw new TransportException("Reached end of stream source. Expecting 'e'.");
                            }
                            else if (byte3 != 101) {
                                throw new TransportException("Reached end of stream source. Expecting 'e', but recevied: " + (char)(byte)byte3);
                            }
                            else {
                                return "true";
                            }
                        }
                    }
                }
                else {
                    final Byte byte1 = this.readByte();
                    if (byte1 == null) {
                        throw new TransportException("Reached end of stream source. Expecting 'a'.");
                    }
                    else if (byte1 != 97) {
                        throw new TransportException("Reached end of stream source. Expecting 'a', but recevied: " + (char)(byte)byte1);
                    }
                    else {
                        final Byte byte2 = this.readByte();
                        if (byte2 == null) {
                            throw new TransportException("Reached end of stream source. Expecting 'l'.");
                        }
                        else if (byte2 != 108) {
                            throw new TransportException("Reached end of stream source. Expecting 'l', but recevied: " + (char)(byte)byte2);
                        }
                        else {
                            final Byte byte3 = this.readByte();
                            if (byte3 == null) {
                                throw new TransportException("Reached end of stream source. Expecting 's'.");
                            }
                            else if (byte3 != 115) {
                                throw new TransportException("Reached end of stream source. Expecting 's', but recevied: " + (char)(byte)byte3);
                            }
                            else {
                                final Byte byte4 = this.readByte();
                                if (byte4 == null) {
                                    throw new TransportException("Reached end of stream source. Expecting 'e'.");
                                }
                                else if (byte4 != 101) {
                                    throw new TransportException("Reached end of stream source. Expecting 'e', but recevied: " + (char)(byte)byte4);
                                }
                                else {
                                    return "false";
                                }
                            }
                        }
                    }
                }
            }
            else {
                throw new TransportException("Reached end of stream source. Expecting 't' or 'f'.");
            }
        }
    }

    /**
     * Matches the literal null in the same way and returns the string "null". When isNull is used
     * to peek first, it has pushed these bytes back, so they are read here again.
     */
    private String readNull() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null) {
            throw new TransportException("Reached end of stream source. Expecting 'n'.");
        }
        else if (next != 110) {
            throw new TransportException("Reached end of stream source. Expecting 'n'.");
        }
        else {
            final Byte byte1 = this.readByte();
            if (byte1 == null) {
                throw new TransportException("Reached end of stream source. Expecting 'u'.");
            }
            else if (byte1 != 117) {
                throw new TransportException("Reached end of stream source. Expecting 'u', but recevied: " + (char)(byte)byte1);
            }
            else {
                final Byte byte2 = this.readByte();
                if (byte2 == null) {
                    throw new TransportException("Reached end of stream source. Expecting 'l'.");
                }
                else if (byte2 != 108) {
                    throw new TransportException("Reached end of stream source. Expecting 'l', but recevied: " + (char)(byte)byte2);
                }
                else {
                    final Byte byte3 = this.readByte();
                    if (byte3 == null) {
                        throw new TransportException("Reached end of stream source. Expecting 'l'.");
                    }
                    else if (byte3 != 108) {
                        throw new TransportException("Reached end of stream source. Expecting 'l', but recevied: " + (char)(byte)byte3);
                    }
                    else {
                        return "null";
                    }
                }
            }
        }
    }

    /**
     * Consumes whitespace and '[' (byte 91); the caller then reads elements until isArrayEnd
     * reports true, and finishes with endArray.
     */
    public final void beginArray() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null || next != 91) {
            throw new TransportException("Error while reading JSON array value. Expecting [");
        }
    }

    /**
     * Peeks at the next non-whitespace byte and pushes it back either way, returning true only for
     * ']'. The end of the stream throws rather than returning false.
     */
    public final Boolean isArrayEnd() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null) {
            throw new TransportException("Error while looking for JSON array end tag. No data available");
        }
        else {
            this.unread((byte)next);
            if (next == 93) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Consumes ']' and then the separator after the array. A comma is consumed, while ']' or '}'
     * is pushed back so the enclosing isArrayEnd or isObjectEnd sees it. The end of the stream
     * right after the array is accepted.
     */
    public final void endArray() throws TransportException {
        final Byte end = this.nextNonWhitespace();
        if (end == null || end != 93) {
            throw new TransportException("Error while reading JSON array value. Expecting ]");
        }
        else {
            final Byte next = this.nextNonWhitespace();
            if (next == null) {
                return;
            }
            if (next == 44 || next == 93 || next == 125) {
                if (next == 93 || next == 125) {
                    this.unread((byte)next);
                }
            }
            else {
                throw new TransportException("Error while reading JSON string value. Expecting ',', ']', or '}'");
            }
        }
    }

    /**
     * Consumes bytes until the '}' that brings the depth, which starts at 1, down to zero. Called
     * inside an object, it skips the remaining fields and that object's closing brace. Nested '{'
     * and '}' change the depth, but '[' and ']' are not counted. The end of the stream returns
     * quietly.
     */
    public final void skipValue() throws TransportException {
        int depth = 1;
        Byte next = null;
        while (depth > 0) {
            next = this.nextNonWhitespace();
            if (next == null) {
                return;
            }
            // Quoted strings are skipped as a unit, so braces inside them do not change the depth;
            // a backslash consumes the byte after it, so an escaped quote does not end the string.
            if (next == 34) {
                // skip the contents of a quoted string
                boolean inString = true;
                while (inString) {
                    next = this.nextNonWhitespace();
                    if (next == null) {
                        return;
                    }
                    if (next == 34) {
                        inString = false;
                    }
                    else if (next == 92) {
                        this.nextNonWhitespace();
                    }
                }
            }
            else if (next == 123) {
                ++depth;
            }
            else if (next == 125) {
                --depth;
            }
        }
        if (next.byteValue() != 125) {
            throw new TransportException("Error while reading JSON string value. Expecting }");
        }
        // Applies the same separator rule as endArray: a comma is consumed, ']' or '}' is pushed
        // back, and the end of the stream is accepted.
        final Byte separator = this.nextNonWhitespace();
        if (separator == null) {
            return;
        }
        if (separator != 44 && separator != 93 && separator != 125) {
            throw new TransportException("Error while reading JSON string value. Expecting ',', ']', or '}'");
        }
        if (separator == 93 || separator == 125) {
            this.unread((byte)separator);
        }
    }

    /**
     * Peeks for the literal null without consuming anything, because every byte read is pushed
     * back. For example, with "nul5" the four bytes are unread as one block and readByte returns
     * 'n' next. A match also pushes "null" back, so the caller must still consume it, as readValue
     * does with readNull.
     */
    public final Boolean isNull() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null) {
            throw new TransportException("Reached end of stream source. Expecting 'n'.");
        }
        else if (next != 110) {
            this.unread((byte)next);
            return Boolean.FALSE;
        }
        else {
            final Byte byte1 = this.readByte();
            if (byte1 == null) {
                throw new TransportException("Reached end of stream source. Expecting 'u'.");
            }
            else if (byte1 != 117) {
                this.unreadBytes(new byte[] {110, byte1});
                return Boolean.FALSE;
            }
            else {
                final Byte byte2 = this.readByte();
                if (byte2 == null) {
                    throw new TransportException("Reached end of stream source. Expecting 'l'.");
                }
                else if (byte2 != 108) {
                    this.unreadBytes(new byte[] {110, 117, byte2});
                    return Boolean.FALSE;
                }
                else {
                    final Byte byte3 = this.readByte();
                    if (byte3 == null) {
                        throw new TransportException("Reached end of stream source. Expecting 'l'.");
                    }
                    else if (byte3 != 108) {
                        this.unreadBytes(new byte[] {110, 117, 108, byte3});
                        return Boolean.FALSE;
                    }
                    else {
                        this.unreadBytes("null".getBytes());
                        return Boolean.TRUE;
                    }
                }
            }
        }
    }

    /**
     * Reads one value of the given class and then the separator, using the same comma and bracket
     * rule as the other field readers; null in the stream gives a null result for any class. Long
     * and Integer come from bare numbers. BigDecimal, Double, Float, Byte, Calendar and Character
     * come from quoted strings, and Boolean from its literal.
     */
    public final Object readValue(final Class<?> clazz) throws TransportException {
        Object value;
        if (this.isNull()) {
            this.readNull();
            value = null;
        }
        else if (clazz.equals(String.class)) {
            value = this.readQuotedString();
        }
        else if (clazz.equals(BigDecimal.class)) {
            // A quoted decimal keeps all its digits, so "0.10" keeps scale 2. Text that is not a
            // number makes BigDecimal throw NumberFormatException, which is not wrapped.
            value = new BigDecimal(this.readQuotedString());
        }
        else if (clazz.equals(Long.class)) {
            // A fraction, an exponent or an out-of-range value makes valueOf throw
            // NumberFormatException rather than TransportException.
            value = Long.valueOf(this.readNumber());
        }
        else if (clazz.equals(Integer.class)) {
            value = Integer.valueOf(this.readNumber());
        }
        else if (clazz.equals(Double.class)) {
            value = Double.valueOf(this.readQuotedString());
        }
        else if (clazz.equals(Float.class)) {
            value = Float.valueOf(this.readQuotedString());
        }
        else if (clazz.equals(Byte.class)) {
            // The string is read as hex: "7f" gives 127, while "ff" parses as 255 and the cast to
            // byte gives -1.
            value = new Byte((byte)Integer.parseInt(this.readQuotedString(), 16));
        }
        else if (clazz.equals(Calendar.class)) {
            final Calendar instance = Calendar.getInstance();
            value = instance;
            try {
                final String s = this.readQuotedString();
                // The text is split on spaces and its third part is taken as the zone offset, so
                // "+0200" becomes the zone GMT+0200. Fewer than three parts throw
                // ArrayIndexOutOfBoundsException, which is not caught here.
                final String[] split = s.split(" ");
                this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + split[2]));
                // The offset in the text fixes the instant; the calendar is then given the same
                // zone, so its field getters report local time at that offset.
                instance.setTimeInMillis(this.dateFormat.parse(s).getTime());
                instance.setTimeZone(TimeZone.getTimeZone("GMT" + split[2]));
            }
            catch (ParseException ex) {
                throw new TransportException("Error while parsing date value. Error: " + ex.getMessage());
            }
        }
        else if (clazz.equals(Character.class)) {
            // The decoded string must be exactly one char, so a character outside the Basic
            // Multilingual Plane, which takes two chars, is rejected.
            final String quotedString = this.readQuotedString();
            if (quotedString == null) {
                throw new TransportException("Invalid content received for the char type");
            }
            if (quotedString.length() != 1) {
                throw new TransportException("Invalid content size received for the char type");
            }
            value = quotedString.charAt(0);
        }
        else if (clazz.equals(Byte.class)) {
            // not reached: Byte values are read as hex above
            final String quotedString2 = this.readQuotedString();
            if (quotedString2 == null) {
                throw new TransportException("Invalid content received for the byte type");
            }
            if (quotedString2.length() != 1) {
                throw new TransportException("Invalid content size received for the byte type");
            }
            value = Byte.parseByte("" + quotedString2.charAt(0));
        }
        else {
            // Boolean is the last supported class, and any other class, such as Short, is
            // rejected.
            if (!clazz.equals(Boolean.class)) {
                throw new TransportException("Unsupported type: " + clazz);
            }
            final String boolean1 = this.readBoolean();
            if (!boolean1.equals("false") && !boolean1.equals("true")) {
                throw new TransportException("Invalid content received for the bool type");
            }
            value = Boolean.parseBoolean(boolean1);
        }
        // Any byte other than ',', ']' or '}' fails; the message shows the byte's numeric value
        // rather than the character.
        final byte next = this.nextNonWhitespace();
        if (next != 44 && next != 125 && next != 93) {
            throw new TransportException("Expected ',', ']' or '}' character, but found: '" + next + "'");
        }
        if (next == 125 || next == 93) {
            this.unread(next);
        }
        return value;
    }

    /**
     * Consumes the literal null and the following separator, and returns the text "null", not a
     * Java null.
     */
    public final String readNullField() throws TransportException {
        final String null1 = this.readNull();
        final byte next = this.nextNonWhitespace();
        if (next != 44 && next != 125 && next != 93) {
            throw new TransportException("Expected ',', ']' or '}' character, but found: '" + next + "'");
        }
        else {
            if (next == 125 || next == 93) {
                this.unread(next);
            }
            return null1;
        }
    }

    /**
     * Tests whether the next key matches s without consuming it. It returns false unless a quote
     * comes next, for example at '}'. Otherwise it reads the key and its colon, then pushes back a
     * quote, the decoded key, a quote and a colon, so that readKey or readExpectedKey reads them
     * again.
     */
    public final Boolean matchKey(final String s) throws TransportException {
        final Byte next = this.nextNonWhitespace();
        boolean b = false;
        if (next != null) {
            this.unread((byte)next);
            b = (next == 34);
        }
        if (!b) {
            return Boolean.FALSE;
        }
        final String key = this.readKey();
        if (key == null) {
            throw new TransportException("Error while reading next rexpected key: '" + s + "'");
        }
        else {
            // push the key back so that it can be read again
            this.unreadBytes(new String("\"" + key + "\":").getBytes());
            String substring = key;
            // Everything from the first '-' on is ignored, so the key "price-2" is compared as
            // "price".
            if (key.indexOf('-') != -1) {
                substring = key.substring(0, key.indexOf('-'));
            }
            String substring2 = s;
            // A pattern starting with '*' names a marker char. The key "a_price" checked against
            // "*_price" keeps the part after its first '_', which is "price", and compares that
            // with "price". A key without the marker gives false.
            if (s.startsWith("*")) {
                if (s.length() <= 1) {
                    throw new TransportException("Invalid expected key: A marking character must follow wildcard.");
                }
                else {
                    final char char1 = s.charAt(1);
                    if (substring.indexOf(char1) == -1) {
                        return Boolean.FALSE;
                    }
                    substring = substring.substring(substring.indexOf(char1) + 1);
                    substring2 = s.substring(2);
                }
            }
            if (substring.equals(substring2)) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Performs the same peek as isArrayEnd but returns true only for '}'; a loop over fields calls
     * it before each key.
     */
    public final Boolean isObjectEnd() throws TransportException {
        final Byte next = this.nextNonWhitespace();
        if (next == null) {
            throw new TransportException("Error while looking for JSON array end tag. No data available");
        }
        else {
            this.unread((byte)next);
            if (next == 125) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    public final String getText() {
        if (this.builder != null) {
            return this.builder.toString();
        }
        return "";
    }

    /**
     * Reads a key and requires a ':' after it; the value that follows is left for a field reader.
     */
    public final String readKey() throws TransportException {
        final String quotedString = this.readQuotedString();
        final byte next = this.nextNonWhitespace();
        if (next != 58) {
            throw new TransportException("Expected ':' character, but found: '" + next + "'");
        }
        return quotedString;
    }

    /**
     * Closes the stream once and drops it, so a second call does nothing. Later reads that need
     * new bytes fail with a TransportException.
     */
    public final void close() throws TransportException {
        final InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
                this.inputStream = null;
            }
            catch (IOException ex) {
                throw new TransportException("Error while closing output stream.", ex);
            }
        }
    }

    /**
     * Reads a quoted string value and its separator: a comma is consumed, while '}' or ']' is
     * pushed back for isObjectEnd or isArrayEnd.
     */
    public final String readStringField() throws TransportException {
        final String quotedString = this.readQuotedString();
        final byte next = this.nextNonWhitespace();
        if (next != 44 && next != 125 && next != 93) {
            throw new TransportException("Expected ',', ']' or '}' character, but found: '" + next + "'");
        }
        if (next == 125 || next == 93) {
            this.unread(next);
        }
        return quotedString;
    }

    /**
     * Works like readStringField for a bare number. readNumber has already pushed back a
     * structural terminator, so the separator is read again here, and when the number ended at
     * whitespace the separator is found after that whitespace.
     */
    public final String readNumberField() throws TransportException {
        final String number = this.readNumber();
        final Byte next = this.nextNonWhitespace();
        if (next != 44 && next != 125 && next != 93) {
            throw new TransportException("Expected ',', ']' or '}' character, but found: '" + next + "'");
        }
        else {
            if (next == 125 || next == 93) {
                this.unread((byte)next);
            }
            return number;
        }
    }

    /**
     * Reads a key and its colon and checks the key against s. With a leading '*', the second char
     * of s is a marker, and the key must continue after its first marker with the rest of s, so
     * the key "x_id" fits "*_id". A key without the marker returns null, with the key and colon
     * already consumed. Unlike matchKey, this method removes no '-' suffix.
     */
    public final String readExpectedKey(final String s) throws TransportException {
        final String quotedString = this.readQuotedString();
        final byte next = this.nextNonWhitespace();
        if (next != 58) {
            throw new TransportException("Expected ':' character, but found: '" + next + "'");
        }
        if (s.startsWith("*")) {
            if (s.length() <= 1) {
                throw new TransportException("Invalid expected key: A marking character must follow wildcard.");
            }
            final char char1 = s.charAt(1);
            if (quotedString.indexOf(char1) == -1) {
                return null;
            }
            if (!s.substring(2).equals(quotedString.substring(quotedString.indexOf(char1) + 1))) {
                throw new TransportException("Expected key '" + s.substring(2) + "', but found key: '" + quotedString.substring(quotedString.indexOf(char1) + 1) + "'");
            }
            return quotedString;
        }
        if (!s.equals(quotedString)) {
            throw new TransportException("Expected key '" + s + "', but found key: '" + quotedString + "'");
        }
        return quotedString;
    }

    /**
     * Reads a string field and requires it to equal s exactly, including case.
     */
    public final String readExpectedValue(final String s) throws TransportException {
        final String stringField = this.readStringField();
        if (!stringField.equals(s)) {
            throw new TransportException("Unexpected JSON key value read.");
        }
        return stringField;
    }
}
