package hr.telleza.android.crypto2;

import android.content.Context;
import android.os.Build;

import app.secret.SecretFactory;
import app.secret.SecretString;
import app.secret.SeedOneDeriver;
import app.secret.SeedThreeDeriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Combines many independent environment probes. Each probe returns a value from its own
 * SlotClock400, and now() ANDs their checkSlot results and compares the combination with
 * checkSlot(nextValue()).
 */
public final class TamperScoreCalculator implements TimeSource {

    private final SecurityChecker securityProbe;
    private final CommandRunner fileSource;
    private static final SecretString stripPrefix = new SeedOneDeriver(new SecretFactory(), 24).Z();
    private static final SecretString stripSuffix = new SeedThreeDeriver(new SecretFactory(), 25).Z();
    private static final SecretString splitRegex = new SecretFactory().g().Z();
    private static final SecretString matchValue = new SecretFactory().i0().e0().Z();
    private static final SecretString lineSplitRegex = new SecretFactory().t().Z();
    private static final SecretString probeCommand = new SecretFactory().j0().o().Z();
    private static final SecretString expectedFieldValue = new SecretFactory().q0().L().j0().q0().X().w().L().J().j0().Z();
    private static final SecretString fieldClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K().H().j0().K().D().o().Q().j().M().Z();
    private static final SecretString staticFieldName = new SecretFactory().u0().U().f().t0().Z();
    private static final SecretString checkedPathOne = new SecretFactory().l().j0().J().j0().q0().L().N().l().k0().d0().d0().l().t0().o().d0().L().i0().o().j0().L().i0().K().k0().d0().w().Z();
    private static final SecretString checkedPathTwo = new SecretFactory().l().j0().J().j0().q0().L().N().l().k0().d0().d0().l().t0().o().d0().L().i0().o().j0().L().i0().l().t0().o().d0().L().i0().o().j0().L().i0().K().k0().d0().w().Z();
    private static final SecretString checkedPathThree = new SecretFactory().l().j0().J().j0().q0().L().N().l().L().q0().n0().l().Q().k().Q().q0().K().M().l().g0().g0().t0().o().d0().L().i0().t0().P().a0().k0().L().N().H().k().Z();
    private static final SecretString checkedPathFour = new SecretFactory().l().M().L().O().l().n0().H().N().K().w().H().o().j0().m().Q().w().M().o().q0().q0().k0().K().j0().o().d0().L().i0().o().j0().L().i0().K().M().k0().L().N().H().k().l().Z();
    private static final SecretString checkedPathFive = new SecretFactory().l().j0().J().j0().q0().L().N().l().p().T().Q().k().l().M().k0().L().N().H().k().j0().o().Z();
    private static final SecretString fileNameOne = new SecretFactory().j0().o().Z();
    private static final SecretString fileNameTwo = new SecretFactory().T().o().j0().J().T().H().p().Z();
    private static final SecretString fileNameThree = new SecretFactory().N().k0().z().Q().j0().w().Z();
    private static final SecretString commandProgram = new SecretFactory().e0().m().Q().n0().m().Z();
    private static final SecretString commandClassName = new SecretFactory().n().k0().O().k0().K().j().k0().k().z().K().e().o().k().q0().Q().N().L().Z();
    private static final SecretString instanceMethodName = new SecretFactory().z().L().q0().e().o().k().q0().Q().N().L().Z();
    private static final SecretString processMethodName = new SecretFactory().L().p().L().n0().Z();
    private static final SecretString entriesCommand = new SecretFactory().N().H().o().k().q0().Z();
    private static final SecretString minFieldCount = new SecretFactory().d().Z();
    private static final SecretString maxFieldCount = new SecretFactory().E().Z();
    private static final SecretString firstIndex = new SecretFactory().f0().Z();
    private static final SecretString secondIndex = new SecretFactory().r0().Z();
    private static final SecretString alternateFirstIndex = new SecretFactory().S().Z();
    private static final SecretString alternateSecondIndex = new SecretFactory().p0().Z();
    private static final SecretString keyPlaceholder = new SecretFactory().d0().i0().H().d0().C().k().k0().N().L().Z();
    private static final SecretString keyCommandTemplate = new SecretFactory().z().L().q0().d0().i0().H().d0().t().d0().i0().H().d0().C().k().k0().N().L().Z();

