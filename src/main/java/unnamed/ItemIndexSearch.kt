package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

class ItemIndexSearch(
    private val items: ArrayList<ItemHolder>,
    private val scroller: LazyListState,
    private val target: ItemHolder?
) {
    /**
     * Finds the [target] in the [items], waits until the list shows items and scrolls to the
     * item after it, if that one is not fully visible yet.
     */
    suspend operator fun invoke() {
        // Stays -1 when no item matches the target, and the scroll below is then skipped.
        var index = -1
        for (i in items.indices) {
            if (items[i].key() == target?.key()) {
                index = i
                break
            }
        }
        val nextIndex = index + 1

        // Waits for a laid-out list, because an empty visible list would make the check below
        // always fail.
        snapshotFlow { scroller.layoutInfo.visibleItemsInfo }.first { it.isNotEmpty() }

        val visible = scroller.layoutInfo.visibleItemsInfo.any {
            it.index == nextIndex && it.offset >= 0 && it.offset + it.size <= scroller.layoutInfo.viewportEndOffset
        }
        if (index >= 0 && !visible) {
            scroller.scrollToItem(nextIndex)
        }
    }
}
