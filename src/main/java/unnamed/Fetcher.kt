/*
 * Acts as a suspend function whose kind picks the work: kind 0 reads an Uploader's cached updates,
 * and any other kind refreshes them. open performs a blocking HTTP GET when source is an
 * OkHttpClient. source is cast on each call, so a source of the wrong type fails with
 * ClassCastException.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.Continuation
import okhttp3.OkHttpClient
import okhttp3.Request

// Merged by kind; the source is cast per kind. Kinds 0 and 1 read an Uploader's feed (0 the stored
// feed, 1 a fresh fetch); kind 2 opens guide URLs with an OkHttpClient (EpgRepository's open()).
class Fetcher(
    val source: Any?,
    val continuation: Continuation<*>?,
    val kind: Byte,
) : suspend () -> List<UpdateInfo> {

    override suspend fun invoke(): List<UpdateInfo> = when (kind.toInt()) {
        0 -> (source as Uploader).cached()
        else -> (source as Uploader).refresh()
    }

    // Blocking GET of url; the caller reads and closes the body stream. An error answer or a
    // failed call throws IOException.
    fun open(url: String): InputStream {
        // A guide on a portal that has fallen back to http is fetched over http too.
        val response = (source as OkHttpClient).newCall(Request.Builder().url(ProviderHttp.fallenBack(url)).build()).execute()
        // The failed response is closed here, because the caller never receives it.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP " + response.code + " for " + url)
        }
        // The body stays open, and so does the response behind it, until the caller closes the
        // stream.
        return response.body!!.byteStream()
    }
}
