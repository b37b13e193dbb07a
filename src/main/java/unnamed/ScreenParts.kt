/*
 * Holds the states, models and composables that the screen fragments call, built on Compose
 * foundation and material3. ChannelSelection is the core model: an immutable value whose methods
 * return changed copies, and whose shows and hides decide which groups and channels appear. The
 * other objects wrap Compose calls so that callers can pass packed Long colours, nullable
 * modifiers through toCompose, and content objects drawn with composeIn. A packed colour becomes a
 * Color through color, which reads the Long as the Color's raw unsigned value.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.serialization.json.jsonPrimitive

// The screen fragments' (ScreenContentLambda, SettingsContent) states, parts and composables on
// the real Compose and material3.

private fun color(packed: Long): Color = Color(packed.toULong())

// The trial upsell (ScreenContentLambda variant 0): busy while the devices load, the checkout
// page to scan and the plans on offer; qrState is what the code's place shows before there is a
// page (a status line).
class SubscribePanel(
    @JvmField val isBusy: Boolean,
    @JvmField val checkoutUrl: String?,
    @JvmField val qrState: Any?,
    @JvmField val plans: List<String> = emptyList(),
) {
    companion object {
        // The offer's plans that are not paid, by title; a paid plan needs no upsell.
        @JvmStatic
        fun fromOffer(offer: OfferBatch, checkoutUrl: String?): SubscribePanel {
            // A plan counts as paid only when its paid field's content is exactly true; a missing
            // field or any other text keeps the plan, and kept plans stay in the offer's order.
            val unpaid = offer.items.filter { it["paid"]?.jsonPrimitive?.content != "true" }
            // Each kept plan is named by its title, or its id when there is no title, or an empty
            // string when there is neither; the panel starts idle, with no status state.
            return SubscribePanel(false, checkoutUrl, null, unpaid.map { (it["title"] ?: it["id"])?.jsonPrimitive?.content.orEmpty() })
        }
    }
}

// The window the screen lays out for: compact on a phone held upright.
class ScreenState(@JvmField val compact: Boolean)

object QrCodeSection {
    // The title, an optional note, the checkout page as a code to scan and the plans on offer.
    @JvmStatic
    @Composable
    fun showScanPanel(panel: SubscribePanel, screen: ScreenState?, title: String, subtitle: String?, large: Boolean) {
        // The lines are spaced 8 dp apart; the note shows only when given, and the code only when
        // there is a checkout page.
        Column(Modifier.fillMaxWidth().testTag("subscribe-scan"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Widgets.text(title, TypeStyles.mono11W0Lh135, Palette.accentColor)
            if (subtitle != null) Widgets.text(subtitle, TypeStyles.sans13W0Lh14, Palette.bodyColor)
            panel.checkoutUrl?.let { PaywallParts.QrCode(it) }
            for (plan in panel.plans) Widgets.text(plan, TypeStyles.sans13W0Lh14, Palette.subtitleColor)
        }
    }

    // The code's place while there is no page to scan, with its status line.
    @JvmStatic
    @Composable
    fun showQrPlaceholder(state: Any?, modifier: Modifier?) {
        // The box shows the state's toString as its status line only when the state is not null;
        // otherwise it stays empty.
        Box(modifier.toCompose().size(180.dp).background(color(Palette.outlineColor)).testTag("qr-placeholder"), contentAlignment = Alignment.Center) {
            if (state != null) Widgets.text(state.toString(), TypeStyles.mono11W0Lh13, Palette.hintColor)
        }
    }
}

// The "Remove" of a playlist group pattern (ScreenContentLambda variants 3 to 5): the patterns
// kept automatically, with their groups today and the names left out by hand, and the groups
// kept by name.
class GroupEntry(@JvmField val name: String, @JvmField val items: ArrayList<String>, @JvmField val count: Int)

// Variant 5 says "Not in the playlist any more" when the flag is false: the group has gone.
class KeptGroup(@JvmField val name: String, @JvmField val inPlaylist: Boolean)

// The groups editor's kept list (ChannelGroupsContent): the ids of the kept groups and patterns,
// the kept channels, and their count.
class KeptGroups(@JvmField val active: List<GroupEntry>, @JvmField val kept: List<KeptGroup>) {
    /**
     * Patterns come first, then the groups kept by name, each in stored order; a name on both
     * lists appears twice.
     */
    @JvmField
    val keptGroupIds: List<String> = active.map { it.name } + kept.map { it.name }

    @JvmField
    val keptChannels: List<String> = emptyList()

    /**
     * Counts entries, not distinct names: one pattern and two kept groups give 3.
     */
    @JvmField
    val keptCount: Int = keptGroupIds.size + keptChannels.size
}

