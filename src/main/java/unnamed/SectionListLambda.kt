package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// The home dashboard's list (AppUtils.DashboardList): clear of the system bars and, while the
// player peeks, of its peek height; the playlist status panel when the load failed or an error
// section was asked for; the data-saver notice; the hero; then each rail with its items.
class SectionListLambda(
    @JvmField val state: SectionState,
    @JvmField val repo: DataRepository,
    @JvmField val showEpg: Boolean,
    @JvmField val viewModel: BrowseViewModel,
    @JvmField val peekHeight: Float,
    @JvmField val actions: SettingsActions,
    @JvmField val showPromo: Boolean,
    @JvmField val urgent: Boolean,
    @JvmField val showStatus: Boolean,
    @JvmField val scrollState: LazyListState,
    @JvmField val insetsPadding: InsetsPadding,
    @JvmField val errorSection: ErrorSection?,
    @JvmField val mode: PlayerMode,
) : Analytics {
    override fun invoke(scope: Any?): Any? {
        scope as LazyListScope
        scope.item(key = "insets") { Spacer(Modifier.windowInsetsPadding(insetsPadding)) }
        if (mode == PlayerMode.PEEK) {
            scope.item(key = "peek") { Spacer(Modifier.height(peekHeight.dp)) }
        }
        if (showStatus || errorSection != null) {
            scope.item(key = "status") {
                val reload = object : Callback {
                    override fun invoke(): Any? = viewModel.openSection(state.section)
                }
                val change = object : Callback {
                    override fun invoke(): Any? = actions.openSettings()
                }
                AppUtils.PlaylistStatus(state, reload, change, unnamed.Composer.of(currentComposer), 0)
            }
        }
        if (showPromo) {
            scope.item(key = "data-saver") {
                Widgets.text(StringResources.translate("This connection is metered: streams count against your data allowance.", null), TypeStyles.BODY, Colors.SECONDARY_TEXT,
                    Modifier.padding(vertical = 8.dp).testTag("data-saver"))
            }
        }
        val hero = (state as? BrowseState)?.hero
        if (hero != null) {
            scope.item(key = "hero") {
                Column(Modifier.padding(vertical = 12.dp).testTag("hero")) {
                    hero.label?.let { Widgets.text(it, TypeStyles.ROW_COUNT, Colors.ACCENT) }
                    Widgets.text(hero.listing?.title ?: hero.title?.name ?: "", TypeStyles.HEADLINE, Colors.ON_SURFACE, null, 2, 2)
                }
            }
        }
        state.items.filterIsInstance<Rail>().forEachIndexed { index, rail ->
            scope.item(key = "rail:$index") {
                Column(Modifier.padding(vertical = 8.dp).testTag("rail")) {
                    Widgets.text(rail.title, TypeStyles.ROW_TITLE, Colors.ON_SURFACE)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(rail.items) { item ->
                            // A title opens its detail page.
                            val open = if (item is MediaRailItem) Modifier.clickable { DetailPage.open(viewModel, repo, item.media) } else Modifier
                            Widgets.text(nameOf(item), TypeStyles.BODY, Colors.SECONDARY_TEXT, open, 2, 2)
                        }
                    }
                }
            }
        }
        return Unit
    }

    private fun nameOf(item: RailItem): String = when (item) {
        is ShelfRailItem -> item.shelf.title
        is MediaRailItem -> when (val media = item.media) {
            is Channel -> media.name
            is VodItem -> media.name
        }
    }
}
