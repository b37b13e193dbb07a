package unnamed

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class DetailWatchTest : XtreamPlayerTests() {
    // Behind the licence, over the stand-in's Xtream catalogue: a title's page from its rail card.
    private fun page(title: String): ComposedScreen {
        val screen = browse()
        screen.waitFor("the rails") { title in it }
        screen.click(title)
        return screen
    }

    private fun seriesPage() = page("Coastline")

    private fun playing(path: String) = graph.player.value.request?.url?.endsWith(path) == true

    // Watch names the series' first episode and plays the stream the provider gives it.
    @Test
    fun aSeriesWatchPlaysTheEpisodeItNames() {
        val screen = seriesPage()
        screen.waitFor("Watch naming the first episode") { "▶  Watch · S1 E1" in it }
        screen.click("▶  Watch · S1 E1")
        screen.waitFor("the player opening S1 E1") { playing("/series/demo/secret/301.mp4") }
    }

    // The page shows one season at a time with its own episodes; a season picked shows its own,
    // and a tapped episode plays.
    @Test
    fun eachSeasonShowsItsOwnEpisodesAndATappedOnePlays() {
        val screen = seriesPage()
        screen.waitFor("season 1's episodes") { "Season 1 · 1 episode" in it && "1. Coastline S01 E01" in it && "1. Coastline S02 E01" !in it }
        screen.click("Season 2")
        screen.waitFor("season 2's episodes") { "Season 2 · 1 episode" in it && "1. Coastline S02 E01" in it && "1. Coastline S01 E01" !in it }
        screen.click("1. Coastline S02 E01")
        screen.waitFor("the player opening S2 E1") { playing("/series/demo/secret/302.mp4") }
    }
}
