/*
 * Gathers the state the hero trailer needs and draws ChannelActionsContent inside the hero's box
 * scope.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember

// The home hero's autoplay preview (ChannelActionsContent kind 1): the hero title's trailer plays
// muted over the hero 2 s after it shows, where the hero_trailers and ui_motion settings allow it
// (AppComponents.loadTrailers); a preview that has ended stays off for that title.
object HeroPreview {
    @Composable
    fun BoxScope.Preview(repo: DataRepository, viewModel: BrowseViewModel, title: VodTitle?) {
        val settings by produceState<TrailerSettings?>(null) { value = repo.api.loadTrailers() }
        // status, playing and ended are keyed on title, so a new title starts idle, not playing
        // and not ended. muted is not keyed and carries over.
        val status = remember(title) { MutableValue(mutableStateOf<Any?>(TrailerStatus.IDLE)) }
        val playing = remember(title) { MutableValue(mutableStateOf<Any?>(false)) }
        val ended = remember(title) { MutableValue(mutableStateOf<Any?>(null)) }
        val muted = remember { MutableValue(mutableStateOf<Any?>(true)) }
        // settings is null until loadTrailers returns, so the preview is not allowed before then.
        // After that it needs both settings on and no end recorded.
        val allowed = settings?.let { it.trailersEnabled && it.motionEnabled } == true && ended.value == null
        val trailer = title?.let { viewModel.trailerOf(it) }
        val preview = ChannelActionsContent(allowed, trailer, title?.name, status, playing, ended, muted)
        // The box scope is wrapped in a ContentScope so that the lambda's scope parameter receives
        // it.
        ComposableLambdas.create(-5, preview, Composer.of(currentComposer)).invoke(ContentScope(this), currentComposer, 0)
    }
}
