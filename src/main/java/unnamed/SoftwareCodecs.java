/*
 * Holds a shared two-item list of codec name prefixes, built once.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class SoftwareCodecs {

    public static final List softwarePrefixes = CollectionsKt.listOf(new String[]{"OMX.google.", "c2.android."});
}
