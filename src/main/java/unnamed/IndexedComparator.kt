/*
 * Sorts Programme values by their start time; compareValues puts a null start before any other,
 * and a value that is not a Programme fails the cast.
 */
package unnamed

/**
 * Merged comparator, by kind; the code builds kind 16 only: programmes by start time.
 */
class IndexedComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = compareValues((a as Programme).start, (b as Programme).start)
}
