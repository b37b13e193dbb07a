/*
 * Connects app-level actions to the repositories a session holds. It saves settings and profiles,
 * imports a config, queries the selected provider for streams, channels and groups, switches the
 * active playlist together with its guide source, and picks channels for a multi-view screen. Each
 * query reads the selection from session.profileRepository.providers.selection.state.value when
 * called, so results follow whatever is selected at that moment.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class ProviderSettings(val session: AppComponents) {

    suspend fun applyVersion(snapshot: BrowseSnapshot) {
        // The version string is fixed, so every snapshot saved here carries the same tag.
        session.settingsRepository.saveSnapshot(snapshot, "1.0.0-v2")
    }

    suspend fun applyStoredPreferences(n: JsonObject): Any? {
        // The import runs first. Buffer profile and language are then written separately, each
        // only when its key holds a JSON primitive with non-null content, and the import's result
        // is returned unchanged.
        val result = session.configImporter.importConfig(n)
        (n["bufferProfile"] as? JsonPrimitive)?.contentOrNull?.let { name ->
            val repository = session.settingsRepository
            // What gets stored is the key of the profile that fromKey resolves, not the raw
            // imported name.
            repository.put("buffer_profile", String.serializer(), BufferProfile.fromKey(name).key, repository.dataStore)
        }
        (n["language"] as? JsonPrimitive)?.contentOrNull?.let { name ->
            session.settingsRepository.put("language", String.serializer(), name, session.settingsRepository.dataStore)
        }
        return result
    }

    suspend fun loadBufferProfile(): BufferProfile {
        val repository = session.settingsRepository
        return BufferProfile.fromKey(
            repository.get<String>(
                "buffer_profile", String.serializer(), repository.dataStore,
            ),
        )
    }

    /**
     * Items that are not a StreamItem are dropped silently, so the result can be shorter than the
     * list of ids.
     */
    suspend fun filterStreamItems(list: List<Any?>) = session.profileRepository.providers
        .loadItems(session.profileRepository.providers.selection.state.value, IdQuery(list))
        .filterIsInstance<StreamItem>()

    suspend fun searchChannels(query: String, limit: Int): List<StreamItem> {
        val providers = session.profileRepository.providers
        val state = providers.selection.state.value
        val channels = SectionType.CHANNELS
        // The search runs on the providers' dispatcher. Only its CHANNELS section is used, and a
        // missing section gives an empty list.
        val result = withContext(providers.dispatcher) {
            providers.search(query, channels, state)
        }
        val items = result.sections
            .firstOrNull { it.type == channels }
            ?.items
            ?: emptyList()
        return items
            .filterIsInstance<StreamItem>()
            .take(limit)
    }

    suspend fun loadGroupNames() = session.libraryRepository.loadGroups(session.profileRepository.providers.selection.state.value)
        .map { it.name }

    fun switchPlaylist(jq: ProviderConfig?) {
        val providers = session.profileRepository.providers
        if (jq != providers.activeConfig.value.provider) providers.selectProvider(jq)
        val b = session.profileRepository.epgRepository
        val e = b.stateView
        var v: String? = null
        if (jq != null) {
            // The guide URL is the trimmed epgUrl if it is non-blank. Otherwise, for Xtream with
            // server, username and password all set, it falls back to the server's xmltv.php.
            // Otherwise it stays null, which is always the case for Stalker.
            val epgUrl = when (jq) {
                is M3uProvider -> jq.epgUrl
                is XtreamProvider -> jq.epgUrl
                is StalkerProvider -> null
            }
            val trimmed = (epgUrl ?: "").trim()
            if (trimmed.isNotEmpty()) {
                v = trimmed
            } else if (jq is XtreamProvider && jq.serverUrl.isNotEmpty() && jq.username.isNotEmpty() && jq.password.isNotEmpty()) {
                // No guide URL configured: fall back to the Xtream server's own XMLTV endpoint.
                val endpoint = XtreamApi.endpoint(jq)
                v = "${endpoint.base}/xmltv.php?${endpoint.params}"
            }
        }
        // A null config counts as "m3u" here.
        val type = when (jq) {
            is XtreamProvider -> "xtream"
            is StalkerProvider -> "stalker"
            else -> "m3u"
        }
        // The remote source is replaced on every call, even when the early return below follows.
        b.remoteSource = SourceFetcher(session::guideIdsWanted)
        // Calling again with the same URL and type after the first start does not reload the
        // guide.
        if (b.started && v == e.value.url && type == e.value.sourceName) return
        b.started = true
        b.setSource(v, type, false)
    }

    suspend fun saveProfile(profiles: Profiles) {
        val store = session.settingsRepository
        store.put("profiles", Profiles.serializer(), profiles, store.dataStore)
        // The profile in use has its own favourites and groups: the open screens read them again.
        session.playbackRepository.favouritesSaved.update { it + 1 }
        session.profileRepository.profileStore.lineupChanged()
    }

    suspend fun fetchByKey(s: String) =
        session.playbackRepository.settings.readSetting(s, JsonElement.serializer(), session.playbackRepository.settings.format)

    suspend fun multiViewStreams(playing: StreamItem): List<StreamItem> {
        val context = session.context
        val state = session.profileRepository.providers.selection.state.value
        val total = session.libraryRepository.countChannels(state)
        val configuration = context.resources.configuration
        // A short side of 600 dp or more makes a tablet, as ParentalLockUi.computeWindowSizeClass has it.
        val deviceType = if (configuration.smallestScreenWidthDp >= 600) DeviceType.TABLET else DeviceType.PHONE

        // Largest number of concurrent instances any hardware AVC decoder reports.
        val maxDecoders: Int? = try {
            val decoders = ArrayList<MediaCodecInfo>()
            // Before API 29 there is no isHardwareAccelerated, so a decoder counts as hardware
            // unless its name starts with a known software prefix.
            for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
                if (info.isEncoder) continue
                val hardwareAccelerated = if (Build.VERSION.SDK_INT >= 29) {
                    info.isHardwareAccelerated
                } else {
                    (SoftwareCodecs.softwarePrefixes as List<String>).none { info.name.startsWith(it, ignoreCase = true) }
                }
                if (hardwareAccelerated && info.supportedTypes.map { it.lowercase(Locale.ROOT) }.contains("video/avc")) {
                    decoders.add(info)
                }
            }
            // Decoders whose capability query throws are skipped. With no usable decoder, or if
            // enumeration throws, the result is null and no decoder cap applies.
            decoders.mapNotNull { info ->
                runCatching { info.getCapabilitiesForType("video/avc").maxSupportedInstances }.getOrNull()
            }.maxOrNull()
        } catch (e: RuntimeException) {
            null
        }

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager is treated as not low-RAM.
        val lowRam = activityManager != null && activityManager.isLowRamDevice
        val providerLimit = state.provider?.maxConnections
        val deviceCap = if (deviceType == DeviceType.PHONE) 2 else 4
        var limit = min(4, max(0, total))
        if (maxDecoders != null && maxDecoders > 0) limit = min(limit, maxDecoders)
        if (lowRam) limit = min(limit, 2)
        // Example: tablet (cap 4), 100 channels, decoders report 3, provider allows 2. The limit
        // goes from min(4,100)=4 to 3, and slots becomes min(4, min(3,2))=2.
        val slots = min(
            deviceCap,
            if (providerLimit != null && providerLimit > 0) min(limit, providerLimit) else limit,
        )

        // An unknown contentId starts the walk at position 0.
        val current = session.libraryRepository.indexOf(state, playing.contentId) ?: 0
        val hidden = session.libraryRepository.hiddenEntries()

        // Channel positions following the current one, wrapping around the end of the list.
        val span = slots + 8
        // With current 98 of 100 and slots 2, span 10 visits 98, 99, 0, …, 7.
        val indices = if (total > 0 && span > 0) {
            val start = current.coerceIn(0, total - 1)
            (0 until min(span, total)).map { (it + start) % total }
        } else {
            emptyList()
        }
        val candidates = ArrayList<StreamItem>()
        // The first index is the playing channel itself, so it is skipped. Positions with no item
        // are skipped too.
        for (index in indices.drop(1)) {
            val item = session.libraryRepository.channelAt(state, index)
            val stream = if (item != null) StreamItem.of(item) else null
            if (stream != null) candidates.add(stream)
        }
        // Hidden entries are filtered from candidates only, never from the playing item.
        val visible = candidates.filter { !ContentFilter.isHidden(hidden, it.contentId, it.category) }
        // The playing item always comes first, and at least it is returned even when slots is 0.
        return (listOf(playing) + visible).take(if (slots < 1) 1 else slots)
    }
}