/**
 * What the user keeps or hides of the line-up (the groups editor), stored as one value: the mode
 * ("hide" or "keep"), the hidden list and the kept list (kept apart, so that switching back finds
 * the other as it was left), the group patterns kept automatically (keptExtras) and the group
 * order (empty: the provider's). It decides the rails, the full list and the channel keys.
 */
@kotlinx.serialization.Serializable
class ChannelSelection(
    @JvmField val mode: String = "hide",
    @JvmField val hiddenGroups: List<String> = emptyList(),
    @JvmField val hiddenChannels: List<String> = emptyList(),
    @JvmField val keptGroups: List<String> = emptyList(),
    @JvmField val keptChannels: List<String> = emptyList(),
    @JvmField val keptExtras: List<String> = emptyList(),
    @JvmField val order: List<String> = emptyList(),
) {
    /**
     * Any mode other than keep behaves as hide mode; keeping is computed, so it is not part of the
     * serialized value.
     */
    val keeping: Boolean get() = mode == "keep"

    /**
     * Every list the caller does not name is carried over, and the two channel lists always pass
     * through unchanged.
     */
    private fun copy(
        mode: String = this.mode, hiddenGroups: List<String> = this.hiddenGroups, keptGroups: List<String> = this.keptGroups,
        keptExtras: List<String> = this.keptExtras, order: List<String> = this.order,
    ) = ChannelSelection(mode, hiddenGroups, hiddenChannels, keptGroups, keptChannels, keptExtras, order)

    /**
     * List minus an element removes only its first occurrence; an absent name gives an equal copy.
     */
    fun withoutPattern(name: String): ChannelSelection = copy(keptExtras = keptExtras - name)

    fun withoutKept(name: String): ChannelSelection = copy(keptGroups = keptGroups - name)

    fun withMode(keep: Boolean): ChannelSelection = copy(mode = if (keep) "keep" else "hide")

    /** The group patterns kept automatically, with this one. */
    fun withPattern(text: String): ChannelSelection = if (text in keptExtras) this else copy(keptExtras = keptExtras + text)

    /** Whether the group is on the list of the mode in use: kept in keep mode, hidden in hide mode. */
    fun isChosen(group: String): Boolean = if (keeping) group in keptGroups else group in hiddenGroups

    /** The group taken onto the mode's list, or off it when it is there. */
    fun toggled(group: String): ChannelSelection = chosen(listOf(group), !isChosen(group))

    /**
     * Works only on the list of the current mode. Turning on appends the groups not yet there, in
     * the order given; turning off removes every copy of each given group. In hide mode with
     * hidden [A, B], turning on [B, C] gives [A, B, C] and turning off [A] gives [B].
     */
    fun chosen(groups: List<String>, on: Boolean): ChannelSelection {
        val list = if (keeping) keptGroups else hiddenGroups
        val next = if (on) list + groups.filter { it !in list } else list - groups.toSet()
        return if (keeping) copy(keptGroups = next) else copy(hiddenGroups = next)
    }

    /** The provider's groups in the user's order: the ordered ones first, the rest as they came. */
    fun ordered(groups: List<String>): List<String> = order.filter { it in groups } + groups.filter { it !in order }

    /** The order with the group moved: step 0 to the top, 1 up, 2 down (by one place). */
    fun moved(groups: List<String>, group: String, step: Int): ChannelSelection {
        // The move works on the full visible order, so groups not yet ordered join it at their
        // provider place, and ordered groups the provider no longer offers drop out of the stored
        // order.
        val list = ordered(groups).toMutableList()
        val at = list.indexOf(group)
        // A group the provider does not offer leaves the selection unchanged.
        if (at < 0) return this
        // Any step other than 0 and 1 moves down. With [A, B, C] and B, step 0 gives [B, A, C],
        // step 1 gives [B, A, C] and step 2 gives [A, C, B]; moving A up or C down leaves the
        // order as it was because of the clamps.
        val to = when (step) {
            0 -> 0
            1 -> (at - 1).coerceAtLeast(0)
            else -> (at + 1).coerceAtMost(list.size - 1)
        }
        // After the removal the list is one shorter and to is at most its new size, so the insert
        // never goes out of range.
        list.removeAt(at)
        list.add(to, group)
        return copy(order = list)
    }

    /** The provider's order again; what is hidden or kept stays. */
    fun resetOrder(): ChannelSelection = copy(order = emptyList())

    /** Whether anything is picked in keep mode; until then everything shows. */
    val picksAnything: Boolean get() = keptGroups.isNotEmpty() || keptChannels.isNotEmpty() || keptExtras.isNotEmpty()

    /**
     * Patterns match as case-insensitive substrings: the pattern news keeps both World News and
     * Newsroom.
     */
    private fun matchesPattern(group: String): Boolean = keptExtras.any { group.contains(it, ignoreCase = true) }

    /** Whether a group shows on the rails, the full list and the channel keys. */
    fun shows(group: String): Boolean =
        if (keeping) !picksAnything || group in keptGroups || matchesPattern(group) else group !in hiddenGroups

    /** Whether a channel (by key, in its group) is left out. */
    fun hides(key: String, group: String?): Boolean =
        if (keeping) picksAnything && key !in keptChannels && (group == null || !shows(group))
        else key in hiddenChannels || (group != null && !shows(group))

    /** The kept list as the editor shows it: the patterns with their groups today, and the groups kept by name. */
    fun keptList(groups: List<String>): KeptGroups = KeptGroups(
        keptExtras.map { pattern -> GroupEntry(pattern, ArrayList(), groups.count { it.contains(pattern, ignoreCase = true) }) },
        // Its flag tells whether a kept group is still in the playlist (ScreenContentLambda variant 5).
        keptGroups.map { KeptGroup(it, it in groups) },
    )
}

