/*
 * Implements SecurityChecker by reaching platform classes, methods and fields through reflection,
 * with every name kept as a SecretString and turned into a String only when it is used. The
 * constructor resolves a target class, a nested class, a static check method taking (Context,
 * String) and a public field of the target class, and later calls reuse these. hasInstalledPackage
 * lists installed packages and matches their lowercased names, and hasFeature reads a named static
 * field and passes its value to a method invoked on the PackageManager. checkSecurityState picks a
 * constant from the nested class and compares the check method's result with the flag field by
 * identity. Every check answers false on any exception.
 */
package hr.telleza.android.crypto2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.secret.SecretFactory;
import app.secret.SecretString;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public final class ReflectiveSecurityChecker implements SecurityChecker {
    /**
     * Name of the class that declares the static check method resolved in the constructor.
     */
    private static final SecretString utilityClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K().j0().o()
            .d0().d0().H().i0().q0().K().O().d().K().n0().H().k().q0().L().k().q0().K().b0().H().k().q0().L().p().q0()
            .b0().H().N().d0().k0().q0().Z();

    /**
     * Name of that check method, looked up with parameter types Context and String.
     */
    private static final SecretString utilityMethodName = new SecretFactory().n0().m().L().n0().w().t0().L().j().h0()
            .y().L().i0().N().Q().j0().j0().Q().H().k().Z();

    /**
     * Name of the public field of the target class whose value the check result is compared
     * against.
     */
    private static final SecretString flagFieldName = new SecretFactory().y().r().e().c0().s().t0().t0().s().I().a()
            .C().f().e().U().a().u0().r().a0().Z();

    /**
     * Class holding both the feature-test method and the feature-name fields; hasFeature invokes
     * that method on a PackageManager, which must therefore be an instance of it.
     */
    private static final SecretString targetClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K().n0().H()
            .k().q0().L().k().q0().K().d0().N().K().y().k0().n0().w().k0().z().L().c0().k0().k().k0().z().L().i0().Z();

    private static final SecretString featureMethodName = new SecretFactory().m().k0().j0().t0().J().j0().q0().L().N()
            .Y().L().k0().q0().o().i0().L().Z();

    /**
     * Joined with innerClassName by "$" to form the binary name of a member class.
     */
    private static final SecretString outerClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K().c0().k0()
            .k().Q().h0().L().j0().q0().Z();

    private static final SecretString innerClassName = new SecretFactory().d0().L().i0().N().Q().j0().j0().Q().H().k()
            .Z();

    /**
     * Parsed with Integer.valueOf into the int flags argument of the package-listing call.
     */
    private static final SecretString flagsText = new SecretFactory().h().Z();

    /**
     * This class and the getter name below fetch the package manager from the stored Context by
     * reflection.
     */
    private static final SecretString contextClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K().n0().H()
            .k().q0().L().k().q0().K().b0().H().k().q0().L().p().q0().Z();

    private static final SecretString getPackageManagerName = new SecretFactory().z().L().q0().y().k0().n0().w().k0()
            .z().L().c0().k0().k().k0().z().L().i0().Z();

    /**
     * Declaring class and name of the package-listing method, which is called with one int
     * argument.
     */
    private static final SecretString packageManagerClassName = new SecretFactory().k0().k().M().i0().H().Q().M().K()
            .n0().H().k().q0().L().k().q0().K().d0().N().K().y().k0().n0().w().k0().z().L().c0().k0().k().k0().z().L()
            .i0().Z();

    private static final SecretString installedPackagesMethodName = new SecretFactory().z().L().q0().s().k().j0().q0()
            .k0().j().j().L().M().y().k0().n0().w().k0().z().L().j0().Z();
    private final Context context;
    /**
     * Resolved once in the constructor; each stays null if its lookup failed.
     */
    private Class targetClass;
    private Class outerClass;
    private Method checkMethod;
    private Field flagField;

    public ReflectiveSecurityChecker(final Context context) {
        this.context = context;
        // Lookup failures are swallowed; later calls then throw on the null fields and return
        // false.
        try {
            targetClass = Class.forName(targetClassName.toString());
            outerClass = Class.forName(outerClassName.toString().concat("$").concat(innerClassName.toString()));
            checkMethod = Class.forName(utilityClassName.toString())
                    .getMethod(utilityMethodName.toString(), Context.class, String.class);
            flagField = targetClass.getField(flagFieldName.toString());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean hasInstalledPackage(final Set<String> targetPackages) {
        try {
            // The returned object becomes the receiver of the package-listing method below.
            final Object contextObj = Class.forName(contextClassName.toString())
                    .getMethod(getPackageManagerName.toString())
                    .invoke(context);
            final Object packageManagerObj = Class.forName(packageManagerClassName.toString())
                    .getMethod(installedPackagesMethodName.toString(), int.class)
                    .invoke(contextObj, Integer.valueOf(flagsText.toString()));
            if (packageManagerObj != null) {
                final List<PackageInfo> packageInfoList = (List<PackageInfo>) packageManagerObj;
                for (final PackageInfo packageInfo : packageInfoList) {
                    // Only the installed names are lowercased, so entries in targetPackages must
                    // already be lowercase to match.
                    if (targetPackages.contains(packageInfo.packageName.toLowerCase())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final boolean hasFeature(final SecretString featureName) {
        try {
            final Method method = targetClass.getMethod(featureMethodName.toString(), String.class);
            // The feature name selects a static field of the target class, and that field's String
            // value is what gets tested.
            final Field staticField = targetClass.getField(featureName.toString());
            final String value = (String) staticField.get(null);
            final PackageManager packageManager = context.getPackageManager();
            // The Boolean result is unboxed; a null result throws and ends in the catch as false.
            return (Boolean) method.invoke(packageManager, value);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final boolean checkSecurityState(final SecretString targetName) {
        try {
            // The first public field of the nested class whose value's text contains targetName is
            // chosen. With no match targetField stays null, the invoke below throws, and the
            // result is false.
            final Field[] fields = outerClass.getFields();
            Field targetField = null;
            for (Field field : fields) {
                if (field.get(null).toString().contains(targetName.toString())) {
                    targetField = field;
                    break;
                }
            }
            final Object result = checkMethod.invoke(null, context, (String) targetField.get(null));
            // Compares by reference, so the check passes only when the method returns the very
            // object the flag field holds.
            return result == flagField.get(null);
        } catch (Exception ignored) {
            return false;
        }
    }
}
