package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import app.secret.SeedOneDeriver;

import java.util.Set;

/**
 * Runs one command that lists all group names, then counts how many expected entries appear in its
 * output.
 */
public final class CommandOutputCheck implements NetworkCheck {
    private final CommandRunner commandRunner;

    public CommandOutputCheck(CommandRunner commandRunner) {
        this.commandRunner = commandRunner;
    }

    @Override
    public final long check() {
        return countOutputMatches(EntryParser.buildPrimaryEntries(), 5);
    }

    /**
     * Reports nextValue() only when matches is strictly greater than expected, so with expected 5
     * at least six matches are needed.
     */
    private long countOutputMatches(Set<NameGroup> groups, int expected) {
        int matches;
        SlotClock600 slotClock600 = new SlotClock600();
        StringBuilder commandBuilder = new StringBuilder(commandPrefix.toString());
        commandBuilder.append("|");
        commandBuilder.append(commandSeparator.toString());
        for (NameGroup group : groups) {
            commandBuilder.append(group.name).append("|");
        }
        // Drops the trailing '|'. For names a and b, the command becomes prefix + "|" + separator
        // + "a|b" + suffix.
        String fullCommand = commandBuilder.substring(0, commandBuilder.length() - 1) + commandSuffix.toString();
        String commandResult = commandRunner.runCommand(fullCommand);
        matches = 0;
        for (NameGroup group : groups) {
            // A valueTwo group scores once if its name appears. A valueOne group scores once for
            // each "[name]: [value]" form found, and other kinds score nothing.
            if (group.kind == NameGroup.Status2.valueTwo) {
                if (commandResult.contains(group.name)) {
                    matches++;
                }
            } else if (group.kind == NameGroup.Status2.valueOne) {
                for (String s : group.names) {
                    // This is an exact, case-sensitive match on the bracketed form.
                    if (commandResult.contains("[" + group.name + "]: [" + s + "]")) {
                        matches++;
                    }
                }
            }
        }
        if (matches > expected) {
            return slotClock600.nextValue();
        }
        return slotClock600.nextAlternate();
    }

    @Override
    public final long checkAlt() {
        return countOutputMatches(EntryParser.buildSecondaryEntries(), 5);
    }

    private static final SecretString commandPrefix = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addInlet()
            .addRidge()
            .addIsland()
            .addInlet()
            .addMarble()
            .newSecretOrNull();

    private static final SecretString commandSeparator = new SeedOneDeriver(new SecretFactory()
            .addMarble()
            .addDune()
            .addRidge()
            .addCedar()
            .addInlet()
            .addMarble()
            .addRaven()
            .addQuartz()
            .addMarble(), 2)
            .newSecretOrNull();

    private static final SecretString commandSuffix = new SeedOneDeriver(new SecretFactory(), 2)
            .newSecretOrNull();
}
