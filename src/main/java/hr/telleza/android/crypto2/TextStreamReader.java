/*
 * Reads a whole stream as text by joining its lines, decoding with the platform default charset of
 * InputStreamReader.
 */
package hr.telleza.android.crypto2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextStreamReader implements StreamReader {

    @Override
    public final String readText(InputStream inputStream) throws IOException {
        return readAll(new BufferedReader(new InputStreamReader(inputStream)));
    }

    // Line separators are not kept in the result.
    private static String readAll(BufferedReader reader) throws IOException {
        String line;
        StringBuilder sb = new StringBuilder();
        // readLine strips "\n", "\r\n" and "\r", so "a\nb" yields "ab" and an empty stream yields
        // ""; nothing here closes the stream, so closing stays with the caller.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }
}
