/*
 * Composes the settings screen from the app graph. Launched effects keyed on the store or profile
 * load the language, profiles, parental state, update check and playlists, and the page builds a
 * list of titled sections that PageBody lays out in movable groups. Two sub-pages, the parental
 * lock and the profile list, replace the whole page while their flag is set; a back handler clears
 * the flag, and the early return skips composing the section list. Writes run in the page's
 * coroutine scope and update or reload the shown state afterwards, so the screen follows what the
 * store holds.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The settings page (SettingsActions.openSettings): its sections in a scrolling column, each under
 * its title in a group, taking what they need from the app's graph.
 */
object SettingsPage {
    @JvmStatic
    @Composable
    fun Page(graph: AppComponents) {
        val context = LocalContext.current
        // Coroutines launched in this scope are cancelled when the page leaves composition, which
        // includes writes still in flight.
        val scope = rememberCoroutineScope()
        val store = graph.settingsRepository

        // Language: the stored choice, English while none is.
        val language = remember { mutableStateOf<String?>(null) }
        // The effect is keyed on the store, so a new store reads the language again; until the
        // read finishes, the value stays null.
        LaunchedEffect(store) { language.value = Languages.selected(store) }
        // The selection is stored before the shown language changes. A select that throws ends the
        // coroutine, leaving the old language on screen.
        val onSelect = remember(store) {
            object : Analytics {
                override fun invoke(option: Any?): Any? = scope.launch {
                    Languages.select(store, option as LanguageOption)
                    language.value = option.code
                }
            }
        }

        // Backup and restore of the profile in use.
        var profiles by remember { mutableStateOf(Profiles()) }
        suspend fun reloadProfiles() {
            // Profiles are read from the repository's own dataStore. A key that was never written
            // gives an empty Profiles.
            profiles = store.get("profiles", Profiles.serializer(), store.dataStore) ?: Profiles()
        }
        LaunchedEffect(store) { reloadProfiles() }
        // This uses the same "default" fallback as SettingsRepository.activeProfile, so the page
        // and the repository agree on which profile is in use.
        val profileId = profiles.active ?: "default"
        val restore = remember { RestoreStates() }
        // The effect is keyed on profileId, so switching profiles rereads that profile's entry:
        // profile "kids" reads "kids/parental".
        LaunchedEffect(profileId) { restore.lock.value = SettingsMap(mapOf("parental" to store.read("parental", StoredPin.serializer(), profileId))) }
        val backups = remember(graph) { BackupService(graph) }

        // About and update: the release feed's newest version, and the installer's state.
        // Up to date only when the feed answered (About's flag); not while no answer came.
        val check by produceState<Pair<Boolean, UpdateInfo?>>(false to null, graph) {
            // The task's result is cast to UpdateInfo?, and null means no newer version was found.
            // The pair's first value is true only when notificationState holds an
            // InstallCoordinator whose answered flag is true; null there gives false.
            val found = ScopedTask(graph, null, 2).invoke(null) as UpdateInfo?
            value = ((graph.notificationState.value as InstallCoordinator?)?.answered == true) to found
        }
        val update = check.second
        val installState by graph.apkInstaller.installState.collectAsState()
        // The ID is read once and kept for as long as the page stays composed.
        val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
        // The handler is rebuilt when update changes; with no update it does nothing.
        val onInstall = remember(update) { xi1 { action -> update?.let { InstallActionHandler(graph, it)(action) } } }
        val openStore = remember {
            object : vi1 {
                /**
                 * FLAG_ACTIVITY_NEW_TASK lets the view intent start from any context, not only an
                 * activity.
                 */
                override fun invoke(): Any? = context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }

        // Channel groups: what the rails, the full list and the channel keys show, and in what order.
        val channelGroups = ChannelGroupsEditor.section(graph)

        // The parental lock's page (ParentalLockUi.showPinDialog), opened from its section in place
        // of the page; each change is stored for the profile, where the player's gate reads it.
        var lockOpen by remember { mutableStateOf(false) }
        var parental by remember { mutableStateOf(ParentalState.OFF) }
        // The state shows OFF until the active profile's stored state loads, and it loads again on
        // each profile switch.
        LaunchedEffect(profileId) { parental = ParentalState.load(store, profileId) }
        // The return below skips everything after it. When the lock page closes, the playlist
        // panel is remembered afresh and its reload effect runs again.
        if (lockOpen) {
            BackHandler { lockOpen = false }
            val onChange = object : Analytics {
                override fun invoke(state: Any?): Any? = scope.launch {
                    // The state is saved before it is shown, so the screen never shows a state the
                    // store lacks.
                    ParentalState.save(store, profileId, state as ParentalState)
                    parental = state
                }
            }
            ParentalLockUi.showPinDialog(parental, ProviderSettings(graph), Callback { lockOpen = false }, onChange, Composer.of(currentComposer), 0)
            return
        }

        // The saved playlists and their status; adding one.
        val playlists = remember(graph) { PlaylistPanel(graph, scope) }
        LaunchedEffect(playlists) { playlists.reload() }

        // The profile list, opened from its section in place of the page: switch to a profile,
        // rename it, or delete it once that is confirmed.
        val profilesOpen = remember { mutableStateOf(false) }
        // With no saved ids, the list falls back to the active profile alone, and names fall back
        // to ids. With nothing stored, this gives a single item whose id and name are both
        // "default".
        val items = profiles.ids.ifEmpty { listOf(profileId) }.map { ProfileItem(it, profiles.names[it] ?: it) }
        if (profilesOpen.value) {
            BackHandler { profilesOpen.value = false }
            val close = object : Pane {
                override fun invoke(): Any? {
                    profilesOpen.value = false
                    return Unit
                }
            }
            // Saving a new active profile and reloading changes profileId, which reruns every
            // effect keyed on it (language aside).
            val onSwitch = scope.profileAction { item -> ProviderSettings(graph).saveProfile(profiles.copy(active = item.id)); reloadProfiles() }
            val onDelete = scope.profileAction { item -> ProfileDeleteAction.delete(store, item.id); reloadProfiles() }
            val onRename = object : ComposeFunction {
                override fun invoke(item: Any?, name: Any?, unused: Any?): Any? = scope.launch {
                    // The new name replaces any earlier name for that id; other names are kept.
                    ProviderSettings(graph).saveProfile(profiles.copy(names = profiles.names + ((item as ProfileItem).id to name as String)))
                    reloadProfiles()
                }
            }
            // indexOfFirst gives -1 when saved ids exist but none matches the active profile.
            ParentalLockUi.showDeleteProfileDialog(ProfileList(items), items.indexOfFirst { it.id == profileId }, close, onSwitch, onDelete, onRename, Composer.of(currentComposer), 0)
            return
        }
        val openProfiles = object : Function3<Any?, Any?, Any?, Any?> {
            override fun invoke(column: Any?, composer: Any?, changed: Any?): Any? {
                (composer as androidx.compose.runtime.Composer).content {
                    // Shows the active profile's name, or its id when it has no name, above a
                    // button that opens the profile list.
                    Widgets.text(items.firstOrNull { it.id == profileId }?.name ?: profileId, TypeStyles.ROW_TITLE, Palette.subtitleColor)
                    Widgets.outlinedButton(StringResources.translate("Manage profiles", null), { profilesOpen.value = true })
                }
                return Unit
            }
        }

        // List order is screen order. Each title also keys its section's movable group, so a
        // section keeps its composed state when others are added or moved.
        val sections = listOf(
            "Playlists" to playlists,
            "Language" to LanguageSettingsContent(3, language.value, onSelect),
            "Backup" to RestoreSection(
                profileId, DataRepository(graph), backups, RestoreTheme(Palette.accentColor), restore.lock,
                profiles.ids.ifEmpty { listOf(profileId) }.map { ProfileItem(it, it) }, RestoreCallbacks(scope),
                restore.copyUri, restore.taking, restore.hint, restore.warning, restore.snapshot, restore.code, restore.progress, restore.error,
            ),
            "Channel groups" to channelGroups,
            "Parental lock" to { _: Any?, composer: Any?, _: Any? ->
                (composer as Composer).content { Widgets.outlinedButton(StringResources.text("Locks and PIN", null), { lockOpen = true }) }
            },
            "Profiles" to openProfiles,
            "About" to SettingsContentLambda(
                check.first, update?.let { UpdateCheckResult.of(it) }, DeviceInfo(), null, deviceId, installState as InstallState, onInstall, openStore,
            ),
        )
        // The section list is rebuilt on every recomposition and passed whole to PageBody.
        ComponentsKt.screen(null, PageBody(sections), currentComposer, 0)
    }

    /** A profile list's action on the profile it is handed, run in the page's scope. */
    private fun CoroutineScope.profileAction(block: suspend (ProfileItem) -> Unit): Action1 = object : Action1 {
        // The coroutine runs in the page's scope, so it is cancelled if the page leaves
        // composition mid-write.
        override fun invoke(item: Any?): Any? = launch { block(item as ProfileItem) }
    }

    /** The restore section's states, kept by the page. */
    class RestoreStates {
        /**
         * The holder is remembered once per page, so these values survive recomposition but not
         * leaving the page. lock is filled from the profile's parental entry when profileId
         * changes.
         */
        val lock = mutableStateOf<Any?>(null)
        val copyUri = mutableStateOf<Any?>(null)
        val taking = mutableStateOf<Any?>(false)
        val hint = mutableStateOf<Any?>(null)
        val warning = mutableStateOf<Any?>(null)
        val snapshot = mutableStateOf<Any?>(null)
        val code = mutableStateOf<Any?>(null)
        val progress = mutableStateOf<Any?>(false)
        val error = mutableStateOf<Any?>(null)
    }

    /** The page's column: each section's title, then its body in a group. */
    private class PageBody(val sections: List<Pair<String, Any>>) : Function3<Any?, androidx.compose.runtime.Composer, Int, Any?> {
        override fun invoke(column: Any?, composer: androidx.compose.runtime.Composer, changed: Int): Any? {
            for ((title, body) in sections) {
                // Every startMovableGroup must meet its endMovableGroup in the same pass, or the
                // composer's group stack is left unbalanced.
                composer.startMovableGroup(title.hashCode(), title)
                ComponentsKt.sectionTitle(StringResources.translate(title, null), null, composer, 0)
                ComponentsKt.group(null, SectionBody(body), composer, 0, 1)
                composer.endMovableGroup()
            }
            return Unit
        }
    }

    /** A section's body, given its column scope and the code's composer. */
    private class SectionBody(val body: Any) : Function3<Any?, androidx.compose.runtime.Composer, Int, Any?> {
        /**
         * Each body must be a three-argument function; any other value fails with
         * ClassCastException here, while the page composes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(column: Any?, composer: androidx.compose.runtime.Composer, changed: Int): Any? =
            (body as Function3<Any?, Any?, Any?, Any?>).invoke(pc0.a, Composer.of(composer), changed)
    }
}
