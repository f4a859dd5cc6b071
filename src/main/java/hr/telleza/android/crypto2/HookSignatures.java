package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;


import java.util.HashSet;
import java.util.Set;

/**
 * Hooks特征
 *
 * 统一收集Hooks检测使用的特征值及堆栈规则
 */
public final class HookSignatures {

    /**
     * Used by classSignatures() for the class-loading test in HookCheck.
     */
    private static final SecretString classSignatureOne = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource14()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator1()
            .secretGenerator26()
            .secretGenerator15()
            .secretGenerator10()
            .secretSource24()
            .secretGenerator9()
            .newSecretOrNull();

    /**
     * Its first 24 builder steps are the same as those of classSignatureOne.
     */
    private static final SecretString classSignatureTwo = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource14()
            .secretSource0()
            .secretSource29()
            .secretSource9()
            .secretGenerator9()
            .secretTransform6()
            .secretSource10()
            .secretGenerator5()
            .secretGenerator10()
            .secretSource22()
            .secretGenerator5()
            .secretGenerator5()
            .secretSource21()
            .newSecretOrNull();

    /**
     * Used by fileNamePatterns(). classSignatureFour uses the identical step sequence, and
     * innerClassRule opens with it.
     */
    private static final SecretString threadSignature = new SecretFactory()
            .secretTransform1()
            .secretGenerator5()
            .secretGenerator12()
            .secretGenerator8()
            .secretGenerator27()
            .secretGenerator28()
            .secretSource12()
            .secretGenerator26()
            .secretGenerator15()
            .secretSource21()
            .secretGenerator8()
            .secretGenerator27()
            .secretSource12()
            .secretGenerator18()
            .secretGenerator27()
            .secretTransform6()
            .secretGenerator26()
            .secretGenerator28()
            .secretTransform6()
            .secretGenerator9()
            .newSecretOrNull();

    /**
     * Used by fileNamePatterns(). classSignatureSix uses the identical step sequence.
     */
    private static final SecretString classSignatureThree = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretGenerator15()
            .secretSource7()
            .secretGenerator27()
            .secretTransform6()
            .secretGenerator28()
            .secretSource6()
            .secretSource6()
            .secretGenerator9()
            .secretGenerator26()
            .newSecretOrNull();

    /**
     * The only entry of threadSignatures(), which HookCheck passes to
     * SecurityChecker.checkSecurityState.
     */
    private static final SecretString processSignature = new SecretFactory()
            .secretTransform1()
            .secretGenerator7()
            .secretGenerator10()
            .secretGenerator15()
            .secretGenerator28()
            .secretGenerator8()
            .secretSource19()
            .secretGenerator9()
            .secretGenerator26()
            .secretGenerator12()
            .secretGenerator15()
            .secretGenerator27()
            .secretGenerator27()
            .secretGenerator15()
            .secretGenerator5()
            .secretSource7()
            .secretGenerator8()
            .secretTransform9()
            .secretGenerator14()
            .secretGenerator1()
            .secretTransform9()
            .secretTransform10()
            .secretSource1()
            .secretGenerator19()
            .secretTransform10()
            .secretSource15()
            .newSecretOrNull();

    /**
     * In parseRule, this marks a rule of two parts, a class and a method.
     */
    private static final SecretString separatorToken = new SecretFactory()
            .secretSource8()
            .newSecretOrNull();

    /**
     * In parseRule, this marks a class-and-count rule; the text after it must parse as an int.
     */
    private static final SecretString indexToken = new SecretFactory()
            .secretGenerator23()
            .newSecretOrNull();

    /**
     * The '$' join follows the binary name of a nested class, which is the form
     * StackTraceElement.getClassName() reports for nested-class frames. The inner part includes
     * secretSource8, the single step that builds separatorToken.
     */
    private static final SecretString innerClassRule = SecretString.fromString(
            new SecretFactory()
                    .secretTransform1()
                    .secretGenerator5()
                    .secretGenerator12()
                    .secretGenerator8()
                    .secretGenerator27()
                    .secretGenerator28()
                    .secretSource12()
                    .secretGenerator26()
                    .secretGenerator15()
                    .secretSource21()
                    .secretGenerator8()
                    .secretGenerator27()
                    .secretSource12()
                    .secretGenerator18()
                    .secretGenerator27()
                    .secretTransform6()
                    .secretGenerator26()
                    .secretGenerator28()
                    .secretTransform6()
                    .secretGenerator9()
                    .secretGenerator8()
                    .secretSource9()
                    .secretTransform9()
                    .newSecretOrNull().toString()
                    .concat("$")
                    .concat(
                            new SecretFactory()
                                    .secretGenerator17()
                                    .secretSource8()
                                    .secretGenerator15()
                                    .secretSource7()
                                    .secretGenerator13()
                                    .secretGenerator5()
                                    .secretSource21()
                                    .secretGenerator9()
                                    .secretGenerator10()
                                    .newSecretOrNull().toString()
                    )
    );

    /**
     * Repeats all steps of classSignatureOne, then adds four more starting with secretSource8, the
     * single step of separatorToken.
     */
    private static final SecretString stackRuleOne = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource14()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator1()
            .secretGenerator26()
            .secretGenerator15()
            .secretGenerator10()
            .secretSource24()
            .secretGenerator9()
            .secretSource8()
            .secretGenerator12()
            .secretGenerator28()
            .secretGenerator15()
            .secretSource7()
            .newSecretOrNull();

