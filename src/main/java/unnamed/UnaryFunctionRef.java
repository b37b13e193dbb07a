/*
 * Calls a one-argument method by name on a fixed receiver through reflection. It counts as equal
 * to another such reference on the same receiver object with the same name.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/** A bound reference to a method of one argument (VodHandler.open), called by its name on its receiver. */
public final class UnaryFunctionRef implements Analytics, FunctionWrapper {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final byte kind;

    public UnaryFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        // Only receiver, owner, name and kind are kept; arity, signature and flags are accepted
        // and dropped.
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        // getMethods lists public methods, inherited ones included. The first one named name with
        // one parameter is invoked, and an exception thrown inside it surfaces as an
        // IllegalStateException wrapping its cause.
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                try {
                    return method.invoke(receiver, argument);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    @Override
    public boolean equals(Object other) {
        // owner and kind take no part in this comparison. receiver is compared by identity, which
        // matches hashCode's use of identityHashCode.
        return other instanceof UnaryFunctionRef && ((UnaryFunctionRef) other).receiver == receiver && ((UnaryFunctionRef) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(receiver), name);
    }
}
