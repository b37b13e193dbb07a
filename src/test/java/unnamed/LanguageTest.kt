/*
 * Checks that a language picked through SelectCallback is written to the settings repository of
 * the app's graph: it reads "en" before the pick and "de" after.
 */
package unnamed

import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun thePickedLanguageIsStoredAndReadBack() = runBlocking {
        val store = (RuntimeEnvironment.getApplication() as MobileApp).graph.settingsRepository
        assertEquals("en", Languages.selected(store))
        // Invoking the callback hands the "de" option to the lambda, which blocks until
        // Languages.select has stored it.
        SelectCallback({ runBlocking { Languages.select(store, it as LanguageOption) } }, Languages.ALL.first { it.code == "de" }, 27).invoke()
        assertEquals("de", Languages.selected(store))
    }
}
