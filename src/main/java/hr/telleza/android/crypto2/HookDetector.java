package hr.telleza.android.crypto2;

import app.secret.SecretFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inspects stack frames reflectively. evaluate returns clock.nextValue() when any check trips and
 * clock.nextAlternate() only when every frame passes.
 */
public final class HookDetector implements StackEvaluator {

    private static final String primaryMarker = new SecretFactory().n0().H().N().K().k0().k().M().i0().H().Q().M().K().Q().k().q0().L().i0().k().k0().j().K().H().j0().K().l0().J().z().H().q0().L().s().k().Q().q0().Z().toString();
    private static final String innerHookMarker = new SecretFactory().n0().H().N().K().j0().k0().o().i0().Q().w().K().j0().o().T().j0().q0().i0().k0().q0().L().K().c0().t0().Z().toString() + "$2";
    private static final String innerHookValue = new SecretFactory().Q().k().O().H().w().L().M().Z().toString();
    private static final String secondaryMarker = new SecretFactory().M().L().K().i0().H().T().O().K().k0().k().M().i0().H().Q().M().K().p().d0().H().j0().L().M().K().q().d0().H().j0().L().M().D().i0().Q().M().z().L().Z().toString();
    private static final String secondaryValue = new SecretFactory().N().k0().Q().k().Z().toString();
    private static final String tertiaryMarker = new SecretFactory().m().k0().k().M().j().L().x().H().H().w().L().M().c0().L().q0().m().H().M().Z().toString();

    private static final String hookClassName = new SecretFactory().n().k0().O().k0().K().j().k0().k().z().K().t0().q0().k0().n0().w().u0().i0().k0().n0().L().r().j().L().N().L().k().q0().Z().toString();
    private static final String primaryMethodName = new SecretFactory().z().L().q0().b0().j().k0().j0().j0().a().k0().N().L().Z().toString();
    private static final String secondaryMethodName = new SecretFactory().z().L().q0().c0().L().q0().m().H().M().a().k0().N().L().Z().toString();
    private static final String listMethodName = new SecretFactory().z().L().q0().b0().k0().k().H().k().Q().n0().k0().j().a().k0().N().L().Z().toString();
    private static final String arrayMethodName = new SecretFactory().z().L().q0().a0().L().n0().j().k0().i0().L().M().c0().L().q0().m().H().M().j0().Z().toString();
    private static final String elementMethodName = new SecretFactory().z().L().q0().a().k0().N().L().Z().toString();

    private final Set<Class<?>> knownHookClasses;

    @Override
    public long evaluate(Object[] frames, SlotClock300 clock) throws Exception {
        int i = 0;
        List<Class> hooks = new ArrayList<>();
        // The three fixed classes come first, then those given to the constructor.
        hooks.add(hr.telleza.android.crypto2.ReflectionCheck.class);
        hooks.add(hr.telleza.android.crypto2.CompositeCheck.class);
        hooks.add(ThreatScannerImpl.class);
        hooks.addAll(knownHookClasses);

        // This many leading frames are checked, so frames needs at least size entries or indexing
        // throws out of evaluate.
        int size = hooks.size();
        // Both methods are looked up once on the named class and then invoked on every frame.
        Method primaryMethod = Class.forName(hookClassName)
                .getMethod(primaryMethodName);
        Method secondaryMethod = Class.forName(hookClassName).getMethod(secondaryMethodName);

        // A leading frame that matches no listed class ends the check at once.
        while (i < size) {
            if (!matchesHook(frames[i], hooks, primaryMethod, secondaryMethod)) {
                return clock.nextValue();
            }

            i++;
        }

        // count persists across all frames, so one frame equal to primaryMarker is tolerated and
        // the second trips.
        int count = 0;
        for (Object target : frames) {
            if (primaryMethod.invoke(target)
                    .toString()
                    .equals(primaryMarker)) {
                count++;

                if (count == 2) {
                    return clock.nextValue();
                }
            }

            // Pair checks need the primary and secondary values of the same frame to match.
            if (primaryMethod.invoke(target).toString().equals(innerHookMarker) && secondaryMethod.invoke(target).toString().equals(innerHookValue)) {
                return clock.nextValue();
            }

            if (primaryMethod.invoke(target)
                    .toString()
                    .equals(secondaryMarker) && secondaryMethod.invoke(target)
                    .toString()
                    .equals(secondaryValue)) {
                return clock.nextValue();
            }

            if (primaryMethod.invoke(target)
                    .toString()
                    .equals(secondaryMarker) && secondaryMethod.invoke(target)
                    .toString()
                    .equals(tertiaryMarker)) {
                return clock.nextValue();
            }
        }

        return clock.nextAlternate();
    }

    /**
     * Only the first listed class whose list value equals the frame's primary value is consulted,
     * and later classes are never tried. This makes list order matter.
     */
    private boolean matchesHook(Object target, List<Class> hookList, Method primaryMethod, Method secondaryMethod) throws Exception {
        // Every element is a Class, so getClass() is java.lang.Class and one lookup serves all
        // elements.
        Method listMethod = hookList.get(0).getClass().getMethod(listMethodName);

        for (Object hook : hookList) {
            if (listMethod.invoke(hook).equals(primaryMethod.invoke(target).toString())) {
                Object secondaryResult = secondaryMethod.invoke(target);
                Method arrayMethod = hook.getClass().getMethod(arrayMethodName);
                Object[] array = (Object[]) arrayMethod.invoke(hook);
                // Resolved from the first array element and reused for the rest, so all elements
                // must share that method. An empty array gives false.
                Method elementMethod = null;

                for (Object obj : array) {
                    if (elementMethod == null) {
                        elementMethod = obj.getClass().getMethod(elementMethodName);
                    }

                    if (elementMethod.invoke(obj).toString().equals(secondaryResult.toString())) {
                        return true;
                    }
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Duplicate arguments collapse. Repeats of the three fixed classes still add entries, which
     * raises how many leading frames evaluate checks.
     */
    public HookDetector(Class<?>... hookClasses) {
        knownHookClasses = new HashSet<>(Arrays.asList(hookClasses));
    }
}
