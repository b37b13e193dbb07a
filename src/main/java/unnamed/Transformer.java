/*
 * A coroutine Job that also exposes a suspending transform call.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

public interface Transformer extends Job {
    Object transform(Continuation continuation);
}
