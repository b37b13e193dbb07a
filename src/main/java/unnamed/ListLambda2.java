/*
 * invoke never reads kind: every call returns a new state starting at false, and structural
 * equality means storing an equal Boolean triggers no recomposition.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

/**
 * The browse screens' saved-state initializers, selected by kind. Only kind 19 is built: the
 * dashboard's watch-while-resume flag, off until the screen turns it on.
 */
public final class ListLambda2 implements Callback {
    public final byte kind;

    public ListLambda2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