// The films and series section (variants 6 to 8): its filter, its channels and rows.
class VodState(@JvmField val selected: Any?)

interface VodHandler {
    fun open(item: Any?)

    // The "All" filter: no category chosen.
    fun showAll()
}

class GuideSection(@JvmField val channels: List<Any?>, @JvmField val rows: List<Any?>)

class MediaRowState(@JvmField val subtitle: String?)

// A group of the guide's group chip (variant 12), and what opens its picker.
class ChannelGroupItem(@JvmField val name: String)

interface GroupPicker {
    fun pickGroup()
}

// Draws one entry of a list card (variant 13).
interface ListHolder {
    @Composable
    fun Row(item: Any?)
}

// The bottom navigation's tabs (variant 9).
enum class NavTab(@JvmField val label: String) {
    /**
     * label is the fixed text that NavLabel resolves through StringResources.
     */
    HOME("Home"), LIVE("Live TV"), MOVIES("Films"), SERIES("Series"), GUIDE("Guide"), SETTINGS("Settings")
}

// The seven colours of a navigation item: selected icon and text, indicator, unselected icon and
// text, disabled icon and text (material3's NavigationBarItemColors).
class ButtonColors(
    @JvmField val container: Long,
    @JvmField val content: Long,
    @JvmField val border: Long,
    @JvmField val surface: Long,
    @JvmField val onSurface: Long,
    @JvmField val outline: Long,
    @JvmField val disabled: Long,
)

// A colour role of the theme.
class ColorToken(@JvmField val role: Int)

object ColorUtils {
    @JvmField
    val themeLocal = staticCompositionLocalOf { ThemeHolder(Palette.accentColor, Palette.subtitleColor, Palette.outlineColor, Palette.hintColor) }

    @JvmStatic
    fun colorFor(theme: ThemeHolder, token: ColorToken): Long = when (token.role) {
        0 -> theme.containerColor
        1 -> theme.contentColor
        2 -> theme.disabledContainerColor
        else -> theme.disabledContentColor
    }
}

object ColorDefaults {
    // Compose's Color.Unspecified, packed.
    @JvmField
    val defaultColor: Long = Color.Unspecified.value.toLong()

    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = color(color).copy(alpha = alpha).value.toLong()
}

