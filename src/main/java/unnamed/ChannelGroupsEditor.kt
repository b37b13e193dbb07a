/*
 * Builds the state behind the groups editor and the callbacks it fires. section loads the selected
 * catalog's group names whenever the catalog changes and marks which are new. It keeps selection
 * and display order in remembered state; every choice updates that state at once and saves in the
 * background. ToggleAction, StateUpdate and MatchedGroups are the editor's callbacks, each passing
 * a new ChannelSelection to onToggle or writing the filter.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The groups editor (ChannelGroupsContent) over the app's graph, as the settings page shows it:
 * the provider's groups in the user's order, the stored keep or hide choice, the groups that are
 * new since the last visit, and the filter. Each choice is stored at once (ProfileSync), and the
 * rails, the full list and the channel keys read it from there.
 */
object ChannelGroupsEditor {
    @JvmStatic
    @Composable
    fun section(graph: AppComponents): ChannelGroupsContent {
        val scope = rememberCoroutineScope()
        val repository = graph.libraryRepository
        // A new catalog selection restarts the effect below, dropping any load still running for
        // the old one.
        val catalog = graph.profileRepository.providers.selection.state.collectAsState()
        val groups = remember { mutableStateOf(emptyList<String>()) }
        val newGroups = remember { mutableStateOf(emptyList<String>()) }
        val selection = remember { mutableStateOf(ChannelSelection()) }
        val filter = remember { mutableStateOf("") }
        val order = remember { mutableStateOf(emptyList<String>()) }
        LaunchedEffect(catalog.value) {
            val names = repository.loadGroups(catalog.value).map { it.name }
            // An empty load changes nothing, not even the seen list, so the next non-empty load is
            // still compared against the previous visit.
            if (names.isEmpty()) return@LaunchedEffect
            val stored = repository.hiddenEntries()
            val fresh = newSince(repository.seenGroups(), names)
            // Saved right after the comparison, so the next visit compares against these names.
            repository.saveSeenGroups(names)
            // All at once, so that the page never shows the new groups without the list.
            newGroups.value = (newGroups.value + fresh).distinct()
            groups.value = names
            selection.value = stored
            order.value = stored.ordered(names)
        }
        // Remembered per repository; it sets selection and order immediately, so the page redraws
        // before the save finishes, and it returns the save's Job.
        val onToggle = remember(repository) {
            object : Analytics {
                override fun invoke(p1: Any?): Any? {
                    val next = p1 as ChannelSelection
                    selection.value = next
                    // Recomputed against groups.value each time, not from the previous order.
                    order.value = next.ordered(groups.value)
                    return scope.launch { repository.saveSelection(next) }
                }
            }
        }
        val current = selection.value
        val all = order.value
        val needle = filter.value.trim()
        // Case-insensitive substring match on the trimmed text: " news " keeps "World News", and a
        // blank filter shows every group.
        val shown = if (needle.isEmpty()) all else all.filter { it.contains(needle, ignoreCase = true) }
        // Rebuilt only when the selection object changes, so the editor sees a stable predicate
        // between choices.
        val predicate = remember(current) {
            object : Analytics {
                override fun invoke(p1: Any?): Any? = current.isChosen(p1 as String)
            }
        }
        return ChannelGroupsContent(current.keeping, current, newGroups.value, filter, all, shown, predicate, current.keptList(groups.value), onToggle, order)
    }

    /** The groups new since the last visit: none at the first, later those not seen then. */
    @JvmStatic
    fun newSince(seen: List<String>?, names: List<String>): List<String> = if (seen == null) emptyList() else names.filter { it !in seen }
}

/** A modifier under the groups editor's name. */
interface ComposeModifier : q13

/** The groups editor's choices (ChannelGroupsContent): 0 hide mode, 1 keep mode, 2 the provider's order again. */
class ToggleAction(@JvmField val onToggle: Analytics, @JvmField val selection: ChannelSelection, @JvmField val kind: Byte) : Callback {
    /**
     * Any kind other than 0 or 1 resets the order.
     */
    override fun invoke(): Any? = onToggle.invoke(
        when (kind.toInt()) {
            0 -> selection.withMode(false)
            1 -> selection.withMode(true)
            else -> selection.resetOrder()
        },
    )
}

/** Kind 5: the groups filter's text as typed. */
class StateUpdate(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Analytics {
    /**
     * Stores the text untrimmed, since its readers trim it; kind is never read here.
     */
    override fun invoke(p1: Any?): Any? {
        state.value = p1
        return kotlin.Unit
    }
}

/**
 * The groups that match the filter, as one choice (ChannelGroupsContent's match section): in keep
 * mode every group containing the text is kept from now on, new ones too; in hide mode the matches
 * are hidden, or shown again when all of them already are. The filter is cleared after.
 */
class MatchedGroups(
    @JvmField val keepMode: Boolean,
    @JvmField val onToggle: Analytics,
    @JvmField val selection: ChannelSelection,
    @JvmField val filter: MutableState<Any?>,
    @JvmField val shown: List<*>,
    @JvmField val chosen: Int,
) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val text = (filter.value as String).trim()
        val names = shown.map { it as String }
        // all is true when every shown group is already chosen: with 3 shown and chosen 3, the
        // button reads "Show these again" and passes false to chosen.
        val all = chosen == names.size
        val label = when {
            keepMode -> StringResources.translate("Keep every group containing \u201c{q}\u201d", mapOf("q" to text))
            all -> StringResources.translate("Show these again", null)
            else -> StringResources.translate("Hide these", null)
        }
        (p2 as androidx.compose.runtime.Composer).content {
            Row(Modifier.padding(vertical = 4.dp).testTag("group-matches"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Widgets.outlinedButton(label, {
                    // text and names are those of this invocation; the filter is cleared after the
                    // choice is handed on, so the list widens to every group again.
                    onToggle.invoke(if (keepMode) selection.withPattern(text) else selection.chosen(names, !all))
                    filter.value = ""
                })
            }
        }
        return kotlin.Unit
    }
}
