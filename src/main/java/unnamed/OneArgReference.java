/*
 * invoke finds its target by reflection on every call. It scans the bound receiver's public
 * methods, inherited ones included, takes the first whose name matches getName() and that has
 * exactly one parameter, and calls it. It then returns Unit, discarding the method's own result.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A bound reference to a method of the player's actions with one argument, called by its name on
 * its receiver (kind 15: digit, kind 16: answerGate).
 */
public final class OneArgReference extends FunctionReference implements Function1 {
    public OneArgReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public Object invoke(Object argument) {
        try {
            for (Method method : getBoundReceiver().getClass().getMethods()) {
                if (method.getName().equals(getName()) && method.getParameterCount() == 1) {
                    method.invoke(getBoundReceiver(), argument);
                    return Unit.INSTANCE;
                }
            }
            throw new IllegalStateException("No method " + getName());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // The method's own exception is unwrapped from InvocationTargetException, so callers
            // see it as the cause of the IllegalStateException.
            throw new IllegalStateException(e.getCause());
        }
    }
}
