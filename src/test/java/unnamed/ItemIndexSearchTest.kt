/*
 * Checks in a Robolectric activity that ItemIndexSearch, given a LazyColumn of 60 keyed rows and a
 * target holder, scrolls so that the row after the target becomes the first visible one. It also
 * checks that nothing moves when that row is already in full view or when the target is absent.
 * Each search runs in the composition's own coroutine scope, and the test drives the main looper
 * by hand until the job ends.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ItemIndexSearchTest {

    @Test
    fun theItemAfterTheTargetIsScrolledIntoViewOnce() {
        // Each holder's key lambda returns "item-n", and the LazyColumn also uses that as its row
        // key.
        val items = ArrayList((0 until 60).map { n -> ItemHolder { "item-$n" } })
        val state = LazyListState()
        lateinit var scope: CoroutineScope
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            scope = rememberCoroutineScope()
            LazyColumn(state = state) {
                items(items, key = { it.key()!! }) { Text(it.key().toString(), Modifier.height(100.dp)) }
            }
        }
        fun find(target: ItemHolder?) {
            // ItemIndexSearch is built and invoked inside the launched job, so its scrolling runs
            // on the scope remembered in composition.
            val search = scope.launch { ItemIndexSearch(items, state, target)() }
            // Frames come with the looper's time, and the search waits for one.
            for (i in 0 until 400) {
                if (search.isCompleted) break
                Thread.sleep(5)
                // There are up to 400 rounds, each with 5 ms of wall time and 16 ms of looper
                // time, before the test stops waiting and asserts anyway.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            }
            // One more 16 ms step after the job ends lets the asserts read the list after its last
            // frame.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        // Item 1 is already in full view: nothing moves.
        find(items[0])
        assertEquals(0, state.firstVisibleItemIndex)
        find(items[30])
        // With target 30, the row after it, index 31, ends up first on screen.
        assertEquals(31, state.firstVisibleItemIndex)
        // A target that is not in the list leaves the list where it is.
        find(ItemHolder { "elsewhere" })
        assertEquals(31, state.firstVisibleItemIndex)
    }
}
