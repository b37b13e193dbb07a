/*
 * Shows one channel tab as a lazy list under a header with Search, Guide and Settings actions. The
 * whole list is handed to a caller-supplied wrapper composable. RowHolder's rows are loaded in an
 * effect keyed on the holder and the tab, and the list scrolls to the focused index after loading.
 * A row click and the header's search and guide actions all go through BrowseViewModel's state.
 * picker shows the last-watched item, and insetsFrame pads content clear of the system bars.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The rows of one channel tab (StopListRepository.loadPage over the whole tab) and the index of
 * the focused item among them, remembered per list and focused item (ProviderUtils.rememberRows).
 */
class RowHolder(@JvmField val stopList: StopListRepository, @JvmField val focused: MediaItem?) {
    /**
     * The rows start empty and are filled only by load, so the first frame shows an empty list.
     */
    @JvmField val rows: MutableState<List<ChannelRow>> = mutableStateOf(emptyList())
    @JvmField val focusedIndex: MutableState<Int?> = mutableStateOf(null)

    /**
     * Rebuilds the groups, then reads every row of the tab and locates the focused item; callers
     * run it in a coroutine because each step suspends.
     */
    suspend fun load(tab: ChannelTab) {
        // The tabs built again (StopListRepository.buildGroupList) read the favourites, history and lock as they are now.
        stopList.buildGroupList()
        // One page from offset 0 with the tab's whole count, so every row of the tab is held at
        // once.
        rows.value = stopList.loadPage(tab, 0, stopList.countItems(tab))
        // Null when nothing is focused; otherwise stopList.indexOf's answer for this tab, which
        // the screen scrolls to.
        focusedIndex.value = focused?.let { stopList.indexOf(tab, it) }
    }
}

// The channel list screen's parts that the Java screens call: the list of a tab under its header,
// the picker (the focused channel) and the system-bar frame.
object ChannelListScreen {
    // The full list: the tab shown when none is given, and the one the root hands Live TV's list.
    val ALL = ChannelTab(TabKind.ALL, "", 0)

    // Channels of tab (all channels when none is given), the focused one marked and scrolled to; the
    // header names the tab and holds the trailing action (the settings). A row opens its channel's
    // page on the browse screen (its view model, in the screen's store), as the guide's cells do.
    @JvmStatic
    @Composable
    fun show(rows: RowHolder, tab: ChannelTab?, onTrailingAction: Analytics, picker: ComposableLambda, wrapper: ComposableLambda) {
        // A null tab falls back to the full list, ALL.
        val shown = tab ?: ALL
        // viewModel gives the instance held by the nearest ViewModelStoreOwner, so the rows and
        // header share it with the rest of the screen.
        val browse = viewModel<BrowseViewModel>()
        val listState = rememberLazyListState()
        // Keyed on the holder and the tab: a change of either cancels the running load and starts
        // a new one.
        LaunchedEffect(rows, shown) {
            rows.load(shown)
            // The scroll runs only after load, so the index refers to the rows just read; a null
            // index means no scroll.
            rows.focusedIndex.value?.let { listState.scrollToItem(it) }
        }
        // Built as a lambda so the wrapper decides where, and whether, the list is drawn.
        val list: @Composable () -> Unit = { Column(Modifier.fillMaxSize().testTag("channel-list")) {
            Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                Widgets.text(tabTitle(shown), TypeStyles.TITLE, Colors.ON_SURFACE, Modifier.weight(1f))
                // The live section's search and guide, as the dashboard's header has them.
                Widgets.text(StringResources.format("Search", null), TypeStyles.BODY, Colors.ACCENT, Modifier.clickable { browse.searchVisible.value = true }.padding(12.dp))
                Widgets.text(StringResources.format("Guide", null), TypeStyles.BODY, Colors.ACCENT, Modifier.clickable { browse.guideVisible.value = true }.testTag("open-guide").padding(12.dp))
                // The action receives the tab on show, which is ALL when none was given.
                Widgets.outlinedButton(StringResources.translate("Settings", null), { onTrailingAction.invoke(shown) })
            }
            // The picker goes between the header and the list, and draws nothing when it has no
            // item.
            picker.invoke(currentComposer, 0)
            LazyColumn(Modifier.fillMaxSize(), listState) {
                // Rows are keyed by row.key. LazyColumn rejects duplicate keys, so keys must be
                // unique within a tab.
                itemsIndexed(rows.rows.value, key = { _, row -> row.key }) { _, row ->
                    val focused = row.item.id == rows.focused?.id
                    Row(Modifier.fillMaxWidth().clickable { browse.openedItem.value = row.item }.padding(16.dp, 10.dp).testTag("channel")) {
                        // A row with no number in the full list shows a blank number column.
                        Widgets.text(row.number?.toString() ?: "", TypeStyles.ROW_COUNT, Colors.MUTED, Modifier.padding(end = 12.dp), 1)
                        Widgets.text(row.item.title, TypeStyles.ROW_TITLE, if (focused) Colors.ACCENT else Colors.ON_SURFACE, Modifier.weight(1f), 1, 2)
                        if (row.isLocked) Widgets.text(StringResources.text("Locked", null), TypeStyles.ROW_COUNT, Colors.ERROR, Modifier.testTag("locked"))
                    }
                }
            }
        } }
        // The wrapper is called with the list as its content; insetsFrame is one such wrapper.
        wrapper.invoke(list, currentComposer, 0)
    }

    private fun tabTitle(tab: ChannelTab): String = when (tab.kind) {
        TabKind.FAVOURITES -> StringResources.translate("Favourites", null)
        TabKind.RECENT -> StringResources.translate("Recent", null)
        TabKind.ALL -> StringResources.translate("All channels", null)
        // Group tabs are titled by the group's own name, untranslated; the other kinds use
        // translated titles.
        TabKind.GROUP -> tab.name
    }

    // The channel that was watched last, when the list found one.
    @JvmStatic
    @Composable
    fun picker(focusedItem: MutableState<*>) {
        // Nothing is drawn when the state holds null or anything other than a MediaItem.
        val item = focusedItem.value as? MediaItem ?: return
        Widgets.text(StringResources.localize("Last watched: {name}", mapOf("name" to item.title)), TypeStyles.BODY, Colors.SECONDARY_TEXT, Modifier.padding(16.dp, 4.dp), 1, 2)
    }

    // Keeps the content clear of the system bars.
    @JvmStatic
    @Composable
    fun insetsFrame(insets: InsetsPadding, content: @Composable () -> Unit) {
        Box(Modifier.windowInsetsPadding(insets)) { content() }
    }
}
