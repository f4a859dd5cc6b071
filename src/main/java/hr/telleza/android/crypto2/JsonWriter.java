package hr.telleza.android.crypto2;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class JsonWriter {
    private static final byte[] COLON_SPACE;
    private static final byte[] CLOSE_BRACE;
    private Context context;
    private static final byte[] QUOTE;
    private SimpleDateFormat dateFormat;
    private OutputStream escapedOut;
    private StringBuilder debugBuffer;
    private static final byte[] OPEN_BRACKET;
    private boolean verbose;
    private static final byte[] COMMA;
    private static final byte[] CLOSE_BRACKET;
    private static final byte[] NULL_BYTES;
    private int state;
    private static final byte[] OPEN_BRACE;
    private OutputStream out;

    private JsonWriter(final OutputStream outputStream, final Context context) {
        this.verbose = GlobalFlags.enabled;
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);
        this.state = JsonState.STATE_START;
        this.out = outputStream;
        this.context = context;
        this.escapedOut = new EscapingOutputStream(outputStream);
        if (this.verbose) {
            this.debugBuffer = new StringBuilder(8192);
        }
    }
    
    public JsonWriter(final Context context, final OutputStream outputStream) {
        this(outputStream, context);
    }
    
    private String writeBoolean(final String s) throws TransportException {
        if (!(s.equals("true") || s.equals("false"))) {
            throw new TransportException("Received an invalid bool value: " + s);
        }
        writeBytes(s.getBytes(), 0, s.length());
        this.state = JsonState.STATE_BOOLEAN;
        return s;
    }
    
    public final String writeRawValue(final String s) throws TransportException {
        this.writeBytes(JsonWriter.QUOTE, 0, JsonWriter.QUOTE.length);
        if (s.startsWith("\u0000jsonrpc_fileasb64:") && this.context != null) {
            // The rest of the value is a content URI whose data is written Base64-encoded
            final String uri = s.substring(19);
            InputStream inputStream = null;
            Base64OutputStream base64OutputStream = null;
            try {
                inputStream = this.context.getContentResolver().openInputStream(Uri.parse(uri));
                // Base64.NO_CLOSE, so closing the encoder leaves the underlying stream open; Base64.NO_WRAP keeps the value on one line
                base64OutputStream = new Base64OutputStream(this.out, Base64.NO_CLOSE | Base64.NO_WRAP);
                final byte[] array = new byte[16384];
                long total = 0L;
                int read;
                while ((read = inputStream.read(array)) != -1) {
                    base64OutputStream.write(array, 0, read);
                    total += read;
                }
                if (this.verbose) {
                    final long totalKb = total / 1024L;
                    this.debugBuffer.append("[" + uri + "]");
                }
            }
            catch (Exception ex) {
                throw new TransportException("Error while streaming file", ex);
            }
            finally {
                if (base64OutputStream != null) {
                    try {
                        inputStream.close();
                        base64OutputStream.close();
                    }
                    catch (IOException ex) {
                    }
                }
            }
        }
        else if (s.startsWith("\u0000stringcache_")) {
            this.writeFile(new File(s.substring(13)));
        }
        else {
            final byte[] bytes = s.getBytes();
            final int length = bytes.length;
            try {
                if (this.verbose) {
                    this.debugBuffer.append(new String(bytes));
                }
                this.escapedOut.write(bytes, 0, length);
            }
            catch (IOException ex) {
                throw new TransportException("Error while writing bytes.", ex);
            }
        }
        this.writeBytes(JsonWriter.QUOTE, 0, JsonWriter.QUOTE.length);
        this.state = JsonState.STATE_VALUE;
        return s;
    }
    
    public final void endObject() throws TransportException {
        this.writeBytes(JsonWriter.CLOSE_BRACE, 0, 1);
        this.state = JsonState.STATE_ARRAY_CLOSE;
    }
    
    public final Object writeValue(final Object o) throws TransportException {
        if (o == null) {
            this.writeBytes(JsonWriter.NULL_BYTES, 0, JsonWriter.NULL_BYTES.length);
            this.state = JsonState.STATE_NULL;
            return o;
        }
        if (o instanceof ArrayList) {
            final ArrayList<Object> list = (ArrayList<Object>)o;
            this.beginArray();
            for (int i = 0; i < list.size(); ++i) {
                final Object value = list.get(i);
                if (i != 0) {
                    this.writeComma();
                }
                this.writeValue(value);
            }
            this.endArray();
            return o;
        }
        String s;
        if (o instanceof Boolean) {
            s = this.writeBoolean(o.toString());
        }
        else {
            if (o instanceof BigDecimal || o instanceof String || o instanceof Double || o instanceof Float || o instanceof Character) {
                s = o.toString();
            }
            else if (o instanceof Calendar) {
                s = this.dateFormat.format(((Calendar)o).getTime());
            }
            else {
                if (!(o instanceof Byte)) {
                    this.writeRaw(o.toString());
                    return o;
                }
                s = Integer.toHexString(((Byte)o).byteValue());
                if (s.length() > 2) {
                    s = s.substring(s.length() - 2);
                }
            }
            s = this.writeRawValue(s);
        }
        return o;
    }
    
    public final String writeKey(final String s) throws TransportException {
        if (this.state != JsonState.STATE_OBJECT_CLOSE && this.state != JsonState.STATE_ARRAY_OPEN) {
            this.writeComma();
        }
        this.writeBytes(JsonWriter.QUOTE, 0, JsonWriter.QUOTE.length);
        final byte[] bytes = s.getBytes();
        this.writeBytes(bytes, 0, bytes.length);
        this.writeBytes(JsonWriter.QUOTE, 0, JsonWriter.QUOTE.length);
        this.writeBytes(JsonWriter.COLON_SPACE, 0, JsonWriter.COLON_SPACE.length);
        this.state = JsonState.STATE_OBJECT_OPEN;
        return s;
    }
    
    public final void close2() throws TransportException {
        if (this.verbose) {
            this.debugBuffer.toString();
        }
        try {
            this.out.close();
        }
        catch (IOException ex) {
            throw new TransportException("Error while closing output stream.", ex);
        }
    }
    
    public final String getDebugOutput() {
        if (this.debugBuffer != null) {
            return this.debugBuffer.toString();
        }
        return "";
    }
    
    public final String writeRaw(final String s) throws TransportException {
        this.writeBytes(s.getBytes(), 0, s.getBytes().length);
        this.state = JsonState.STATE_RAW;
        return s;
    }
    
    public final void beginObject() throws TransportException {
        if (this.state != JsonState.STATE_OBJECT_CLOSE && this.state != JsonState.STATE_ARRAY_OPEN && this.state != JsonState.STATE_OBJECT_OPEN && this.state != JsonState.STATE_START) {
            this.writeComma();
        }
        this.writeBytes(JsonWriter.OPEN_BRACE, 0, JsonWriter.OPEN_BRACE.length);
        this.state = JsonState.STATE_OBJECT_CLOSE;
    }
    
    private void writeFile(final File file) throws TransportException {
        if (this.verbose) {
            file.getPath();
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            final byte[] array = new byte[16384];
            long total = 0L;
            int read;
            while ((read = in.read(array)) != -1) {
                this.out.write(array, 0, read);
                total += read;
            }
            if (this.verbose) {
                final long totalKb = total / 1024L;
                this.debugBuffer.append("[" + file.getPath() + "]");
            }
        }
        catch (Exception ex) {
            throw new TransportException("Error while streaming file", ex);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ex) {
                }
            }
        }
    }
    
    private void writeBytes(final byte[] array, final int n, final int n2) throws TransportException {
        try {
            if (this.verbose) {
                this.debugBuffer.append(new String(array));
            }
            this.out.write(array, 0, n2);
        }
        catch (IOException ex) {
            throw new TransportException("Error while writing bytes.", ex);
        }
    }
    
    private void beginArray() throws TransportException {
        if (this.state != JsonState.STATE_OBJECT_CLOSE && this.state != JsonState.STATE_OBJECT_OPEN && this.state != JsonState.STATE_ARRAY_OPEN && this.state != JsonState.STATE_START && this.state != JsonState.STATE_SEPARATOR) {
            this.writeComma();
        }
        this.writeBytes(JsonWriter.OPEN_BRACKET, 0, JsonWriter.OPEN_BRACKET.length);
        this.state = JsonState.STATE_ARRAY_OPEN;
    }
    
    private void endArray() throws TransportException {
        this.writeBytes(JsonWriter.CLOSE_BRACKET, 0, JsonWriter.CLOSE_BRACKET.length);
        this.state = JsonState.STATE_ARRAY_CLOSE;
    }
    
    private void writeComma() throws TransportException {
        this.writeBytes(JsonWriter.COMMA, 0, JsonWriter.COMMA.length);
        this.state = JsonState.STATE_SEPARATOR;
    }
    
    static {
        QUOTE = "\"".getBytes();
        OPEN_BRACE = "{".getBytes();
        CLOSE_BRACE = "}".getBytes();
        OPEN_BRACKET = "[".getBytes();
        CLOSE_BRACKET = "]".getBytes();
        COMMA = ",".getBytes();
        COLON_SPACE = ": ".getBytes();
        NULL_BYTES = "null".getBytes();
    }
    
    public static final class JsonState
    {
        protected JsonState() {
        }
        
        public static final int STATE_NULL = 10;
        public static final int STATE_ARRAY_CLOSE = 4;
        public static final int STATE_OBJECT_CLOSE = 3;
        private static int STATE_KEY = 6;
        public static final int STATE_RAW = 8;
        public static final int STATE_OBJECT_OPEN = 2;
        public static final int STATE_BOOLEAN = 9;
        public static final int STATE_ARRAY_OPEN = 5;
        public static final int STATE_SEPARATOR = 11;
        public static final int STATE_START = 1;
        public static final int STATE_VALUE = 7;
    }
    
    // Escapes '"' and '\' with a backslash
    public static final class EscapingOutputStream extends FilterOutputStream
    {
        public EscapingOutputStream(final OutputStream outputStream) {
            super(outputStream);
        }
        
        @Override
        public final void write(final int n) throws IOException {
            if (n == 34 || n == 92) {
                super.write(92);
            }
            super.write(n);
        }
    }
}
