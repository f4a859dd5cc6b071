/*
 * Runs one of several actions chosen by an int kind. Kinds 0 and 1 do nothing, and kind 2 only
 * reads a static field of the alarm receiver class. The other kinds load classes and methods by
 * names held in string holders and invoke them reflectively. Any checked reflection failure is
 * rethrown as an unchecked RuntimeException.
 */
package app.camera;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.protector.ProtectorNames;
import protector.core.ProtectorStrings;
import protector.core.ProtectorTokens;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker implements Runnable {
    public final int kind;

    public ReflectiveInvoker(int i) {
        this.kind = i;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 3:
                try {
                    // Kind 3 builds an instance through a one-String constructor. It calls a named
                    // method on that instance, passing an empty array of a loaded element type,
                    // and then throws the instance. The cast needs the loaded class to be a
                    // RuntimeException; otherwise a ClassCastException escapes instead.
                    Class<?> cls = Class.forName(ProtectorStrings.className.toString());
                    Object newInstance = cls.getConstructor(String.class).newInstance(ProtectorStrings.constructorArgument.toString());
                    Class<?> cls2 = Class.forName(ProtectorStrings.elementClassName.toString());
                    Object newInstance2 = Array.newInstance(cls2, 0);
                    cls.getMethod(ProtectorStrings.methodName.toString(), newInstance2.getClass()).invoke(newInstance, newInstance2);
                    // the reflectively built object is thrown as the failure
                    throw (RuntimeException) newInstance;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            case 4:
                try {
                    // Kind 4 creates the source class through its no-argument constructor and
                    // calls a no-argument method on it. The result goes to a static method of the
                    // target class that takes an int, so it must unbox to an int for invoke to
                    // succeed.
                    Class<?> cls3 = Class.forName(ProtectorTokens.targetClassName.toString());
                    Class<?> cls4 = Class.forName(ProtectorTokens.sourceClassName.toString());
                    Method method = cls3.getMethod(ProtectorTokens.targetMethodName.toString(), Integer.TYPE);
                    Object source = cls4.getConstructor(new Class[0]).newInstance(new Object[0]);
                    method.invoke(null, cls4.getMethod(ProtectorTokens.sourceMethodName.toString(), new Class[0]).invoke(source, new Object[0]));
                    return;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e2) {
                    throw new RuntimeException(e2);
                }
            default:
                try {
                    // The default kind calls a static no-argument method and passes its result
                    // straight into a static int-taking method of the same class.
                    Class<?> cls5 = Class.forName(ProtectorNames.className.toString());
                    cls5.getMethod(ProtectorNames.intMethodName.toString(), Integer.TYPE).invoke(null, cls5.getMethod(ProtectorNames.valueMethodName.toString(), new Class[0]).invoke(null, new Object[0]));
                    return;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e3) {
                    throw new RuntimeException(e3);
                }
        }
    }
}
