/*
 * The default state is NONE with no items read.
 */
package unnamed

/** Progress of a guide import: its stage and the number of items read so far. */
data class ProgressState(val kind: ProgressStateKind = ProgressStateKind.NONE, val count: Int = 0)

enum class ProgressStateKind { NONE, WAITING, RUNNING, DONE, FAILED }
