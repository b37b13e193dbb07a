/*
 * One method only, so a Kotlin lambda returning the key can implement it.
 */
package unnamed

/** An item of a list that ItemIndexSearch finds again by its key. */
fun interface ItemHolder {
    fun key(): Any?
}
