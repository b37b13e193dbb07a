/*
 * Holds one Function1 source, fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SourceHolder {
    public final Function1 source;

    public SourceHolder(final Function1 source) {
        this.source = source;
    }
}
