package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The settings page (what SettingsActions.openSettings opens): its sections in a scrolling column
 * (ComponentsKt.screen), each under its title in a group, with what they need from the app's graph.
 */
object SettingsPage {
    @JvmStatic
    @Composable
    fun Page(graph: AppComponents) {
        val context = LocalContext.current

        // About and update: the release feed's newest version above this one, and the installer's state.
        val update by produceState<UpdateInfo?>(null, graph) { value = ScopedTask(graph, null, 2).invoke(null) as UpdateInfo? }
        val installState by graph.apkInstaller.installState.collectAsState()
        val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
        val onInstall = remember(update) { xi1 { action -> update?.let { InstallActionHandler(graph, it)(action) } } }
        val openStore = remember {
            object : vi1 {
                override fun invoke(): Any? = context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }

        val sections = listOf(
            // The language, backup, parental lock and profile sections join here, each a title
            // and its section's body.
            "About" to SettingsContentLambda(
                true, update?.let { UpdateCheckResult.of(it) }, DeviceInfo(), null, deviceId, installState as InstallState, onInstall, openStore,
            ),
        )
        ComponentsKt.screen(null, PageBody(sections), currentComposer, 0)
    }

    /** The page's column: each section's title, then its body in a group. */
    private class PageBody(val sections: List<Pair<String, Any>>) : Function3<Any?, androidx.compose.runtime.Composer, Int, Any?> {
        override fun invoke(column: Any?, composer: androidx.compose.runtime.Composer, changed: Int): Any? {
            for ((title, body) in sections) {
                composer.startMovableGroup(title.hashCode(), title)
                ComponentsKt.sectionTitle(StringResources.translate(title, null), null, composer, 0)
                ComponentsKt.group(null, SectionBody(body), composer, 0, 1)
                composer.endMovableGroup()
            }
            return Unit
        }
    }

    /** A section's body, handed the shared components' column scope and the code's composer. */
    private class SectionBody(val body: Any) : Function3<Any?, androidx.compose.runtime.Composer, Int, Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(column: Any?, composer: androidx.compose.runtime.Composer, changed: Int): Any? =
            (body as Function3<Any?, Any?, Any?, Any?>).invoke(pc0.a, Composer.of(composer), changed)
    }
}