object NavBarItem {
    @JvmStatic
    @Composable
    fun showNavCard(scope: RowScope, selected: Boolean, onClick: Callback, label: Any, modifier: Modifier?, alwaysShowLabel: Boolean, icon: Any, colors: ButtonColors) {
        // The seven packed colours go positionally into NavigationBarItemColors, so their order in
        // ButtonColors must match its constructor.
        val itemColors = NavigationBarItemColors(
            color(colors.container), color(colors.content), color(colors.border), color(colors.surface),
            color(colors.onSurface), color(colors.outline), color(colors.disabled),
        )
        // NavigationBarItem is an extension on Compose's RowScope, so the scope passed in must be
        // one at run time, or the cast throws ClassCastException.
        with(scope as androidx.compose.foundation.layout.RowScope) {
            // icon and label are content objects drawn through composeIn with the composer current
            // inside each slot.
            NavigationBarItem(
                selected, { onClick.invoke() }, { icon.composeIn(currentComposer) }, modifier.toCompose(),
                label = { label.composeIn(currentComposer) }, alwaysShowLabel = alwaysShowLabel, colors = itemColors,
            )
        }
    }
}

object ToggleChips {
    // A filter chip; badge, when given, follows the label (a count).
    @JvmStatic
    @Composable
    fun showToggleChip(label: String, selected: Boolean, onClick: Callback, modifier: Modifier? = null, enabled: Boolean = true, badge: String? = null) {
        // A badge follows the label after two spaces, as in Sports  12. Only the unselected label,
        // selected container and selected label colours are set; the others keep material3's
        // defaults.
        FilterChip(
            selected, { onClick.invoke() }, { Text(if (badge != null) "$label  $badge" else label) }, modifier.toCompose(), enabled,
            colors = FilterChipDefaults.filterChipColors(
                labelColor = color(Palette.bodyColor), selectedContainerColor = color(Palette.accentColor), selectedLabelColor = color(Palette.background),
            ),
        )
    }
}

// Placeholder art of the quick settings: a solid dot of the icon's colour.
class IconImage(@JvmField val name: String, @JvmField val color: Long)

object AppIcons {
    /**
     * Each name also builds a tile's test tag, quick- followed by the name.
     */
    @JvmField val SOUND_ON = IconImage("sound", Palette.accentColor)
    @JvmField val SUBTITLES = IconImage("subtitles", Palette.subtitleColor)
    @JvmField val EXPAND = IconImage("expand", Palette.bodyColor)
    @JvmField val GRID = IconImage("grid", Palette.hintColor)
    @JvmField val SWAP = IconImage("swap", Palette.titleColor)
    @JvmField val MYLIST = IconImage("mylist", Palette.errorColor)
    @JvmField val COLLAPSE = IconImage("collapse", Palette.outlineColor)

    // The channel sheet's close and the nav rail's settings: the app's icons.
    @JvmField val CLOSE = Icons.CLOSE
    @JvmField val SETTINGS = Icons.SETTINGS
}

// The player's quick settings (SettingsContent kinds 0 and 1): the rows, and which picker a row
// opens.
enum class SettingItem { AUDIO, SUBTITLES, PICTURE, MULTI_VIEW, PREVIOUS_CHANNEL, MY_LIST, PICTURE_IN_PICTURE }

enum class IconKind { AUDIO, TEXT, FIT }

// The audio tracks of the stream (ChannelEntry: id, label, name), the one chosen, and the
// subtitles chosen (null when off).
class PlaybackState(@JvmField val channels: List<Any?>, @JvmField val selectedId: String?, @JvmField val subtitles: Any?) {
    // The text style of a label that ComposeLambda22 kind 1 draws its content in.
    @JvmField
    var player: Any? = null
}

// What the quick settings ask of the player screen (its PlayerActions, over the view model).
interface ChannelModel {
    fun toggleFavourite()

    fun openPicker(kind: IconKind)

    fun toggleMultiView()

    fun enterPictureInPicture()
}

object SettingItems {
    // One quick-setting tile: its dot, title and value; selected draws it in the accent colour.
    @JvmStatic
    @Composable
    fun show(icon: IconImage, title: String, value: String?, onClick: Callback, modifier: Modifier? = null, selected: Boolean = false) {
        // Selection changes only the border colour; the dot, title and value keep theirs.
        val outline = if (selected) Palette.accentColor else Palette.outlineColor
        // clickable sits before padding, so the whole tile, its 12 dp padding included, takes the
        // tap, and the border runs around the outer edge.
        Row(
            modifier.toCompose().border(1.dp, color(outline), RoundedCornerShape(12.dp)).clickable { onClick.invoke() }.padding(12.dp).testTag("quick-" + icon.name),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(18.dp).background(color(icon.color), CircleShape))
            Column {
                Widgets.text(title, TypeStyles.sans13W0Lh14, Palette.subtitleColor)
                // A null value leaves the title alone in the column.
                if (value != null) Widgets.text(value, TypeStyles.mono11W0Lh13, Palette.hintColor)
            }
        }
    }
}

