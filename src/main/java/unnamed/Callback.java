package unnamed;

import kotlin.jvm.functions.Function0;

/** An action without arguments, as the screens hand them to buttons and effects. */
public interface Callback extends Function0, BaseCallback, vi1 {
}
