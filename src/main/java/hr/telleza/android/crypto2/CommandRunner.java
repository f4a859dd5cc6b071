package hr.telleza.android.crypto2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command and returns its standard output with the lines joined by "\n", or "" when
 * the command cannot be started.
 */
public class CommandRunner {

    public String runCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (out.length() > 0) out.append('\n');
                    out.append(line);
                }
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (process != null) process.destroy();
        }
    }
}
