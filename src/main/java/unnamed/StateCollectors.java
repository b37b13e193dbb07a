/*
 * Wraps collectAsState for Java callers, passing the Compose changed bits and default mask by
 * hand, and packs two floats into one Long.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/** A state flow collected into composition state, and a DpSize packed as the compiled code keeps it. */
public final class StateCollectors {
    private StateCollectors() {
    }

    /** collectAsState's state is the MutableState that produceState holds. */
    public static MutableState collectState(StateFlow flow, androidx.compose.runtime.Composer composer, int changed) {
        // The initial value comes from the StateFlow itself; changed & 0xE keeps only the three
        // bits that describe the first argument.
        return (MutableState) SnapshotStateKt.collectAsState(flow, null, composer, changed & 0xE, 1);
    }

    /** A flow collected into state, starting from initial. */
    public static State collectFlow(Flow flow, Object initial, androidx.compose.runtime.Composer composer, int changed) {
        // changed & 0x7E keeps the two three-bit groups for flow and initial.
        return SnapshotStateKt.collectAsState(flow, initial, null, composer, changed & 0x7E, 2);
    }

    public static long dpSize(float width, float height) {
        // Width fills the high 32 bits and height the low 32; masking the height stops its sign
        // bit from spreading. Width 1f (0x3F800000) with height 2f (0x40000000) gives
        // 0x3F80000040000000.
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
