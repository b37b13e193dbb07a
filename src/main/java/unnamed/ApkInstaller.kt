/*
 * Downloads an update APK into the cache, checks it and hands it to the system PackageInstaller,
 * publishing Idle, Verifying and Installing through installState. downloadAndInstall drives the
 * whole path: it clears the cache folder, downloads with FileDownloader, compares size and SHA-256
 * with the UpdateInfo, then reads the archive's package name, version code and signers before
 * commitInstall streams the file into an install session. sessionId is shared by commitInstall and
 * abandonSession, so a write that fails can abandon the session it opened. The final install
 * outcome is not returned; it arrives later as a broadcast to InstallStatusReceiver.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.fenrivan.sideload.InstallStatusReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import kotlin.jvm.internal.Ref

class ApkInstaller(
    val context: Context,
    val downloader: ComponentFactory,
    val installScope: CoroutineScope,
) {

    var currentTask: InstallTask? = null

    /**
     * Volatile so that a session id written while committing is visible to abandonSession when it
     * runs on another thread.
     */
    @Volatile
    var sessionId: Int? = null

    val installStateFlow = MutableStateFlow<Any>(Idle)
    val installState: StateFlow<Any> = installStateFlow.asStateFlow()

    init {
        // Starts a ScopedTask in installScope as soon as the installer is constructed, handing it
        // this installer.
        installScope.launch { ScopedTask(this@ApkInstaller, null, 14).invoke(this) }
    }

    fun abandonSession() {
        // The id is copied and the field cleared before the call, so a second call finds null and
        // does not abandon the same session again; a SecurityException from the installer is
        // swallowed so this cleanup never throws.
        val id = sessionId
        if (id != null) {
            sessionId = null
            try {
                context.packageManager.packageInstaller.abandonSession(id)
            } catch (_: SecurityException) {
            }
        }
    }

    fun clearUpdates() {
        // downloadAndInstall calls this before every download, so a half-written APK from an
        // earlier attempt never survives into a new one.
        File(context.cacheDir, "updates").deleteRecursively()
    }

    @Throws(IOException::class)
    fun commitInstall(update: UpdateInfo, file: File) {
        val packageInstaller = context.packageManager.packageInstaller
        // A full install of one APK, sized from the file up front and limited to the fixed package
        // name set below.
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName("app.fenrivan.mobile")
        params.setSize(file.length())
        params.setInstallReason(PackageManager.INSTALL_REASON_USER)
        if (Build.VERSION.SDK_INT >= 31) {
            Api31Helper.configureSession(params)
        }
        // The id is stored before any bytes are written, so that downloadAndInstall can abandon
        // the session if openWrite or the copy throws an IOException.
        val createdId = packageInstaller.createSession(params)
        sessionId = createdId
        packageInstaller.openSession(createdId).use { session ->
            session.openWrite("base.apk", 0L, file.length()).use { output ->
                FileInputStream(file).use { input -> input.copyTo(output) }
                // fsync forces the written bytes to storage before the session is committed.
                session.fsync(output)
            }
            // The cached file is removed once its bytes are in the session.
            file.delete()
            installStateFlow.value = Installing
            val intent = Intent(context, InstallStatusReceiver::class.java)
                .setPackage(context.packageName)
                .putExtra("app.fenrivan.sideload.SESSION", createdId)
            // The installer fills in the status extras, so the intent must stay mutable on API 31+.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
            // Using the session id as the request code gives each session its own PendingIntent,
            // so FLAG_UPDATE_CURRENT cannot overwrite another session's extras.
            val intentSender = PendingIntent.getBroadcast(context, createdId, intent, flags).intentSender
            // commit returns at once; the result is delivered to InstallStatusReceiver with the
            // session id in the extras.
            session.commit(intentSender)
        }
    }

    fun getUnknownSourcesIntent(): Intent? {
        return try {
            // Opens the setting that lets this app install unknown apps; null when no activity
            // resolves it or when resolving throws.
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.fromParts("package", context.packageName, null))
                .takeIf { it.resolveActivity(context.packageManager) != null }
        } catch (_: RuntimeException) {
            null
        }
    }

    // Downloads the update, checks size, digest, package, version and signer, then starts the install.
    // Returns null once the install has been committed.
    suspend fun downloadAndInstall(update: UpdateInfo): Failed? {
        clearUpdates()
        val updatesDir = File(context.cacheDir, "updates")
        updatesDir.mkdirs()
        // The file name is the text after the URL's last '/', so ".../app-1106.apk" gives
        // "app-1106.apk"; a URL without '/' is used whole.
        val apkFile = File(updatesDir, update.url.substringAfterLast('/', update.url))
        val lastProgress = Ref.IntRef()
        lastProgress.element = -1
        val result = FileDownloader(downloader() as OkHttpClient)
            .download(update, apkFile, DownloadProgressListener(lastProgress, this, 22))
        if (result is DownloadFailure) {
            return Failed(result.reason)
        }
        // Any result that is not DownloadFailure is cast to DownloadSuccess, and the cast throws
        // if it is neither.
        val success = result as DownloadSuccess
        installStateFlow.value = Verifying
        val size = success.size
        val digest = success.sha256
        val expectedSize = update.size
        val mismatch = FailureReason.MISMATCH
        // Without a declared size the download may be at most 150 MiB.
        var failure: FailureReason? =
            if (size > 0L && size <= (expectedSize ?: 157286400L) && (expectedSize == null || size == expectedSize)) {
                val hex = update.sha256
                // A digest that does not match hexPattern gives null, which counts as a mismatch;
                // otherwise every two characters make one byte, e.g. "1f" gives (1 shl 4) or 15 =
                // 31.
                val expected = if (!UpdateVerifier.hexPattern.matches(hex)) {
                    null
                } else {
                    ByteArray(hex.length / 2) { index ->
                        val high = "0123456789abcdef".indexOf(hex[index * 2]) shl 4
                        ("0123456789abcdef".indexOf(hex[index * 2 + 1]) or high).toByte()
                    }
                }
                // MessageDigest.isEqual compares the whole arrays; arrays of different lengths are
                // not equal.
                if (expected != null && MessageDigest.isEqual(expected, digest)) null else mismatch
            } else {
                mismatch
            }
        if (failure == null) {
            val packageManager = context.packageManager
            val sdk = Build.VERSION.SDK_INT
            // The installed package is read with the same flags, so signerSet reads the same kind
            // of signer data from both packages.
            val flags = if (sdk >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
            val archiveInfo = packageManager.getPackageArchiveInfo(apkFile.path, flags)
            val packageName = archiveInfo?.packageName
            val versionCode: Long? = if (archiveInfo != null) {
                if (sdk >= 28) Api28Helper.longVersionCode(archiveInfo) else archiveInfo.versionCode.toLong()
            } else {
                null
            }
            // null when the signers cannot be compared
            val sameSigner: Boolean? = if (archiveInfo != null) {
                try {
                    val installedInfo = packageManager.getPackageInfo(context.packageName, flags)
                    val installedSigners = signerSet(installedInfo)
                    val archiveSigners = signerSet(archiveInfo)
                    if (installedSigners.isNullOrEmpty() || archiveSigners.isNullOrEmpty()) {
                        null
                    } else {
                        // Passes when at least one signer of the archive is also a signer of the
                        // installed app.
                        archiveSigners.any { installedSigners.contains(it) }
                    }
                } catch (_: PackageManager.NameNotFoundException) {
                    null
                }
            } else {
                null
            }
            val targetVersion = update.versionCode
            // Example: an archive and an update that both report 1106 pass, while 1105 fails;
            // signers that cannot be compared (null) still pass, and only a proven difference
            // (false) fails.
            failure = if (packageName == "app.fenrivan.mobile" && versionCode != null && versionCode == targetVersion &&
                targetVersion > 1105L && sameSigner != false
            ) {
                null
            } else {
                mismatch
            }
        }
        if (failure != null) {
            apkFile.delete()
            return Failed(failure)
        }
        try {
            commitInstall(update, apkFile)
        } catch (_: IOException) {
            apkFile.delete()
            abandonSession()
            return Failed(FailureReason.INSTALL)
        }
        return null
    }

    companion object {
        @JvmField
        val events = MutableSharedFlow<Any>(extraBufferCapacity = 8)

        @JvmStatic
        fun signerSet(info: PackageInfo): Set<String>? {
            val signers: Array<Signature>? = if (Build.VERSION.SDK_INT >= 28) {
                info.signingInfo?.apkContentsSigners
            } else {
                info.signatures
            }
            // Signers become their character strings, so sets compare by value; null when the
            // package info carries no signer array.
            return signers?.map { it.toCharsString() }?.toSet()
        }
    }
}
