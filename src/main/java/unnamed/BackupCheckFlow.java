/*
 * Coroutine body with two behaviours chosen by mode. Mode 0 clears primary and puts a warning text
 * into secondary, saying the input does not read as a backup; any other mode sets secondary to
 * false when primary holds false. invoke makes a fresh copy through create for the given
 * continuation and runs it at once, and create carries both states over to that copy.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackupCheckFlow extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte mode;
    public final MutableState primary;
    public final MutableState secondary;

    public BackupCheckFlow(MutableState primary, MutableState secondary, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        CoroutineScope scope = (CoroutineScope) first;
        Continuation continuation = (Continuation) second;
        // Both modes build a fresh instance through create and run invokeSuspend on it with Unit. The receiver is
        // used only for mode and its two fields.
        switch (this.mode) {
            case 0:
            ((BackupCheckFlow) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
            default:
            ((BackupCheckFlow) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation cont) {
        switch (this.mode) {
            case 0:
            // The copy keeps the mode, so it runs the same branch of invokeSuspend.
            return new BackupCheckFlow(this.primary, this.secondary, cont, (byte) 0);
            default:
            // Any nonzero mode becomes 1 in the copy, which still takes the default branch.
            return new BackupCheckFlow(this.primary, this.secondary, cont, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
            // throwOnFailure rethrows a failed result before any state is written.
            ResultKt.throwOnFailure(result);
            this.primary.setValue(null);
            this.secondary.setValue(StringResources.text("This does not read as a Lumen backup, and nothing will be changed.", null));
            return Unit.INSTANCE;
            default:
            ResultKt.throwOnFailure(result);
            // primary must hold a Boolean here; a null value makes the unboxing throw. When it
            // holds true, secondary is left as it was.
            if (!((Boolean) this.primary.getValue()).booleanValue()) {
                this.secondary.setValue(Boolean.FALSE);
            }
            return Unit.INSTANCE;
        }
    }
}
