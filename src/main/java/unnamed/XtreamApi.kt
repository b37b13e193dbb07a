/*
 * Talks to an Xtream-style server through player_api.php. endpoint normalises the server URL and
 * builds the encoded credentials query. call fetches and parses one action's JSON and checks the
 * account. load chains the account check with the category and list calls for live, film and
 * series, building a ProviderCatalog whose stream URLs take the form
 * base/kind/user/password/id.extension. episodes turns a fetched get_series_info reply into sorted
 * episodes, and seriesInfoUrl gives its URL. text is the shared reader: a missing, null,
 * non-primitive or empty value is null to it.
 */
package unnamed

import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient

/**
 * The Xtream API: player_api.php with the account's user name and password, for the account, the
 * live, film and series categories and lists, a series' info and a film's info.
 */
object XtreamApi {

    /** The server's base URL and the account's query ("username=...&password=..."). */
    fun endpoint(config: XtreamProvider): BaseParams {
        // Trailing slashes go before the suffix check, so a URL ending in player_api.php/ is also
        // cut back to the server root.
        var base = config.serverUrl.trim().trimEnd('/')
        if (base.endsWith("/player_api.php")) base = base.removeSuffix("/player_api.php")
        if (!base.contains("://")) base = "http://$base"
        base = ProviderHttp.effectiveUrl(base, config.scheme)
        // The credentials are form-encoded, so characters such as & or spaces cannot break the
        // query.
        return BaseParams(base, "username=" + encode(config.username) + "&password=" + encode(config.password))
    }

    /** One call's JSON; an account the server refuses throws "xtream_auth_failed". */
    suspend fun call(client: OkHttpClient, config: XtreamProvider, action: String?, extra: String = ""): JsonElement {
        val endpoint = endpoint(config)
        // The call name labels errors: a null action gives xtream_account, and a failed parse of
        // get_live_streams raises xtream_get_live_streams_failed.
        val call = "xtream_" + (action ?: "account")
        // extra is appended as is, so callers must pass it already encoded and starting with &.
        val url = endpoint.base + "/player_api.php?" + endpoint.params + (if (action != null) "&action=$action" else "") + extra
        val element = try {
            Json.parseToJsonElement(ProviderHttp.get(client, url, call, scheme = config.scheme))
        } catch (e: IllegalArgumentException) {
            throw ProviderException(call + "_failed", e)
        }
        val userInfo = (element as? JsonObject)?.get("user_info") as? JsonObject
        // auth is compared as text, so both "0" and the number 0 count as a refusal; a reply
        // without user_info, such as a plain list, passes.
        if (userInfo != null && text(userInfo["auth"]) == "0") throw ProviderException("xtream_auth_failed")
        return element
    }

    suspend fun load(client: OkHttpClient, config: XtreamProvider): ProviderCatalog {
        // The account call must yield an object holding user_info, and each later call repeats the
        // same auth check.
        val account = call(client, config, null) as? JsonObject ?: throw ProviderException("xtream_account_empty")
        account["user_info"] as? JsonObject ?: throw ProviderException("xtream_auth_failed")
        val endpoint = endpoint(config)
        // The credentials in path form, each part encoded, used in every stream URL.
        val user = encode(config.username) + "/" + encode(config.password)
        val liveGroups = categories(client, config, "get_live_categories")
        // A stream without stream_id takes its list index as id, its name falls back to the id,
        // and the extension defaults to m3u8.
        val channels = list(client, config, "get_live_streams").mapIndexed { index, item ->
            val id = text(item["stream_id"]) ?: index.toString()
            val category = text(item["category_id"])
            CatalogChannel(
                id, text(item["name"]) ?: id, text(item["num"])?.toIntOrNull(), text(item["stream_icon"]),
                category, liveGroups[category], text(item["epg_channel_id"]),
                endpoint.base + "/live/" + user + "/" + id + "." + (text(item["container_extension"]) ?: "m3u8"),
            )
        }
        val filmGroups = categories(client, config, "get_vod_categories")
        // A film without stream_id gets an empty id rather than its index, and the extension
        // defaults to mp4.
        val movies = list(client, config, "get_vod_streams").map { item ->
            val id = text(item["stream_id"]).orEmpty()
            val category = text(item["category_id"])
            VodItem(
                id, text(item["name"]) ?: id, text(item["stream_icon"]), category, filmGroups[category],
                text(item["rating"])?.toDoubleOrNull(), year(item), text(item["added"])?.toLongOrNull(),
                endpoint.base + "/movie/" + user + "/" + id + "." + (text(item["container_extension"]) ?: "mp4"),
            )
        }
        val seriesGroups = categories(client, config, "get_series_categories")
        // Series carry a null stream URL because their episodes come from get_series_info; a
        // non-empty genre is used before the category's name.
        val series = list(client, config, "get_series").map { item ->
            val id = text(item["series_id"]).orEmpty()
            val category = text(item["category_id"])
            VodItem(
                id, text(item["name"]) ?: id, text(item["cover"]), category, text(item["genre"]) ?: seriesGroups[category],
                text(item["rating"])?.toDoubleOrNull(), year(item), text(item["last_modified"])?.toLongOrNull(), null,
            )
        }
        return ProviderCatalog(channels, movies, series, emptyList(), null)
    }

