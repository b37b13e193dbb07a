/*
 * Serves a tab's items to Paging from StopListRepository by absolute position: keys are start
 * indexes, and every load first asks for the current count and then loads the slice from start up
 * to, but not including, end. Prepends load the block that ends at the key, while refresh and
 * append load forward from it. Returning itemsBefore and itemsAfter lets Paging show placeholders
 * for the positions that are not loaded.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

class PagedListLoader(
    val repository: StopListRepository,
    val tab: ChannelTab,
) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val count = repository.countItems(tab)
        // A prepend with key 40 and loadSize 20 starts at 20; a refresh key of 500 with 120 items
        // is clamped to 119.
        val start = if (params is LoadParams.Prepend) (params.key - params.loadSize).coerceAtLeast(0) else (params.key ?: 0).coerceIn(0, (count - 1).coerceAtLeast(0))
        val list = if (params is LoadParams.Prepend) {
            // The prepend end is capped at the count, in case the list shrank since the key was
            // issued.
            val end = if (params.key > count) count else params.key
            if (start >= end) emptyList() else repository.loadPage(tab, start, end)
        } else {
            val end = (start + params.loadSize).coerceAtMost(count)
            if (start >= end) emptyList() else repository.loadPage(tab, start, end)
        }
        // With 120 items, start 100 and 20 loaded, prevKey is 100, nextKey is null and itemsAfter
        // is 0; an empty page also ends the forward paging.
        return LoadResult.Page(list, if (start > 0) start else null, if (start + list.size < count && list.isNotEmpty()) start + list.size else null, start, (count - (start + list.size)).coerceAtLeast(0))
    }

    // A refresh starts at the page nearest the last position shown.
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = state.anchorPosition
}
