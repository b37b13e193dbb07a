/*
 * Talks to a Stalker portal over OkHttp. Every request goes through call, which adds the MAC
 * cookie and, once a token exists, a bearer header, then unwraps the JSON js member. load runs
 * handshake, profile, genres and channels in that order. createLink handshakes again on each call.
 * Failures surface as ProviderException codes.
 */
package unnamed

import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient

/**
 * A Stalker portal: a handshake gives a token for the device's MAC address (sent as a cookie),
 * then the profile, the genres and the channels, and at play time a channel's stream link.
 */
object StalkerPortal {

    /** The portal's API address: a .php address as given, else {portal}/portal.php ("/c" left off). */
    fun apiUrl(config: StalkerProvider): String {
        // Trailing slashes are trimmed first, so neither ".php" nor "/c" is hidden behind one;
        // "host/c/" becomes "host/c" and finally ends in "/portal.php" without the "/c".
        var url = config.portalUrl.trim().trimEnd('/')
        if (!url.contains("://")) url = "http://$url"
        url = ProviderHttp.effectiveUrl(url, config.scheme)
        if (url.endsWith(".php")) return url
        return url.removeSuffix("/c") + "/portal.php"
    }

    suspend fun handshake(client: OkHttpClient, config: StalkerProvider): String {
        val js = call(client, config, null, "type=stb&action=handshake", "stalker_handshake")
        // A missing token, a non-object answer or a token that gives no text all end in
        // stalker_auth_failed.
        return XtreamApi.text((js as? JsonObject)?.get("token")) ?: throw ProviderException("stalker_auth_failed")
    }

    suspend fun load(client: OkHttpClient, config: StalkerProvider): ProviderCatalog {
        val token = handshake(client, config)
        val profile = call(client, config, token, "type=stb&action=get_profile", "stalker_get_profile")
        // Only an object counts as a valid profile; anything else is reported as refused auth.
        if (profile !is JsonObject) throw ProviderException("stalker_auth_failed")
        // A non-array answer gives an empty map; in associate, a later genre with the same id
        // overwrites an earlier one.
        val genres = (call(client, config, token, "type=itv&action=get_genres", "stalker_get_genres") as? JsonArray ?: JsonArray(emptyList()))
            .mapNotNull { it as? JsonObject }
            .associate { XtreamApi.text(it["id"]) to XtreamApi.text(it["title"]) }
        // Channels sit under data in js; a missing or non-array value is treated as no channels.
        val data = (call(client, config, token, "type=itv&action=get_all_channels", "stalker_get_all_channels") as? JsonObject)?.get("data") as? JsonArray
        val channels = (data ?: JsonArray(emptyList())).mapNotNull { it as? JsonObject }.map { item ->
            val id = XtreamApi.text(item["id"]).orEmpty()
            val genre = XtreamApi.text(item["tv_genre_id"])
            CatalogChannel(
                id, XtreamApi.text(item["name"]) ?: id, XtreamApi.text(item["number"])?.toIntOrNull(), XtreamApi.text(item["logo"]),
                genre, genres[genre], XtreamApi.text(item["xmltv_id"]), XtreamApi.text(item["cmd"]).orEmpty(),
            )
        }
        // An empty list throws, so load never returns a catalog without channels.
        if (channels.isEmpty()) throw ProviderException("stalker_get_all_channels_empty")
        return ProviderCatalog(channels, emptyList(), emptyList(), emptyList(), null)
    }

    /** The playable URL of a channel's command, from a fresh token. */
    suspend fun createLink(client: OkHttpClient, config: StalkerProvider, cmd: String): String {
        val token = handshake(client, config)
        val js = call(client, config, token, "type=itv&action=create_link&cmd=" + URLEncoder.encode(cmd, "UTF-8"), "stalker_create_link")
        // A missing cmd throws. substringAfter falls back to the whole link, so "ffmpeg X" gives X
        // and a bare X stays X.
        val link = XtreamApi.text((js as? JsonObject)?.get("cmd")) ?: throw ProviderException("stalker_create_link_empty")
        // Commands carry a player prefix ("ffmpeg http://...").
        return link.substringAfter(' ', link).trim()
    }

    // The answer's "js" member; a refused device (401/403, or an error in js) throws "stalker_auth_failed".
    private suspend fun call(client: OkHttpClient, config: StalkerProvider, token: String?, query: String, call: String): JsonElement? {
        // LinkedHashMap keeps the headers in insertion order: Cookie first, then Authorization.
        val headers = LinkedHashMap<String, String>()
        // The trimmed MAC is URL-encoded, so its colons are sent as %3A.
        headers["Cookie"] = "mac=" + URLEncoder.encode(config.mac.trim(), "UTF-8")
        if (token != null) headers["Authorization"] = "Bearer $token"
        val body = try {
            // The address is rebuilt from config on every call, and JsHttpRequest=1-xml follows
            // the action query.
            ProviderHttp.get(client, apiUrl(config) + "?" + query + "&JsHttpRequest=1-xml", call, headers, config.scheme)
        } catch (e: ProviderException) {
            // Only codes of the form call name plus _http_401 or _http_403, such as
            // stalker_handshake_http_403, become auth failures; other failures are rethrown
            // unchanged.
            if (e.code == call + "_http_401" || e.code == call + "_http_403") throw ProviderException("stalker_auth_failed", e)
            throw e
        }
        val js = try {
            (Json.parseToJsonElement(body) as? JsonObject)?.get("js")
        } catch (e: IllegalArgumentException) {
            // Malformed JSON becomes the call name plus _failed, such as
            // stalker_get_genres_failed; kotlinx's SerializationException is an
            // IllegalArgumentException. A body that parses but is not an object gives a null js.
            throw ProviderException(call + "_failed", e)
        }
        // Any error member inside an object js counts as a refusal, whatever its value.
        if (js is JsonObject && js["error"] != null) throw ProviderException("stalker_auth_failed")
        return js
    }
}
