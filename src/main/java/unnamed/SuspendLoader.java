/*
 * Compose node interface with one load call taking layout coordinates and a Function0. The
 * trailing Continuation is how a Kotlin suspend function appears from Java, so callers suspend
 * until the load resumes them.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNode;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface SuspendLoader extends DelegatableNode {
    Object load(LayoutCoordinates request, Function0 options, Continuation continuation);
}
