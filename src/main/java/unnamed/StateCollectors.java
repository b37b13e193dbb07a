package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlinx.coroutines.flow.StateFlow;

/** A state flow collected into composition state, and a DpSize packed as the compiled code keeps it. */
public final class StateCollectors {
    private StateCollectors() {
    }

    /** collectAsState's state is the MutableState that produceState holds. */
    public static MutableState collectState(StateFlow flow, androidx.compose.runtime.Composer composer, int changed) {
        return (MutableState) SnapshotStateKt.collectAsState(flow, null, composer, changed & 0xE, 1);
    }

    public static long dpSize(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
