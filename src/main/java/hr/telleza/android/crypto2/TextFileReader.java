/*
 * Reads a text file from a path with FileReader, either joined into one String or as a list of
 * lines. Any failure gives an empty result instead of an exception.
 */
package hr.telleza.android.crypto2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public final class TextFileReader implements CommandExecutor {
    @Override
    public final String execute(String filePath) {
        String result = "";
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            StringBuilder content = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are appended without separators, so a file holding "a\nb" reads as "ab".
                content.append(line);
            }
            return content.toString();
        } catch (Exception ignored) {
            return result;
        }
    }

    @Override
    public final List<String> executeLines(String filePath) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception ignored) {
            // ignore
        }
        // Lines read before a failure are kept, so a partial list can be returned.
        return lines;
    }
}
