package hr.telleza.android.crypto2;

import android.text.TextUtils;

import app.secret.SecretFactory;
import app.secret.SecretString;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * These probes rely on reflection on a class with a String constructor, on shell commands run
 * through CommandRunner, and on SecurityChecker.
 */
public final class ToolCheck implements EnvironmentProbe {
    private final CommandRunner commandRunner;
    private final SecurityChecker securityChecker;
    /**
     * These three fields stay null if a reflective lookup fails. The lookups run in order, so one
     * failure also leaves the later fields null.
     */
    private Constructor toolConstructor;
    private Method toolCheckMethod;
    private Method toolAltCheckMethod;

    public ToolCheck(CommandRunner commandRunner, SecurityChecker securityChecker) {
        this.commandRunner = commandRunner;
        this.securityChecker = securityChecker;
        try {
            Class<?> fileClass = Class.forName(fileClassName.toString());
            // The class must expose a public constructor that takes one String.
            toolConstructor = fileClass.getConstructor(String.class);
            // Both methods are looked up with no parameters. They must return boolean, because
            // callers cast the invoke result.
            toolCheckMethod = fileClass.getMethod(detectMethodName.toString());
            toolAltCheckMethod = fileClass.getMethod(detectMethodAltName.toString());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final long check() {
        return checkToolNames(SecondaryKeySets.buildGroupOne());
    }

    /**
     * Returns nextValue() for the first name whose object answers true, and nextAlternate()
     * otherwise.
     */
    private long checkToolNames(Set<SecretString> tools) {
        long intValue;
        SlotClock600 slotClock600 = new SlotClock600();
        // One try wraps the whole loop, so an exception on any name, including one from a null
        // constructor, skips all the names after it.
        try {
            for (SecretString p : tools) {
                Object detector = this.toolConstructor.newInstance(p.toString());
                // The boolean cast unboxes the result, so a null or non-Boolean result throws and
                // ends the loop.
                if ((boolean) this.toolCheckMethod.invoke(detector)) {
                    intValue = slotClock600.nextValue();
                    return intValue;
                }
            }
        } catch (Exception ignored) {
        }
        intValue = slotClock600.nextAlternate();
        return intValue;
    }

    @Override
    public final long checkAlt() {
        return scanFiles();
    }

    /**
     * Reads the start of each path that passes both checks and looks in that text for any
     * group-three substring.
     */
    private long scanFiles() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            Class<?> readerClass = Class.forName(fileToolClassName.toString());
            Class<?> fileReaderClass = Class.forName(fileReaderClassName.toString());
            Constructor readerConstructor = fileReaderClass.getConstructor(File.class);
            // readMethod is taken from readerClass but invoked on a fileReaderClass instance, so
            // fileReaderClass must be a subtype of readerClass.
            Method readMethod = readerClass.getMethod(readMethodName.toString(), byte[].class);
            Method closeMethod = readerClass.getMethod(closeMethodName.toString());
            for (SecretString p : SecondaryKeySets.buildGroupTwo()) {
                Object detector = toolConstructor.newInstance(p.toString());
                // Both methods must answer true, and && skips the second call when the first is
                // false.
                if ((boolean) toolCheckMethod.invoke(detector)
                        && (boolean) toolAltCheckMethod.invoke(detector)) {
                    byte[] buffer = new byte[1024];
                    // This inner try lets one unreadable path fail without stopping the loop. An
                    // exception in the outer try ends the whole scan.
                    try {
                        // The detector must be a File or a subclass of it; otherwise the cast
                        // throws and this path is skipped.
                        Object commandReader = readerConstructor.newInstance((File) detector);
                        // Only one read of at most 1024 bytes is made, so any text after that is
                        // never examined.
                        readMethod.invoke(commandReader, buffer);
                        // If the read throws, close is never reached.
                        closeMethod.invoke(commandReader);
                        // Decodes with the platform default charset. Bytes that were not filled by
                        // the read stay zero and become NUL characters.
                        String output = new String(buffer);
                        for (SecretString s : SecondaryKeySets.buildGroupThree()) {
                            if (output.toLowerCase().contains(s.toString().toLowerCase())) {
                                return slotClock600.nextValue();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    @Override
    public final long checkTools() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            for (SecretString ut : SecondaryKeySets.buildEmptyGroup()) {
                // Any non-empty output counts as a hit. TextUtils.isEmpty treats null as empty, so
                // a null output is a miss.
                if (!TextUtils.isEmpty(commandRunner.runCommand(commandPrefix.toString().concat(ut.toString())))) {
                    return slotClock600.nextValue();
                }
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    @Override
    public final long checkNetwork() {
        SlotClock600 slotClock600 = new SlotClock600();
        // The whole decision is delegated to SecurityChecker.hasInstalledPackage.
        if (securityChecker.hasInstalledPackage(NameKeySets.buildNameSet())) {
            return slotClock600.nextValue();
        }
        return slotClock600.nextAlternate();
    }

    @Override
    public final long checkClasses() {
        // Same logic as check(), but using group four.
        return checkToolNames(SecondaryKeySets.buildGroupFour());
    }

    @Override
    public final long checkProperties() {
        SlotClock600 slotClock600 = new SlotClock600();
        // This call is not inside a try, so anything runCommand throws reaches the caller.
        String output = commandRunner.runCommand(checkCommand.toString());
        for (SecretString s : SecondaryKeySets.buildGroupFive()) {
            // Case-insensitive substring test against each group-five entry; the first hit wins.
            if (output.toLowerCase().contains(s.toString().toLowerCase())) {
                return slotClock600.nextValue();
            }
        }
        return slotClock600.nextAlternate();
    }

    private static final SecretString fileClassName = new SecretFactory()
            .addTundra()
            .addLagoon()
            .addGranite()
            .addLagoon()
            .addFjord()
            .addEcho()
            .addIsland()
            .addFjord()
            .addDelta()
            .addEcho()
            .addSummit()
            .addCedar()
            .newSecretOrNull();
    private static final SecretString detectMethodName = new SecretFactory()
            .addCedar()
            .addNimbus()
            .addEcho()
            .addDrift()
            .addJuniper()
            .addDrift()
            .newSecretOrNull();
    private static final SecretString detectMethodAltName = new SecretFactory()
            .addQuill()
            .addLagoon()
            .addWillow()
            .addLantern()
            .addCedar()
            .addLagoon()
            .addOasis()
            .newSecretOrNull();

    private static final SecretString fileToolClassName = new SecretFactory()
            .addTundra()
            .addLagoon()
            .addGranite()
            .addLagoon()
            .addFjord()
            .addEcho()
            .addIsland()
            .addFjord()
            .addBadge()
            .addWillow()
            .addInlet()
            .addKestrel()
            .addJuniper()
            .addVale()
            .addJuniper()
            .addRidge()
            .addCedar()
            .addLagoon()
            .addXylem()
            .newSecretOrNull();
    /**
     * These pieces are fileClassName followed by the same tail that ends fileToolClassName.
     */
    private static final SecretString fileReaderClassName = new SecretFactory()
            .addTundra()
            .addLagoon()
            .addGranite()
            .addLagoon()
            .addFjord()
            .addEcho()
            .addIsland()
            .addFjord()
            .addDelta()
            .addEcho()
            .addSummit()
            .addCedar()
            .addBadge()
            .addWillow()
            .addInlet()
            .addKestrel()
            .addJuniper()
            .addVale()
            .addJuniper()
            .addRidge()
            .addCedar()
            .addLagoon()
            .addXylem()
            .newSecretOrNull();
    private static final SecretString readMethodName = new SecretFactory()
            .addRidge()
            .addCedar()
            .addLagoon()
            .addOasis()
            .newSecretOrNull();
    private static final SecretString closeMethodName = new SecretFactory()
            .addQuill()
            .addSummit()
            .addIsland()
            .addDrift()
            .addCedar()
            .newSecretOrNull();

    /**
     * checkCommand begins with the same four pieces as this prefix.
     */
    private static final SecretString commandPrefix = new SecretFactory()
            .addQuill()
            .addLagoon()
            .addJuniper()
            .addMarble()
            .newSecretOrNull();

    private static final SecretString checkCommand = new SecretFactory()
            .addQuill()
            .addLagoon()
            .addJuniper()
            .addMarble()
            .addGlacier()
            .addInlet()
            .addRidge()
            .addIsland()
            .addQuill()
            .addGlacier()
            .addDrift()
            .addCedar()
            .addSummit()
            .addPlume()
            .addGlacier()
            .addXylem()
            .addLagoon()
            .addInlet()
            .addDrift()
            .newSecretOrNull();

}
