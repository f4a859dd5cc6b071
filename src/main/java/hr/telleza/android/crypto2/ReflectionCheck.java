package hr.telleza.android.crypto2;

import app.secret.SecretFactory;

import java.lang.reflect.Method;

/**
 * 反射检测
 *
 * 通过反射调用获取结果，并交由评估器判断
 */
public final class ReflectionCheck implements TimeSource {

    private final StackEvaluator evaluator;
    /**
     * Both names are resolved by reflection at run time and are not checked here.
     */
    private static final String methodNameLookup = new SecretFactory()
            .secretSource24()
            .secretGenerator9()
            .secretTransform6()
            .secretTransform9()
            .secretTransform6()
            .secretGenerator28()
            .secretTransform1()
            .secretSource21()
            .secretTransform10()
            .secretGenerator26()
            .secretGenerator28()
            .secretTransform1()
            .secretGenerator9()
            .newSecretOrNull().toString();

    private static final String classNameLookup = new SecretFactory()
            .secretSource11()
            .secretGenerator28()
            .secretGenerator13()
            .secretGenerator28()
            .secretGenerator8()
            .secretSource6()
            .secretGenerator28()
            .secretSource7()
            .secretSource24()
            .secretGenerator8()
            .secretSource15()
            .secretSource13()
            .secretTransform1()
            .secretGenerator9()
            .secretSource19()
            .secretTransform6()
            .secretGenerator15()
            .secretGenerator5()
            .secretSource7()
            .newSecretOrNull().toString();

    /**
     * The observed classes go only to HookDetector, which judges the collected result.
     */
    public ReflectionCheck(Class<?>... observedClasses) {
        evaluator = new HookDetector(observedClasses);
    }

    @Override
    public long now() {
        final SlotClock300 state = new SlotClock300();
        try {
            // Thrown only to get an exception object for the reflected method to be invoked on;
            // the message plays no part in the lookup.
            throw new Exception(
                    new SecretFactory()
                            .secretGenerator27()
                            .secretTransform6()
                            .secretGenerator28()
                            .secretTransform1()
                            .secretSource21()
                            .secretSource17()
                            .secretTransform10()
                            .secretGenerator26()
                            .secretGenerator28()
                            .secretTransform1()
                            .secretGenerator9()
                            .toString()
            );
        } catch (Exception e) {

            Class<?> clazz;
            Method method;
            Object[] result;
            try {
                clazz = Class.forName(classNameLookup);
                method = clazz.getMethod(methodNameLookup);
                // Invoked on the caught exception with no arguments; a result that is not an
                // Object[] makes the cast throw.
                result = (Object[]) method.invoke(e);
            } catch (Exception unused) {
                // Any lookup, invoke or cast failure returns nextValue(), the same value the other
                // checks give on a match, so a failed lookup never yields nextAlternate().
                return state.nextValue();
            }

            try {
                return evaluator.evaluate(result, state);
            } catch (Exception unused) {
                // Exceptions from the evaluator map the same way.
                return state.nextValue();
            }
        }
    }
}
