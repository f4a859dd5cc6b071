package hr.telleza.android.crypto2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The names HookCheck and ArtifactScanner compare with their signatures: the files mapped into this
 * process, the path column of /proc/self/maps.
 */
public final class MappedFileNames implements NameProvider {
    private final CommandExecutor reader;

    public MappedFileNames(CommandExecutor reader) {
        this.reader = reader;
    }

    @Override
    public Set<String> provideNames() {
        Set<String> names = new HashSet<>();
        List<String> lines = reader.executeLines("/proc/self/maps");
        for (String line : lines) {
            String[] columns = line.trim().split("\\s+");
            if (columns.length >= 6) {
                names.add(columns[5]);
            }
        }
        return names;
    }
}
