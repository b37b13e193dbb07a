/*
 * Downloads an update on the IO dispatcher and returns a sealed result: DownloadSuccess with the
 * byte count and SHA-256 digest, or DownloadFailure with a reason. Bytes are hashed and written in
 * the same loop, so the digest covers exactly what reached the file. An HTTP error, a missing body
 * or an IOException gives NETWORK; an oversize file gives MISMATCH.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

sealed interface DownloadResult

class DownloadSuccess(val size: Long, val sha256: ByteArray) : DownloadResult

class DownloadFailure(val reason: FailureReason) : DownloadResult

// Downloads an update file with the installer's client, hashing it with SHA-256 as it is written.
class FileDownloader(val client: OkHttpClient) {

    // Progress is reported in percent of the response length, or of the declared size when the
    // server sends none. A file longer than the declared size (150 MiB without one) is refused.
    suspend fun download(update: UpdateInfo, file: File, progress: (Int) -> Unit): DownloadResult =
        withContext(Dispatchers.IO) {
            val limit = update.size ?: 157286400L
            try {
                // use closes the response on every exit, including the early returns inside it.
                client.newCall(Request.Builder().url(update.url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        // isSuccessful is false for any status outside 200 to 299.
                        return@withContext DownloadFailure(FailureReason.NETWORK)
                    }
                    val body = response.body ?: return@withContext DownloadFailure(FailureReason.NETWORK)
                    // A content length of 0 or -1 (unknown) falls back to the declared size, then
                    // to -1, which turns progress reporting off.
                    val total = body.contentLength().takeIf { it > 0L } ?: update.size ?: -1L
                    val digest = MessageDigest.getInstance("SHA-256")
                    var size = 0L
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(65536)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                size += read
                                // The limit is checked before the chunk is hashed or written, so
                                // the chunk that crosses it reaches neither.
                                if (size > limit) {
                                    return@withContext DownloadFailure(FailureReason.MISMATCH)
                                }
                                digest.update(buffer, 0, read)
                                output.write(buffer, 0, read)
                                // The product is computed in Long before dividing, so large files
                                // do not overflow: 30 MiB of a 120 MiB total reports 25.
                                if (total > 0L) progress((size * 100L / total).toInt())
                            }
                        }
                    }
                    // The digest is only returned here; nothing in this method compares it.
                    DownloadSuccess(size, digest.digest())
                }
            } catch (e: IOException) {
                // Any IOException, whether from the call, a read or a write, maps to NETWORK.
                DownloadFailure(FailureReason.NETWORK)
            }
        }
}
