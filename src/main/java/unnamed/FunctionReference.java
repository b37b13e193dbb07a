/*
 * Invoking it looks up a public method without parameters that has the reference's name, on the
 * bound receiver's runtime class, calls it and returns its result.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound reference to a method without arguments, called by its name on its receiver. */
public class FunctionReference extends FunctionReferenceImpl implements Callback {
    public final byte kind;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            // getMethod also finds inherited public methods; a missing or inaccessible method
            // becomes an IllegalStateException.
            Method method = getBoundReceiver().getClass().getMethod(getName());
            return method.invoke(getBoundReceiver());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // An exception thrown by the called method is rewrapped with its own cause, not with
            // the reflection wrapper.
            throw new IllegalStateException(e.getCause());
        }
    }
}
