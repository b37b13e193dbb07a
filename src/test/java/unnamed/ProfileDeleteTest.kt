/*
 * Checks that deleting a profile removes it from the stored list and takes its own data with it,
 * while the other profile's data stays. The first test seeds the settings repository directly,
 * runs the confirm action and then deletes the id the action handed back. The second test switches
 * the profile in use by saving the profile list through ProviderSettings. The favourites and
 * hidden-group reads then follow whichever profile is active.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileDeleteTest {

    @Test
    fun aConfirmedDeleteRemovesTheProfileAndNothingOfTheOthers() = runBlocking {
        val store = (RuntimeEnvironment.getApplication() as MobileApp).graph.settingsRepository
        val favourites = ListSerializer(String.serializer())
        // Kids is the active profile here, so the check below also covers the active id moving to
        // the remaining profile once kids is deleted.
        store.put("profiles", Profiles.serializer(), Profiles(listOf("default", "kids"), "kids"), store.dataStore)
        store.write("favourites", favourites, listOf("cartoons"), "kids")
        store.write("favourites", favourites, listOf("news.one"), "default")

        val pending: MutableState<Any?> = mutableStateOf(ProfileItem("kids", "Kids"))
        var deleted: ProfileItem? = null
        // Invoking the action clears the pending item and passes it to the callback; the stored
        // data is only removed by the separate delete call.
        ProfileDeleteAction(pending, { deleted = it as ProfileItem }, null, pending.value as ProfileItem, 5).invoke()
        assertNull(pending.value)
        ProfileDeleteAction.delete(store, deleted!!.id)

        assertEquals(Profiles(listOf("default"), "default"), store.get("profiles", Profiles.serializer(), store.dataStore))
        // After the delete, the kids key reads back as null, not as an empty list.
        assertNull(store.read("favourites", favourites, "kids"))
        assertEquals(listOf("news.one"), store.read("favourites", favourites, "default"))
    }

    // Favourites and hidden groups are the profile in use's: another profile has none of them,
    // and they go with their profile.
    @Test
    fun favouritesAndHiddenGroupsAreTheProfileInUsesAndGoWithIt() = runBlocking {
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        val playback = graph.playbackRepository
        val groups = graph.libraryRepository
        // Saves both profiles with the given id as active; the repositories below then read and
        // write under that profile.
        fun use(id: String) = runBlocking { ProviderSettings(graph).saveProfile(Profiles(listOf("default", "kids"), id)) }
        use("kids")
        playback.saveFavourites(playback.loadFavourites().toggle("live:101"))
        groups.saveSelection(ChannelSelection().toggled("Sports"))
        use("default")
        assertEquals(emptyList<String>(), playback.loadFavourites().keys)
        assertFalse(groups.hiddenEntries().hides("live:103", "Sports"))
        use("kids")
        assertEquals(listOf("live:101"), playback.loadFavourites().keys)
        assertTrue(groups.hiddenEntries().hides("live:103", "Sports"))
        ProfileDeleteAction.delete(graph.settingsRepository, "kids")
        // Making the deleted id active again shows none of its old favourites or hidden groups, so
        // the delete removed them and did not just hide them.
        use("kids")
        assertEquals(emptyList<String>(), playback.loadFavourites().keys)
        assertFalse(groups.hiddenEntries().hides("live:103", "Sports"))
    }
}