// The parental section's state holders: a value read in the Java code.
interface ReadableState : State<Any?>

class Pair2(@JvmField val first: Any?, @JvmField val second: Any?)

object Maps {
    @JvmStatic
    fun of(pairs: Array<Pair2>): Map<Any?, Any?> = pairs.associate { it.first to it.second }
}

object Numbers {
    // The text after the separator, to follow what is already shown.
    @JvmStatic
    fun join(separator: String, text: String): String = separator + text

    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}

// Spacing of a row or column: space between the items, as jj.
class SpacingArrangement(val space: Float, val rtlMirror: Boolean, val alignment: e71?) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp) {
    /**
     * Equality compares space and rtlMirror but not alignment, and hashCode uses space alone, so
     * equal arrangements always hash alike.
     */
    override fun equals(other: Any?): Boolean = other is SpacingArrangement && other.space == space && other.rtlMirror == rtlMirror
    override fun hashCode(): Int = space.hashCode()
}

/**
 * Forwards every measuring call to the policy it wraps.
 */
class ColumnMeasure(real: androidx.compose.ui.layout.MeasurePolicy) : androidx.compose.ui.layout.MeasurePolicy by real

// The padding of a list card.
class Padding(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

object Layouts {
    // Compose's flow row; its content gets the row's scope.
    @JvmStatic
    @Composable
    fun flowRow(
        modifier: Modifier? = null,
        horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        itemAlignment: Alignment.Vertical? = null,
        maxItemsInEachRow: Int = Int.MAX_VALUE,
        maxLines: Int = Int.MAX_VALUE,
        content: Any,
    ) {
        // A null itemAlignment falls back to Top, and the default limits of Int.MAX_VALUE put no
        // cap on items per row or on lines; the flow row's own scope is handed to the content with
        // the current composer.
        FlowRow(modifier.toCompose(), horizontalArrangement, verticalArrangement, itemAlignment ?: Alignment.Top, maxItemsInEachRow, maxLines) {
            content.composeIn(this, currentComposer)
        }
    }
}

object Sizes {
    /**
     * The first three wrap the changed Compose modifier back into a UiModifier; the others return
     * a plain Modifier.
     */
    @JvmStatic
    fun fillFraction(modifier: Modifier, fraction: Float): UiModifier = UiModifier.of(modifier.toCompose().fillMaxWidth(fraction))

    @JvmStatic
    fun sized(modifier: Modifier, size: Float): UiModifier = UiModifier.of(modifier.toCompose().size(size.dp))

    @JvmStatic
    fun widthOf(modifier: Modifier, width: Float): UiModifier = UiModifier.of(modifier.toCompose().width(width.dp))

    // At most max wide (bit 1 of defaults leaves min open).
    @JvmStatic
    fun clamp(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier = SizeModifiers.widthIn(modifier, min, max, defaults)

    @JvmStatic
    fun scale(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

    // The player screen's sizes in dp.
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}

object Strings {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(color(color), shape)
}

object ModifierStyles {
    @JvmStatic
    fun surface(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = modifier.border(width.dp, color(color), shape)

    // Takes the taps on the panel, so that they do not reach what is behind it.
    @JvmStatic
    fun decorate(modifier: Modifier): Modifier = modifier.clickable(interactionSource = null, indication = null) {}
}

object AlphaHelper {
    /**
     * Alpha 0 hides the content, but it keeps its space and still takes taps.
     */
    @JvmStatic
    fun withAlpha(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
}

object Extensions {
    /**
     * windowInsetsPadding pads only by insets not already consumed by an outer
     * windowInsetsPadding, so nested panels do not pad twice.
     */
    @JvmStatic
    fun insetsPadding(modifier: Modifier, insets: InsetsPadding): Modifier = modifier.windowInsetsPadding(insets)
}

// The window's insets as the panel reads them.
class InsetsValue(real: WindowInsets) : Insets(real)

object WindowInsetsAccess {
    class Bars(@JvmField val systemBars: InsetsValue)

    @JvmStatic
    fun current(composer: Composer): Bars {
        var bars: WindowInsets? = null
        /**
         * The system bar insets can be read only inside composition, so they are read in a content
         * block and carried out through a local; content must run the block before it returns, or
         * the not-null assertion throws NullPointerException.
         */
        composer.content { bars = WindowInsets.systemBars }
        return Bars(InsetsValue(bars!!))
    }
}

/**
 * The empty Modifier under the app's UiModifier type; EMPTY and instance both point at this one
 * object.
 */
object ModifierCompanion : UiModifier, Modifier by Modifier {
    // The language section's name for the empty modifier.
    @JvmField
    val EMPTY: ModifierCompanion = this

    // The groups editor's name.
    @JvmField
    val instance: ModifierCompanion = this

    /**
     * Chaining onto the empty modifier adds nothing, so the other modifier alone is returned,
     * wrapped as a UiModifier.
     */
    override fun then(other: Modifier): UiModifier = UiModifier.of(other.toCompose())
}

object TextStyles {
    @JvmField
    val body: TextStyle2 = TypeStyles.sans13W0Lh14

    // The number pad's digits.
    @JvmField
    val Display: TextStyle2 = TypeStyles.serif40W300Lh11
}

// The screens' lists: a media row, the films list, the queue grid and a list card.
object ScreenLists {
    @JvmStatic
    @Composable
    fun mediaRow(state: MediaRowState, item: MediaItem, onOpen: Analytics, modifier: Modifier?) {
        // clickable sits before padding, so the whole row takes the tap and hands the item to
        // onOpen; the test tag carries the item's id.
        Column(modifier.toCompose().fillMaxWidth().clickable { onOpen.invoke(item) }.padding(12.dp, 8.dp).testTag("media-" + item.id)) {
            Widgets.text(item.title, TypeStyles.sans13W0Lh14, Palette.subtitleColor)
            if (state.subtitle != null) Widgets.text(state.subtitle, TypeStyles.mono11W0Lh13, Palette.hintColor)
        }
    }

    @JvmStatic
    @Composable
    fun list(rows: List<*>, screen: ScreenState?, onOpen: Analytics) {
        LazyColumn(Modifier.fillMaxWidth().testTag("vod-list")) {
            // A MediaItem row shows its title and any other row its toString; on a tap the row
            // itself is handed to onOpen.
            items(rows) { row ->
                val title = (row as? MediaItem)?.title ?: row.toString()
                Widgets.text(title, TypeStyles.sans13W0Lh14, Palette.subtitleColor, Modifier.fillMaxWidth().clickable { onOpen.invoke(row) }.padding(12.dp, 8.dp))
            }
        }
    }

    // The queue's items; those in the view's items show in the accent colour.
    @JvmStatic
    @Composable
    fun grid(queue: List<*>, items: List<*>, settings: Settings?, modifier: Modifier?, compact: Boolean) {
        // Columns are adaptive: as many as fit at least 120 dp wide when compact and 160 dp
        // otherwise, so a 400 dp width gives 3 and 2 columns.
        LazyVerticalGrid(GridCells.Adaptive(if (compact) 120.dp else 160.dp), modifier.toCompose().testTag("queue-grid")) {
            items(queue) { entry ->
                val title = (entry as? MediaItem)?.title ?: entry.toString()
                // An entry shows in the accent colour when items holds an equal value.
                Widgets.text(title, TypeStyles.sans13W0Lh14, if (entry in items) Palette.accentColor else Palette.subtitleColor, Modifier.padding(8.dp))
            }
        }
    }

    @JvmStatic
    @Composable
    fun card(modifier: Modifier?, padding: PaddingValues, content: Analytics) {
        // This is content padding: it scrolls with the rows instead of framing the list.
        LazyColumn(modifier.toCompose().fillMaxWidth(), contentPadding = padding) {
            // content receives the LazyListScope and adds the rows itself, as ListCallback does.
            content.invoke(this)
        }
    }
}

// The rows of a list card (ScreenContentLambda variant 13): each entry of the list, drawn by the
// holder.
class ListCallback(@JvmField val list: List<*>, @JvmField val holder: ListHolder, @JvmField val scrollState: Any?, @JvmField val kind: Byte) : Analytics {
    override fun invoke(scope: Any?): Any? {
        (scope as LazyListScope).items(list) { holder.Row(it) }
        return kotlin.Unit
    }
}
