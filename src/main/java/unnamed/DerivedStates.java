/*
 * A holder that cannot be instantiated, whose static method passes a calculation to Compose
 * unchanged.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/** Compose's derivedStateOf for the screens' Java code. */
public final class DerivedStates {
    private DerivedStates() {
    }

    public static State derivedStateOf(Function0 calculation) {
        // Compose recomputes the value only when snapshot state that the calculation read changes.
        return SnapshotStateKt.derivedStateOf(calculation);
    }
}
