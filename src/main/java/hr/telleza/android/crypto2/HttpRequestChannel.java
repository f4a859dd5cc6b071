/*
 * Sends a JSON POST request to a fixed URL and exposes the request body and the reply as streams.
 * openOutputStream builds and connects a new HttpURLConnection, applies the caller's headers,
 * optionally checks the server certificates, and returns the body stream. openInputStream then
 * reuses that same connection to check the status and return the reply. The connection field is
 * the shared state, so openOutputStream must run first.
 */
package hr.telleza.android.crypto2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public final class HttpRequestChannel implements RequestChannel
{
    private final CertificateChecker certificateVerifier;
    /**
     * Null until openOutputStream has run, and replaced on each of its attempts; openInputStream
     * reads whatever was stored last.
     */
    private HttpURLConnection connection;
    private final List<HttpHeader> headers;
    private final String url;
    
    public HttpRequestChannel(final Context context, final String url, final List<HttpHeader> headers, final CertificateChecker certificateVerifier) {
        this.url = url;
        this.headers = headers;
        this.certificateVerifier = certificateVerifier;
    }
    
    @Override
    public final InputStream openInputStream() throws TransportException {
        try {
            // Blocks until the reply headers arrive. Only 200 passes: a 404, for example,
            // disconnects and raises a message such as "404 - Not Found".
            final int responseCode = this.connection.getResponseCode();
            if (responseCode != 200) {
                final String responseMessage = this.connection.getResponseMessage();
                this.connection.disconnect();
                throw new TransportException(responseCode + " - " + responseMessage);
            }
        }
        catch (IOException ex) {
            throw new TransportException(ex.getMessage(), ex);
        }
        try {
            // The wrapper ties disconnect to close, so the caller must close the returned stream
            // to release the connection.
            return new ResponseStream(this.connection, this.connection.getInputStream());
        }
        catch (Throwable t) {
            throw new TransportException("Error obtaining result stream.", t);
        }
    }
    
    @Override
    public final OutputStream openOutputStream() throws TransportException, CertificateRejectedException {
        IOException lastError = null;
        int i = 0;
        // Only a failed getOutputStream counts toward the limit. Any exception from setup, connect
        // or the certificate check leaves at once, so at most ten connections are opened.
        while (i < 10) {
            try {
                // This is a process-wide system property, so it affects every HttpURLConnection in
                // the app, not just this one.
                System.setProperty("http.keepAlive", "false");
                (this.connection = (HttpURLConnection)new URL(this.url).openConnection()).setRequestProperty("Content-Type", "application/json");
                this.connection.setRequestProperty("Connection", "Close");
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
                // A chunk length of 0 selects the default chunk size, so the body streams without
                // a known length.
                this.connection.setChunkedStreamingMode(0);
                this.connection.setUseCaches(false);
                // 18000 ms is 18 seconds to connect. No read timeout is set here.
                this.connection.setConnectTimeout(18000);
                final Iterator<HttpHeader> iterator = this.headers.iterator();
                while (iterator.hasNext()) {
                    final HttpHeader httpHeader = iterator.next();
                    // Applied after the defaults, so a caller header with the same name, such as
                    // Content-Type, replaces the default value.
                    this.connection.setRequestProperty(httpHeader.name, httpHeader.value);
                }
                this.connection.connect();
                boolean b;
                // Certificates are checked only on HTTPS connections with a checker supplied.
                // Plain HTTP or a null checker skips the check.
                if (this.connection instanceof HttpsURLConnection && this.certificateVerifier != null) {
                    b = true;
                }
                else {
                    b = false;
                }
                // connect has finished the handshake, so the peer chain is available. A rejected
                // chain is disconnected before the exception is raised.
                if (b && !this.certificateVerifier.isTrusted(((HttpsURLConnection)this.connection).getServerCertificates())) {
                    this.connection.disconnect();
                    throw new CertificateRejectedException();
                }
            }
            catch (SSLHandshakeException ex) {
                throw new TransportSslException("Unable to verify SSL Certificate", ex);
            }
            catch (CertificateRejectedException ex) {
                // Rethrown unchanged so the generic handler below does not wrap it.
                throw ex;
            }
            catch (Exception ex) {
                throw new TransportException("Unable to execute request-response exchange.", ex);
            }
            try {
                return this.connection.getOutputStream();
            }
            catch (IOException ex) {
                // Kept as the cause reported once all ten attempts have failed.
                lastError = ex;
                if (this.connection != null) {
                    this.connection.disconnect();
                }
                ++i;
            }
        }
        throw new TransportException("Error opening output stream.", lastError);
    }
    
    public static final class HttpHeader
    {
        final String name;
        final String value;
        
        public HttpHeader(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }
    
    // Closing the stream also disconnects its connection
    public static final class ResponseStream extends InputStream
    {
        private HttpURLConnection connection;
        private InputStream stream;
        
        public ResponseStream(final HttpURLConnection connection, final InputStream stream) {
            this.connection = connection;
            this.stream = stream;
        }
        
        @Override
        public final int available() throws IOException {
            return this.stream.available();
        }
        
        @Override
        public final void close() throws IOException {
            this.stream.close();
            this.connection.disconnect();
        }
        
        @Override
        public final void mark(final int n) {
            this.stream.mark(n);
        }
        
        @Override
        public final boolean markSupported() {
            return this.stream.markSupported();
        }
        
        @Override
        public final int read() throws IOException {
            return this.stream.read();
        }
        
        @Override
        public final int read(final byte[] array) throws IOException {
            return this.stream.read(array);
        }
        
        @Override
        public final int read(final byte[] array, final int n, final int n2) throws IOException {
            return this.stream.read(array, n, n2);
        }
        
        @Override
        public final synchronized void reset() throws IOException {
            this.stream.reset();
        }
        
        @Override
        public final long skip(final long n) throws IOException {
            return this.stream.skip(n);
        }
    }
}
