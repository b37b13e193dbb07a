/*
 * parse walks the trimmed lines once, pairing each URL line with the #EXTINF line before it and
 * sorting entries into channels, films and episodes by URL. Series are kept one per title in
 * first-seen order, and the header gives the guide URL. A playlist that yields no entries throws.
 */
package unnamed

import okhttp3.OkHttpClient

/**
 * Reads an M3U playlist: the header's guide URL (url-tvg or x-tvg-url) and its entries. Entries
 * whose URL has a /movie/ path are films, /series/ paths are episodes ("Name S01 E02"), the rest
 * channels.
 */
object M3uPlaylist {
    private val attribute = Regex("([A-Za-z0-9-]+)=\"([^\"]*)\"")
    private val episodeName = Regex("^(.*?)\\s*S(\\d+)\\s*E(\\d+)\\s*$", RegexOption.IGNORE_CASE)

    suspend fun load(client: OkHttpClient, config: M3uProvider): ProviderCatalog =
        parse(ProviderHttp.get(client, config.url.trim(), "m3u_playlist"))

    fun parse(text: String): ProviderCatalog {
        val lines = text.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.toList()
        // A missing #EXTM3U header on the first non-blank line throws the same code as an empty
        // playlist.
        if (lines.isEmpty() || !lines[0].startsWith("#EXTM3U")) throw ProviderException("m3u_playlist_empty")
        val header = attributes(lines[0])
        val channels = ArrayList<CatalogChannel>()
        val movies = ArrayList<VodItem>()
        val series = LinkedHashMap<String, VodItem>()
        val episodes = ArrayList<Episode>()
        var info: String? = null
        for (line in lines.drop(1)) {
            if (line.startsWith("#EXTINF")) {
                info = line
                continue
            }
            // Other directives are skipped without clearing info, so a tag line between #EXTINF
            // and its URL doesn't separate them.
            if (line.startsWith("#")) continue
            // A URL with no #EXTINF before it gets a bare one, so its name is the URL itself.
            val extinf = info ?: "#EXTINF:-1,$line"
            info = null
            val attrs = attributes(extinf.substringBefore(','))
            // The name follows the last comma outside the quoted attributes.
            val name = extinf.substring(extinf.lastIndexOf('"').coerceAtLeast(0)).substringAfter(',', line).trim()
            val group = attrs["group-title"]?.takeIf { it.isNotEmpty() }
            val logo = attrs["tvg-logo"]?.takeIf { it.isNotEmpty() }
            when {
                line.contains("/movie/") -> movies.add(VodItem(line, name, logo, group, group, null, null, null, line))
                line.contains("/series/") -> {
                    val match = episodeName.find(name)
                    // Example: "Show S02 E05" gives title Show, season 2, episode 5. A name
                    // without the pattern is its own title, in season 1, numbered one past the
                    // episodes already counted under that title.
                    val title = match?.groupValues?.get(1)?.takeIf { it.isNotEmpty() } ?: name
                    series.getOrPut(title) { VodItem(title, title, logo, group, group, null, null, null, null) }
                    episodes.add(
                        Episode(
                            title, match?.groupValues?.get(2)?.toInt() ?: 1, match?.groupValues?.get(3)?.toInt() ?: episodes.count { it.seriesId == title } + 1,
                            line, name, line, attrs["tvg-duration"]?.toDoubleOrNull(),
                        ),
                    )
                }
                else -> channels.add(
                    CatalogChannel(
                        line, name, attrs["tvg-chno"]?.toIntOrNull(), logo, group, group,
                        attrs["tvg-id"]?.takeIf { it.isNotEmpty() }, line,
                    ),
                )
            }
        }
        if (channels.isEmpty() && movies.isEmpty() && episodes.isEmpty()) throw ProviderException("m3u_playlist_empty")
        val epgUrl = (header["url-tvg"] ?: header["x-tvg-url"])?.split(',')?.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
        return ProviderCatalog(channels, movies, series.values.toList(), episodes, epgUrl)
    }

    private fun attributes(text: String): Map<String, String> =
        attribute.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
}