    @Override
    public long now() {
        SlotClock400 clock = new SlotClock400();
        int firstPackageSlot;
        // A failing package lookup is scored as nextAlternate, the same as not installed, so these
        // two probes never throw out of now().
        try {
            SlotClock400 clock2 = new SlotClock400();
            firstPackageSlot = clock.checkSlot(securityProbe.hasInstalledPackage(ProcessNameSets.firstNameSet())
                    ? clock2.nextValue() : clock2.nextAlternate());
        } catch (Exception e) {
            firstPackageSlot = clock.checkSlot(clock.nextAlternate());
        }

        int secondPackageSlot;
        try {
            SlotClock400 clock3 = new SlotClock400();
            secondPackageSlot = clock.checkSlot(securityProbe.hasInstalledPackage(ProcessNameSets.secondNameSet())
                    ? clock3.nextValue() : clock3.nextAlternate());
        } catch (Exception e) {
            secondPackageSlot = clock.checkSlot(clock.nextAlternate());
        }

        // Both probes catch their own errors, so this line does not throw.
        int result = clock.checkSlot(runsProbeCommand()) & clock.checkSlot(checkFieldValue());

        SlotClock400 clock4 = new SlotClock400();
        boolean pathFound = false;
        // The search stops at the first existing path. Order affects only how many paths are
        // tried, not the result.
        List<SecretString> searchPaths = Arrays.asList(checkedPathOne, checkedPathTwo, checkedPathThree, checkedPathFour, checkedPathFive);
        for (SecretString path : searchPaths) {
            if (new File(path.toString()).exists()) {
                pathFound = true;
                break;
            }
        }
        long pathSlot = pathFound ? clock4.nextValue() : clock4.nextAlternate();

        // Every probe runs because & does not short-circuit. checkListedEntries and
        // checkKeyedOutputs have no catch, so an exception from fileSource propagates out of
        // now().
        return (firstPackageSlot & (secondPackageSlot & (result & clock.checkSlot(pathSlot) & clock.checkSlot(existsInSearchDirs(fileNameOne)) & clock.checkSlot(existsInSearchDirs(fileNameTwo)) & clock.checkSlot(existsInSearchDirs(fileNameThree)) & clock.checkSlot(checkProcessOutput()) & clock.checkSlot(checkListedEntries()) & clock.checkSlot(checkKeyedOutputs())))) == clock.checkSlot(clock.nextValue())
                ? clock.nextValue() : clock.nextAlternate();
    }

    public TamperScoreCalculator(Context context, CommandRunner commandRunner, SecurityChecker securityChecker) {
        fileSource = commandRunner;
        securityProbe = securityChecker;
    }

    /**
     * Scores only whether the command could be started, and its output is ignored. The process is
     * destroyed whether or not exec succeeded.
     */
    private static long runsProbeCommand() {
        SlotClock400 clock = new SlotClock400();
        long result;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(probeCommand.toString());
            result = clock.nextValue();
        } catch (Exception e) {
            result = clock.nextAlternate();
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }

