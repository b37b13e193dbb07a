/*
 * Both bars iterate the same item list and compare each item with selected by equality, so every
 * item equal to selected is highlighted, and none is when selected is null. SectionButton casts
 * each item to BrowseSection, so the list must hold only those. The rail adds a weighted spacer
 * that pushes the Settings button to its bottom edge, and shows that button only when onSettings
 * is non-null.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// The browse screen's section bars: tabs above the content on narrow windows, a rail beside it on
// wide ones. Each offered section shows its label, the selected one in the accent colour; picking
// one hands it to onSelect.
object NavBars {
    @JvmStatic
    @Composable
    fun topTabs(items: java.util.ArrayList<*>, selected: BrowseSection?, onSelect: Analytics) {
        Row(Modifier.fillMaxWidth().testTag("browse-tabs")) {
            for (item in items) SectionButton(item as BrowseSection, item == selected, onSelect)
        }
    }

    @JvmStatic
    @Composable
    fun sideRail(items: java.util.ArrayList<*>, selected: BrowseSection?, onSelect: Analytics, onSettings: Callback?) {
        Column(Modifier.fillMaxHeight().padding(vertical = 16.dp).testTag("browse-rail")) {
            for (item in items) SectionButton(item as BrowseSection, item == selected, onSelect)
            // weight(1f) takes all the leftover height, so the Settings button sits at the bottom
            // of the rail.
            Spacer(Modifier.weight(1f))
            if (onSettings != null) {
                TextButton(onClick = { onSettings.invoke() }) {
                    Text(StringResources.translate("Settings", null), color = Color(Colors.MUTED.toULong()))
                }
            }
        }
    }

    @Composable
    private fun SectionButton(section: BrowseSection, selected: Boolean, onSelect: Analytics) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as? (Any?) -> Any?
        TextButton(onClick = { select?.invoke(section) }, modifier = Modifier.testTag("tab-" + section.section.key)) {
            Text(
                AppUtils.sectionLabel(section.section),
                style = (if (selected) TypeStyles.TAB_TITLE else TypeStyles.BODY).style,
                color = Color((if (selected) Colors.ACCENT else Colors.SECONDARY_TEXT).toULong()),
            )
        }
    }
}
