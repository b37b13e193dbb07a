/*
 * A static-only holder with a private constructor. A List of 3 items gives 3 whatever the default;
 * a non-Collection Iterable with default 10 gives 10.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault: an Iterable's size when it is a Collection, else the default. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
