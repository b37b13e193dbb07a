package unnamed;

import kotlin.jvm.functions.Function0;

/** An action without arguments under its short name (a click or dismiss callback). */
public interface vi1 extends Function0 {
}
