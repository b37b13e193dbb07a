/*
 * Launches MainActivity under Robolectric after the startup provider runs, then checks the start.
 * The app must have built its graph and set a CrashHandler as the default handler, and the
 * activity's content view must hold a composed ComposeView.
 */
package app.fenrivan.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CrashHandler;
import unnamed.MainViewModel;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appBuildsItsGraphAndMainActivityComposesItsContent() {
        // The boot screen's endless animations hold still, so that the main looper goes idle.
        unnamed.StillAnimations.install();
        Robolectric.setupContentProvider(InitializationProvider.class, "app.fenrivan.mobile.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's queued work before the checks read the state.
        ShadowLooper.idleMainLooper();

        MobileApp app = (MobileApp) activity.getApplication();
        assertNotNull(app.getGraph());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast needs the content's first child to be a ComposeView; otherwise the test fails
        // with a ClassCastException.
        ComposeView root = (ComposeView) content.getChildAt(0);
        assertTrue(root.getHasComposition());
        // The composed root lets the splash screen go.
        assertFalse(((MainViewModel) activity.viewModelHolder.getValue()).loading.getValue());
    }
}