    /** The get_series_info URL of one series. */
    fun seriesInfoUrl(config: XtreamProvider, seriesId: String): String =
        endpoint(config).let { it.base + "/player_api.php?" + it.params + "&action=get_series_info&series_id=" + encode(seriesId) }

    /** The episodes of one series (get_series_info), season by season. */
    fun episodes(info: JsonElement, config: XtreamProvider, seriesId: String): List<Episode>? {
        // A reply whose episodes is missing or not an object, an empty array for instance, gives
        // null.
        val seasons = (info as? JsonObject)?.get("episodes") as? JsonObject ?: return null
        val endpoint = endpoint(config)
        val user = encode(config.username) + "/" + encode(config.password)
        // Each key names a season; a season value that is not an array counts as empty, and
        // non-object items are dropped.
        val episodes = seasons.entries.flatMap { (season, list) ->
            (list as? JsonArray ?: JsonArray(emptyList())).mapNotNull { it as? JsonObject }.map { item ->
                val id = text(item["id"]).orEmpty()
                // The item's own season wins over the key, with 1 as the last fallback, and a
                // missing episode_num becomes 1.
                Episode(
                    seriesId, text(item["season"])?.toIntOrNull() ?: season.toIntOrNull() ?: 1,
                    text(item["episode_num"])?.toIntOrNull() ?: 1, id, text(item["title"]) ?: id,
                    endpoint.base + "/series/" + user + "/" + id + "." + (text(item["container_extension"]) ?: "mp4"),
                    text((item["info"] as? JsonObject)?.get("duration_secs"))?.toDoubleOrNull(),
                )
            }
        }
        // Episodes are sorted by season and then by number; an empty result becomes null, like a
        // missing episodes object.
        return episodes.sortedWith(compareBy({ it.season }, { it.number })).takeIf { it.isNotEmpty() }
    }

    /**
     * associate keeps the last name for a repeated id, and a category without an id is stored
     * under the null key.
     */
    private suspend fun categories(client: OkHttpClient, config: XtreamProvider, action: String): Map<String?, String?> =
        list(client, config, action).associate { text(it["category_id"]) to text(it["category_name"]) }

    /**
     * Any reply that is not an array gives an empty list, and non-object items are dropped.
     */
    private suspend fun list(client: OkHttpClient, config: XtreamProvider, action: String): List<JsonObject> =
        (call(client, config, action) as? JsonArray ?: JsonArray(emptyList())).mapNotNull { it as? JsonObject }

    /**
     * year wins when it parses; otherwise the first four characters of releaseDate or releasedate
     * must parse as an int.
     */
    private fun year(item: JsonObject): Int? =
        text(item["year"])?.toIntOrNull() ?: (text(item["releaseDate"]) ?: text(item["releasedate"]))?.take(4)?.toIntOrNull()

    /**
     * A JSON null, object, array or empty string all give null, and numbers give their literal
     * text.
     */
    fun text(element: JsonElement?): String? = (element as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotEmpty() }

    /**
     * URLEncoder's form encoding turns spaces into + and / into %2F, so each credential stays
     * within one path segment.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