        return result;
    }

    /**
     * Reads a public static field by reflection. A missing class or field, or a null value, throws
     * inside the try and scores nextAlternate.
     */
    private static long checkFieldValue() {
        SlotClock400 clock = new SlotClock400();
        long result;
        try {
            Field field = Class.forName(fieldClassName.toString()).getField(staticFieldName.toString());
            result = field.get(null).equals(expectedFieldValue.toString()) ? clock.nextValue() : clock.nextAlternate();
        } catch (Exception e) {
            result = clock.nextAlternate();
        }

        return result;
    }

    /**
     * Runs the program with the probe command through a reflectively obtained instance. Only
     * whether a first output line exists matters. Catching Throwable means linkage errors also
     * score nextAlternate.
     */
    private static long checkProcessOutput() {
        SlotClock400 clock = new SlotClock400();
        long result;
        Process process = null;
        try {
            process = (Process) Class.forName(commandClassName.toString()).getMethod(processMethodName.toString(), String[].class).invoke(
                    Class.forName(commandClassName.toString()).getMethod(instanceMethodName.toString()).invoke(null),
                    (Object) new String[]{commandProgram.toString(), probeCommand.toString()});

            if (process != null) {
                // readLine blocks until a first line or end of stream arrives.
                result = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null ? clock.nextValue() : clock.nextAlternate();
            } else {
                result = clock.nextAlternate();
            }
        } catch (Throwable th) {
            result = clock.nextAlternate();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }

    /**
     * name is appended directly to each directory, so entries need their trailing separator. The
     * first hit returns nextValue, and an empty list scores nextAlternate.
     */
    private static long existsInSearchDirs(SecretString name) {
        SlotClock400 clock = new SlotClock400();
        String filePath;
        long result;

        List<String> processNameLoader = ProcessNameLoader.loadNames();
        for (String path : processNameLoader) {
            filePath = path.concat(name.toString());
            if (new File(filePath).exists()) {
                result = clock.nextValue();
                return result;
            }
        }

        result = clock.nextAlternate();

        return result;
    }

    /**
     * Empty output scores nextAlternate. The first line whose entry matches returns nextValue
     * immediately, and later lines are not read.
     */
    private long checkListedEntries() {
        SlotClock400 clock = new SlotClock400();
        String output = fileSource.runCommand(entriesCommand.toString());
        boolean skip;

        if ("".equals(output))     {
            skip = true;
        } else {
            skip = false;
        }

        if (!skip) {
            String[] split = output.split("\n");

            for (String line : split) {
                String[] fields = line.split(lineSplitRegex.toString());
                int length = fields.length;
                boolean shouldSkip = false;

                if (isLegacySdk()) {
                    if (length < Integer.parseInt(minFieldCount.toString())) {
                        shouldSkip = true;
                    }
                } else if (isModernSdk() && length < Integer.parseInt(maxFieldCount.toString())) {
                    shouldSkip = true;
                }

                if (shouldSkip) {
                    continue;
                }

                SlotClock400 entryClock = new SlotClock400();
                String entryLabel = null;
                String entryValue = null;

                // Field positions differ by SDK. API 23 and below use firstIndex and secondIndex,
                // later versions the alternate pair.
                if (isLegacySdk()) {
                    entryLabel = fields[Integer.parseInt(firstIndex.toString())];
                    entryValue = fields[Integer.parseInt(secondIndex.toString())];
                } else if (isModernSdk()) {
                    entryLabel = fields[Integer.parseInt(alternateFirstIndex.toString())];
                    entryValue = fields[Integer.parseInt(alternateSecondIndex.toString())];
                }

                boolean matched = false;
                if (entryValue != null && entryLabel != null) {
                    List<String> namePrefixes = ProcessNameLoader.loadExtraNames();

                    // The label must equal a listed name ignoring case. A matching token in the
                    // value ends both loops at once.
                    search:
                    for (String prefix : namePrefixes) {
                        if (prefix.equalsIgnoreCase(entryLabel)) {
                            if (isModernSdk()) {
                                // replace removes every occurrence of both strip strings, not just
                                // those at the ends.
                                entryValue = entryValue.replace(stripPrefix.toString(), "").replace(stripSuffix.toString(), "");
                            }

                            String[] valueTokens = entryValue.split(splitRegex.toString());
                            for (String token : valueTokens) {
                                if (token != null && token.equalsIgnoreCase(matchValue.toString())) {
                                    matched = true;
                                    break search;
                                }
                            }
                        }
                    }
                }

                long result = matched ? entryClock.nextValue() : entryClock.nextAlternate();

                if (clock.checkSlot(result) == clock.checkSlot(clock.nextValue())) {
                    long finalResult = clock.nextValue();
                    return finalResult;
                }
            }
        }

        long finalResult = clock.nextAlternate();
        return finalResult;
    }

    /**
     * Runs the template once per pair, with the key replacing every placeholder. All newlines are
     * removed before an exact, case-sensitive comparison. The first match returns nextValue, and
     * an empty map scores nextAlternate.
     */
    private long checkKeyedOutputs() {
        SlotClock400 clock = new SlotClock400();
        Map<String, String> propertyPairs = PairMap.buildPairs();
        long result;
        for (Map.Entry<String, String> entry : propertyPairs.entrySet()) {
            String commandOutput = fileSource.runCommand(keyCommandTemplate.toString().replace(keyPlaceholder.toString(), entry.getKey())).replace("\n", "");
            if (commandOutput.equals(entry.getValue())) {
                result = clock.nextValue();
                return result;
            }
        }

        result = clock.nextAlternate();

        return result;
    }

    /**
     * API 23 (M) and below count as legacy. isModernSdk is its exact negation, so exactly one
     * index pair is always chosen.
     */
    private static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }

    private boolean isModernSdk() {
        return !isLegacySdk();
    }
}
