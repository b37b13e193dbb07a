package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The provider clients' GET: the body text, or a ProviderException worded for the call. */
object ProviderHttp {

    suspend fun get(client: OkHttpClient, url: String, call: String, headers: Map<String, String> = emptyMap()): String =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url)
            for ((name, value) in headers) request.header(name, value)
            try {
                client.newCall(request.build()).execute().use { response ->
                    if (!response.isSuccessful) throw ProviderException("${call}_http_${response.code}")
                    val body = response.body?.string().orEmpty()
                    if (body.isBlank()) throw ProviderException("${call}_empty")
                    body
                }
            } catch (e: ProviderException) {
                throw e
            } catch (e: IOException) {
                throw ProviderException("provider_unreachable", e)
            } catch (e: IllegalArgumentException) {
                // An address OkHttp can't read is no reachable portal either.
                throw ProviderException("provider_unreachable", e)
            }
        }
}
