/*
 * Calls the bound receiver directly, chosen by kind. invoke() handles kind 3 itself and passes
 * every other no-argument kind to FunctionRef. invoke(Object) serves the one-argument rail kinds
 * and throws IllegalStateException for any other kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A bound method reference as an action (Kotlin's FunctionReferenceImpl); kind 3
 * LicenseViewModel.refreshNow; of one argument, kind 5 RailActions.toggleFavourite, 6 isFavourite
 * and 7 isLocked; without arguments, kinds 17 to 19 the player's skipPrevious, togglePause and
 * skipNext, called by their names.
 */
public final class MethodReference extends FunctionRef implements Callback, Function1 {
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public Object invoke() {
        if (kind != 3) {
            return super.invoke();
        }
        ((LicenseViewModel) getBoundReceiver()).refreshNow();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object argument) {
        // The receiver is cast to RailActions and the argument to RailItem, so a receiver or
        // argument of the wrong type fails with ClassCastException.
        RailActions actions = (RailActions) getBoundReceiver();
        switch (kind) {
        case 5:
            actions.toggleFavourite((RailItem) argument);
            return Unit.INSTANCE;
        case 6:
            // isFavourite and isLocked return Boolean values boxed for Function1's Object result,
            // while toggleFavourite returns Unit.
            return actions.isFavourite((RailItem) argument);
        case 7:
            return actions.isLocked((RailItem) argument);
        default:
            throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
