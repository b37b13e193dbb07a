/*
 * Unit-tests the plain rules of ChannelSelection and ChannelGroupsEditor.newSince over a fixed
 * list of four groups, with no screen or store involved.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// The groups editor's rules (ChannelSelection, ChannelGroupsEditor): keep or hide, the order and
// its reset, and what is new since the last visit.
class ChannelGroupRulesTest {
    /**
     * The provider's order, which every filter and ordering result is compared against.
     */
    private val groups = listOf("News", "Sports", "Films", "Kids")

    @Test
    fun hideModeLeavesOutWhatIsHiddenKeepModeShowsOnlyWhatIsKeptAndEachKeepsItsOwnList() {
        // A fresh selection starts in hide mode, so toggling Sports puts it on the hidden list.
        val hidden = ChannelSelection().toggled("Sports")
        assertEquals(listOf("News", "Films", "Kids"), groups.filter { hidden.shows(it) })
        // hides takes a channel key and its group, and only the group decides here.
        assertTrue(hidden.hides("sports.one", "Sports"))
        assertFalse(hidden.hides("news.one", "News"))

        // Nothing kept yet: everything still shows.
        val keeping = hidden.withMode(true)
        assertEquals(groups, groups.filter { keeping.shows(it) })
        assertFalse(keeping.isChosen("Sports"))
        val kept = keeping.toggled("Films")
        assertEquals(listOf("Films"), groups.filter { kept.shows(it) })
        assertTrue(kept.hides("news.one", "News"))
        // A pattern keeps the groups that contain it, in any case.
        assertEquals(listOf("Films", "Kids"), groups.filter { kept.withPattern("KID").shows(it) })

        // Back to hide: the hidden list is where it was left.
        val back = kept.withMode(false)
        assertEquals(listOf("Sports"), back.hiddenGroups)
        assertEquals(listOf("Films"), back.keptGroups)
        assertEquals(listOf("News", "Films", "Kids"), groups.filter { back.shows(it) })
    }

    @Test
    fun groupsArePinnedAndMovedByOnePlaceWithinTheListAndResetToTheProvidersOrder() {
        // The last argument picks the move, as the calls below show: 0 pins a group to the top, 1
        // moves it up one place and 2 moves it down one place.
        val pinned = ChannelSelection().moved(groups, "Films", 0)
        assertEquals(listOf("Films", "News", "Sports", "Kids"), pinned.ordered(groups))
        // News, now second, moves down one place past Sports.
        val down = pinned.moved(groups, "News", 2)
        assertEquals(listOf("Films", "Sports", "News", "Kids"), down.ordered(groups))
        // The first cannot go up and the last cannot go down.
        assertEquals(down.ordered(groups), down.moved(groups, "Films", 1).ordered(groups))
        assertEquals(down.ordered(groups), down.moved(groups, "Kids", 2).ordered(groups))
        // A group the provider added later comes after the ordered ones.
        assertEquals(listOf("Films", "Sports", "News", "Kids", "Music"), down.ordered(groups + "Music"))

        // resetOrder drops only the order; the toggled Kids stays hidden.
        val reset = down.toggled("Kids").resetOrder()
        assertEquals(groups, reset.ordered(groups))
        assertEquals(listOf("Kids"), reset.hiddenGroups)
    }

    @Test
    fun newGroupsAreThoseNotSeenAtTheLastVisitAndNoneAtTheFirst() {
        // null means there was no earlier visit, so nothing counts as new; Gone was seen before
        // but is no longer offered, and it is not reported.
        assertEquals(emptyList<String>(), ChannelGroupsEditor.newSince(null, groups))
        assertEquals(listOf("Films", "Kids"), ChannelGroupsEditor.newSince(listOf("News", "Sports", "Gone"), groups))
    }
}