    /**
     * Also repeats classSignatureOne's steps before secretSource8, so it parses as a
     * class-and-method rule like stackRuleOne.
     */
    private static final SecretString stackRuleTwo = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource14()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator1()
            .secretGenerator26()
            .secretGenerator15()
            .secretGenerator10()
            .secretSource24()
            .secretGenerator9()
            .secretSource8()
            .secretSource10()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretSource6()
            .secretGenerator9()
            .secretSource22()
            .secretGenerator5()
            .secretGenerator5()
            .secretSource21()
            .secretGenerator9()
            .secretGenerator10()
            .secretSource9()
            .secretGenerator9()
            .secretTransform6()
            .secretSource10()
            .secretGenerator5()
            .secretGenerator10()
            .newSecretOrNull();

    /**
     * Near its end is secretGenerator23, the single step of indexToken, followed by one more step.
     */
    private static final SecretString stackRuleThree = new SecretFactory()
            .secretTransform1()
            .secretGenerator5()
            .secretGenerator12()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretGenerator15()
            .secretSource7()
            .secretTransform6()
            .secretGenerator9()
            .secretGenerator26()
            .secretSource7()
            .secretGenerator28()
            .secretSource6()
            .secretGenerator8()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator8()
            .secretGenerator29()
            .secretGenerator7()
            .secretSource24()
            .secretGenerator5()
            .secretTransform6()
            .secretGenerator9()
            .secretSource16()
            .secretSource7()
            .secretGenerator15()
            .secretTransform6()
            .secretGenerator23()
            .secretGenerator17()
            .newSecretOrNull();

    /**
     * One of three entries of classSignatureSet(), matched case-insensitively against provided
     * names.
     */
    private static final SecretString classSignatureFour = new SecretFactory()
            .secretTransform1()
            .secretGenerator5()
            .secretGenerator12()
            .secretGenerator8()
            .secretGenerator27()
            .secretGenerator28()
            .secretSource12()
            .secretGenerator26()
            .secretGenerator15()
            .secretSource21()
            .secretGenerator8()
            .secretGenerator27()
            .secretSource12()
            .secretGenerator18()
            .secretGenerator27()
            .secretTransform6()
            .secretGenerator26()
            .secretGenerator28()
            .secretTransform6()
            .secretGenerator9()
            .newSecretOrNull();

    private static final SecretString classSignatureFive = new SecretFactory()
            .secretSource14()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator1()
            .secretGenerator26()
            .secretGenerator15()
            .secretGenerator10()
            .secretSource24()
            .secretGenerator9()
            .secretGenerator8()
            .secretSource11()
            .secretGenerator28()
            .secretGenerator26()
            .newSecretOrNull();

    private static final SecretString classSignatureSix = new SecretFactory()
            .secretGenerator10()
            .secretGenerator9()
            .secretGenerator8()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator18()
            .secretGenerator13()
            .secretGenerator8()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator10()
            .secretGenerator26()
            .secretGenerator5()
            .secretGenerator15()
            .secretGenerator10()
            .secretGenerator8()
            .secretSource13()
            .secretSource19()
            .secretGenerator5()
            .secretGenerator27()
            .secretGenerator9()
            .secretGenerator10()
            .secretGenerator8()
            .secretGenerator15()
            .secretSource7()
            .secretGenerator27()
            .secretTransform6()
            .secretGenerator28()
            .secretSource6()
            .secretSource6()
            .secretGenerator9()
            .secretGenerator26()
            .newSecretOrNull();

    /**
     * Parses "key, separator, method" or "key, index token, count" into a Config; the separator
     * form wins when both tokens occur. Exactly two parts are required, otherwise the result is
     * null. String.split treats the token as a regular expression and drops trailing empty parts,
     * so a rule ending in its token gives one part and null.
     */
    private static Config parseRule(SecretString ruleTokenSet) {
        String ruleData = ruleTokenSet.toString();
        if (ruleData.contains(separatorToken.toString())) {
            String[] parts = ruleData.split(separatorToken.toString());
            if (parts.length == 2) {
                return new Config(
                        SecretString.fromString(parts[0]),
                        SecretString.fromString(parts[1]));
            }
        } else if (ruleData.contains(indexToken.toString())) {
            String[] parts = ruleData.split(indexToken.toString());
            if (parts.length == 2) {
                int val = 0;
                try {
                    // A count that is not numeric falls back to 0.
                    val = Integer.parseInt(parts[1]);
                } catch (Exception ignored) {
                }
                return new Config(
                        SecretString.fromString(parts[0]),
                        val);
            }
        }
        return null;
    }

    /**
     * Each call builds a new set, filled only with the two values below.
     */
    public static Set<String> fileNamePatterns() {
        Set<String> fileNames = new HashSet<>();
        fileNames.add(threadSignature.toString());
        fileNames.add(classSignatureThree.toString());
        return fileNames;
    }

    /**
     * A new mutable set per call, holding two signatures.
     */
    public static Set<SecretString> classSignatures() {
        Set<SecretString> classSet = new HashSet<>();
        classSet.add(classSignatureOne);
        classSet.add(classSignatureTwo);
        return classSet;
    }

    public static Set<SecretString> threadSignatures() {
        Set<SecretString> threadSet = new HashSet<>();
        threadSet.add(processSignature);
        return threadSet;
    }

    /**
     * Rebuilt and reparsed on every call.
     */
    public static Set<Config> stackRules() {
        Set<Config> ruleSet = new HashSet<>();
        ruleSet.add(parseRule(innerClassRule));
        ruleSet.add(parseRule(stackRuleOne));
        ruleSet.add(parseRule(stackRuleTwo));
        ruleSet.add(parseRule(stackRuleThree));
        return ruleSet;
    }

    /**
     * HookCheck compares these case-insensitively as substrings of provided names.
     */
    public static Set<SecretString> classSignatureSet() {
        Set<SecretString> classSet = new HashSet<>();
        classSet.add(classSignatureFour);
        classSet.add(classSignatureFive);
        classSet.add(classSignatureSix);
        return classSet;
    }

}
