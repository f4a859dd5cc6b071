package hr.telleza.android.crypto2;

import app.secret.SecretString;

import java.util.Set;

/**
 * Hooks检测
 *
 * 综合类加载检测、特征集合检测、堆栈调用特征检测以及名称特征检测的结果
 */
public final class HookCheck implements TimeSource {

    /**
     * Five checks are ANDed slot-wise in now(). All five run on every call, with no early exit.
     */
    private final SecurityChecker packageChecker;
    private final NameProvider processNames;

    public HookCheck(SecurityChecker packageChecker, NameProvider processNames) {
        this.packageChecker = packageChecker;
        this.processNames = processNames;
    }

    @Override
    public long now() {
        SlotClock300 verdict = new SlotClock300();
        int result = verdict.checkSlot(checkClassPresence());
        result &= verdict.checkSlot(checkInstalledPackages());
        result &= verdict.checkSlot(checkSecurityState());
        result &= verdict.checkSlot(checkStackTrace());
        result &= verdict.checkSlot(checkMapsContent());

        if (result == verdict.checkSlot(verdict.nextValue())) {
            return verdict.nextValue();
        }
        return verdict.nextAlternate();
    }

    private long checkClassPresence() {
        SlotClock300 clock = new SlotClock300();
        Set<SecretString> classes = HookSignatures.classSignatures();
        for (SecretString clazz : classes) {
            if (classExists(clazz)) {
                return clock.nextValue();
            }
        }
        return clock.nextAlternate();
    }

    /**
     * Tries Class.forName first and then the system class loader; a class found by either counts.
     */
    private static boolean classExists(SecretString className) {
        boolean result = false;
        try {
            Class.forName(className.toString());
            result = true;
        } catch (Exception e) {
            try {
                ClassLoader loader = ClassLoader.getSystemClassLoader();
                loader.loadClass(className.toString());
                result = true;
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    private long checkInstalledPackages() {
        SlotClock300 clock = new SlotClock300();
        return packageChecker.hasInstalledPackage(HookSignatures.fileNamePatterns())
                ? clock.nextValue()
                : clock.nextAlternate();
    }

    private long checkSecurityState() {
        SlotClock300 clock = new SlotClock300();
        Set<SecretString> threadSignatures = HookSignatures.threadSignatures();
        for (SecretString signature : threadSignatures) {
            if (packageChecker.checkSecurityState(signature)) {
                return clock.nextValue();
            }
        }
        return clock.nextAlternate();
    }

    private long checkStackTrace() {
        SlotClock300 clock = new SlotClock300();
        try {
            // Thrown only to capture the current call stack, which includes this method's own
            // frame.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            Set<Config> rules = HookSignatures.stackRules();
            for (Config rule : rules) {
                if (matchesRule(rule, stackTrace)) {
                    return clock.nextValue();
                }
            }
            return clock.nextAlternate();
        }
    }

    /**
     * A rule of level valueTwo matches when any frame has both the rule's class and its method. A
     * rule of level valueOne counts frames of that class and matches once the count reaches
     * rule.mode. For example, mode 2 with three frames of the class is a match.
     */
    private static boolean matchesRule(Config rule, StackTraceElement[] stackTrace) {
        int matchCount = 0;
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().equals(rule.key.toString())) {
                if (Config.Flags.valueTwo == rule.level
                        && element.getMethodName().equals(rule.secondaryKey.toString())) {
                    return true;
                }
                if (Config.Flags.valueOne == rule.level) {
                    matchCount++;
                }
            }
        }
        // For valueTwo this line is reached only without a class-and-method hit, so it gives
        // false.
        return Config.Flags.valueOne == rule.level && (matchCount >= rule.mode);
    }

    private long checkMapsContent() {
        SlotClock300 clock = new SlotClock300();
        Set<String> processNames = this.processNames.provideNames();
        for (String name : processNames) {
            Set<SecretString> patterns = HookSignatures.classSignatureSet();
            for (SecretString pattern : patterns) {
                // Case-insensitive substring test; a fresh pattern set is built for each name.
                if (name.toLowerCase().contains(pattern.toString().toLowerCase())) {
                    return clock.nextValue();
                }
            }
        }
        return clock.nextAlternate();
    }
}
