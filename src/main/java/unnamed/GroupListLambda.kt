/*
 * Fills a LazyListScope when invoked, emitting the optional heading and status items before one
 * row per group. Rows are drawn by AppUtils.GroupItem, and each row's click callback passes that
 * row's own GroupInfo to onSelect.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

// The group search list's items: its heading, a progress bar while the groups load, then one row a
// group (keyed by listKeys, "group:" and its name) marked when it is the selected group and handing
// its group to onSelect; a query that matches none of the loaded groups says so.
class GroupListLambda(
    @JvmField val selected: GroupInfo?,
    @JvmField val groups: List<*>,
    @JvmField val loading: Boolean,
    @JvmField val onSelect: Analytics,
    @JvmField val keys: List<*>,
    @JvmField val heading: String?,
    @JvmField val query: String,
) : Analytics {
    override fun invoke(scope: Any?): Any? {
        scope as LazyListScope
        if (heading != null) {
            scope.item(key = "heading") {
                Widgets.text(heading, TypeStyles.TITLE, Colors.SECONDARY_TEXT)
            }
        }
        // Loading takes precedence: while loading is true the no-match message never shows, even
        // for a query that matches nothing. An empty query with no groups shows neither message
        // nor rows.
        if (loading) {
            scope.item(key = "loading") { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        } else if (groups.isEmpty() && query.isNotEmpty()) {
            scope.item(key = "empty") {
                Widgets.text(StringResources.localize("No group matches “{q}”.", mapOf("q" to query)), TypeStyles.BODY, Colors.SECONDARY_TEXT)
            }
        }
        // keys is read with the same index as groups, so it must be at least as long and hold no
        // nulls at those indices, or the key lambda throws.
        scope.items(groups.size, key = { keys[it]!! }) { index ->
            val group = groups[index] as GroupInfo
            val onClick = object : Callback {
                override fun invoke(): Any? = onSelect.invoke(group)
            }
            // Selection is compared by name, so a null selected marks no row.
            AppUtils.GroupItem(group, group.name == selected?.name, onClick, unnamed.Composer.of(currentComposer), 0)
        }
        return Unit
    }
}
