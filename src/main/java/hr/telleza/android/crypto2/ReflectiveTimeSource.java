package hr.telleza.android.crypto2;

import app.secret.SecretFactory;

import java.lang.reflect.Method;

/**
 * Calls a static no-argument method by reflection and encodes its Boolean result as a SlotClock500
 * value.
 */
public final class ReflectiveTimeSource implements TimeSource {

    private static final String className = new SecretFactory().
            secretGenerator28().secretSource7().secretGenerator10().secretGenerator26().
            secretGenerator5().secretGenerator15().secretGenerator10().secretGenerator8().
            secretGenerator5().secretGenerator27().secretGenerator8().secretTransform5().
            secretGenerator9().secretGenerator18().secretSource12().secretSource24().newSecretOrNull().toString();

    private static final String methodName = new SecretFactory().
            secretGenerator15().secretGenerator27().secretTransform5().
            secretGenerator9().secretGenerator18().secretSource12().secretSource24().
            secretSource24().secretGenerator9().secretGenerator26().secretSource0().secretGenerator5().
            secretSource7().secretSource7().secretGenerator9().secretTransform1().secretTransform6().
            secretGenerator9().secretGenerator10().newSecretOrNull().toString();

    @Override
    public final long now() {

        final SlotClock500 cl = new SlotClock500();

        try {
            final Class<?> klass = Class.forName(className);
            final Method method = klass.getMethod(methodName);
            final Object result = method.invoke(null);
            // The result must be a Boolean. A null result or any reflection failure is caught
            // below and gives nextValue, the same as true.
            final Boolean condition = (Boolean) result;

            if (condition) {
                return cl.nextValue();
            }

            else {
                return cl.nextAlternate();
            }
        }

        catch (Exception e) {
            return cl.nextValue();
        }
    }
}
