/*
 * Fills a lazy list with the dashboard's items in a fixed order, each under a stable string key so
 * that Compose keeps item state across recompositions. Spacers come first, then panels chosen from
 * the constructor's flags and state, then one item per rail. Reload, settings, search and guide
 * callbacks lead back to the view model and settings actions captured when it was built. Only a
 * BrowseState supplies a section, a hero and a guide. Any other SectionState falls back to HOME,
 * shows no hero and filters nothing.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.update

// The home dashboard's list (AppUtils.DashboardList): clear of the system bars and, while the
// player peeks, of its peek height; the playlist status panel when the load failed or an error
// section was asked for; the data-saver notice; the hero; then each rail with its cards.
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
    /**
     * The scope arrives as Any?. The cast below throws ClassCastException for anything other than
     * a LazyListScope.
     */
    override fun invoke(scope: Any?): Any? {
        scope as LazyListScope
        // Always the first item, so every later item sits below the inset padding.
        scope.item(key = "insets") { Spacer(Modifier.windowInsetsPadding(insetsPadding)) }
        if (mode == PlayerMode.PEEK) {
            // Height is peekHeight in dp. In any other player mode no spacer is added and the list
            // is not pushed down.
            scope.item(key = "peek") { Spacer(Modifier.height(peekHeight.dp)) }
        }
        // Either condition is enough, so a non-null errorSection shows the panel even when
        // showStatus is false.
        if (showStatus || errorSection != null) {
            scope.item(key = "status") {
                val reload = object : Callback {
                    // Reload reopens the section currently held in state.
                    override fun invoke(): Any? = viewModel.openSection(state.section)
                }
                val change = object : Callback {
                    override fun invoke(): Any? = actions.openSettings()
                }
                AppUtils.PlaylistStatus(state, reload, change, unnamed.Composer.of(currentComposer), 0)
            }
        }
        // Shown on a known, unmetered, non-cellular network with Data Saver off (AppUtils).
        if (showPromo) {
            scope.item(key = "data-saver") {
                // The English sentence is the lookup key passed to translate. The data-saver tag
                // lets tests find the notice.
                Widgets.text(StringResources.translate("This connection is unmetered: streams don't count against a data allowance.", null), TypeStyles.BODY, Colors.SECONDARY_TEXT,
                    Modifier.padding(vertical = 8.dp).testTag("data-saver"))
            }
        }
        // The licence's section in its trial (LicenseContentLambda hands it on): the offer to keep
        // the app after it; nothing otherwise.
        scope.item(key = "trial-offer") {
            // The item is always added, but it draws nothing when LocalSection provides no
            // section.
            TrialUpsell.LocalSection.current?.let { TrialUpsell.panel(repo, it) }
        }
        // The section's header: its search chip and, on the live section, the guide.
        val section = (state as? BrowseState)?.section ?: Section.HOME
        // Uses the section computed above, so a state that is not a BrowseState shows the HOME
        // chip.
        scope.item(key = "search") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppUtils.TabSection(section, StringResources.format("Search", null), object : Callback {
                    // Tapping only sets searchVisible to true. Nothing in this builder sets it
                    // back.
                    override fun invoke(): Any? = viewModel.searchVisible.update { true }
                }, unnamed.Composer.of(currentComposer), 0)
                if (section == Section.LIVE) {
                    // Only the live section offers the Guide link. Tapping it sets the view
                    // model's guideVisible.
                    Widgets.text(StringResources.format("Guide", null), TypeStyles.BODY, Colors.ACCENT,
                        Modifier.clickable { viewModel.guideVisible.value = true }.testTag("open-guide").padding(12.dp))
                }
            }
        }
        val hero = (state as? BrowseState)?.hero
        // Without a hero no item is added, so the hero key is absent rather than empty.
        if (hero != null) {
            scope.item(key = "hero") {
                // The hero's title, with its trailer's preview over it once it plays.
                Box(Modifier.padding(vertical = 12.dp).testTag("hero")) {
                    Column {
                        // The label line appears only when the hero has one.
                        hero.label?.let { Widgets.text(it, TypeStyles.ROW_COUNT, Colors.ACCENT) }
                        // The title falls back from the listing's title to the title's name, then
                        // to an empty string.
                        Widgets.text(hero.listing?.title ?: hero.title?.name ?: "", TypeStyles.HEADLINE, Colors.ON_SURFACE, null, 2, 2)
                        hero.schedule?.let { HmComposables.OnAir(it) }
                    }
                    // A Box draws later children on top, so putting this after the Column is what
                    // lays the preview over the title.
                    with(HeroPreview) { Preview(repo, viewModel, hero.title) }
                }
            }
        }
        // Each rail is drawn by RailItemContent, its cards flagged from the user's favourites and
        // a channel's programmes read from the guide loaded for the rails.
        val guide = (state as? BrowseState)?.guide
        // Only Rail items are kept. When a guide is loaded, each rail is copied with it. Example:
        // items [Rail A, banner, Rail B] give two rails, keyed rail:0 and rail:1.
        val rails = state.items.filterIsInstance<Rail>().map { if (guide != null) it.copy(guide = guide) else it }
        val railActions = viewModel.railActions
        // Every rail is registered again each time this builder runs, not only when it first
        // appears.
        rails.forEach { railActions.register(it) }
        // LIVE maps to channels, MOVIES to films and SERIES to series. HOME, MYLIST or a state
        // that is not a BrowseState shows all kinds.
        val filter = RailFilter(
            when ((state as? BrowseState)?.section) {
                Section.LIVE -> ContentKind.CHANNELS
                Section.MOVIES -> ContentKind.FILMS
                Section.SERIES -> ContentKind.SERIES
                else -> ContentKind.ALL
            }
        )
        // Keys come from the index, not the rail, so a rail that changes position counts as a
        // different item.
        scope.items(rails.size, key = { "rail:$it" }) { index ->
            val favourites by railActions.favourites.collectAsState()
            // Favourites, progress and lock settings are collected inside each item, so a change
            // to them recomposes the rails without rerunning this builder.
            val progress by railActions.progress.collectAsState()
            val lock by railActions.lockSettings.collectAsState()
            // The first item's media decides the card shape. An empty rail, or a first item that
            // is not a MediaRailItem, counts as not a channel.
            val first = (rails[index].items.firstOrNull() as? MediaRailItem)?.media
            // Example: a rail that opens with a Channel gets RailTheme(160, 90), and any other
            // rail gets RailTheme(120, 180).
            val theme = if (first is Channel) RailTheme(160f, 90f) else RailTheme(120f, 180f)
            val focus = viewModel.railFocus
            // The cards are built again when the lock changes, as RailItemContent rebuilds them only for their rail, favourites and progress.
            key(lock) {
                // A new RailItemContent and RailRepository are built on each composition and
                // invoked at once for this index.
                RailItemContent(RailState(rails, progress, favourites, filter), railActions, focus, focus.selection, theme, RailRepository(repo))
                    .invoke(this, index, unnamed.Composer.of(currentComposer), 0)
            }
        }
        return Unit
    }

}
