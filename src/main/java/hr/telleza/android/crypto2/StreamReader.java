/*
 * Declares a single conversion of an InputStream's content into a String.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;
import java.io.InputStream;

public interface StreamReader {
    String readText(InputStream inputStream) throws IOException;
}
