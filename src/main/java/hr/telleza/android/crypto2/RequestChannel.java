/*
 * Request transport: write the request through openOutputStream, then read the reply through
 * openInputStream.
 */
package hr.telleza.android.crypto2;

import java.io.InputStream;
import java.io.OutputStream;

public interface RequestChannel
{
    InputStream openInputStream() throws TransportException;
    
    OutputStream openOutputStream() throws TransportException, CertificateRejectedException;
}
