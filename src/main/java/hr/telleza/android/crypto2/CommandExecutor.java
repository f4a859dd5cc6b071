package hr.telleza.android.crypto2;

import java.util.List;

/**
 * Reads a named source as text; TextFileReader reads a file whole or by lines.
 */
public interface CommandExecutor {
    String execute(String source);

    List<String> executeLines(String source);
}
