/*
 * Single-activity host for the Compose UI. onCreate installs the splash screen, turns on
 * edge-to-edge drawing, registers appStateListener on the process-wide lifecycle, creates the
 * picture-in-picture helper and sets the composed content. onDestroy removes that observer and the
 * helper's listener and lifecycle observer, so registrations added in onCreate must be undone
 * there. onUserLeaveHint enters picture-in-picture by hand on versions before Android 12. The view
 * model is created lazily, and getGraph reaches the application's shared component graph.
 */
package app.fenrivan.mobile;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.PipModeListener;
import unnamed.PictureInPictureHelper;
import unnamed.StyleLambda;
import unnamed.AppComponents;
import unnamed.MainContent;
import unnamed.ActivityAction;
import unnamed.AppForegroundObserver;
import unnamed.ViewModelInitializer;

public final class MainActivity extends ComponentActivity {
    public static final int DEFAULT_VALUE;
    public final AppForegroundObserver appStateListener;
    /**
     * Assigned in onCreate; onDestroy and onUserLeaveHint throw
     * UninitializedPropertyAccessException if they run while it is still null.
     */
    public PictureInPictureHelper pictureInPicture;
    public final Lazy viewModelHolder;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainActivity() {
        ViewModelInitializer viewModelInitializer = new ViewModelInitializer(this, (byte) 5);
        // The view model is not created here; it is built on the first getValue and reused after
        // that.
        this.viewModelHolder = LazyKt.lazy(viewModelInitializer);
        this.appStateListener = new AppForegroundObserver(this);
    }

    public final AppComponents getGraph() {
        // Casts the application, so this only works when MobileApp is the application class; it
        // also throws if MobileApp.onCreate has not yet built the graph.
        return ((MobileApp) getApplication()).getGraph();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen must be installed before super.onCreate. The keep condition
        // decides how long the splash stays on screen.
        SplashScreen splashScreen = SplashScreen.Companion.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(new ActivityAction(this, (byte) 15));
        super.onCreate(savedInstanceState);
        // Both bars follow the system's dark mode, with transparent scrims.
        SystemBarStyle statusBarStyle = SystemBarStyle.Companion.auto(0, 0, new StyleLambda((byte) 24));
        SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.auto(0, 0, new StyleLambda((byte) 24));
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // ProcessLifecycleOwner lives as long as the process, so this observer must be removed in
        // onDestroy or the process lifecycle would keep this activity referenced after it is
        // destroyed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.appStateListener);
        this.pictureInPicture = new PictureInPictureHelper(this);
        MainContent content = new MainContent(this, (byte) 0);
        ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(-1047229836, true, content);
        // On reuse, setContent replaces the composition of the attached ComposeView; otherwise it
        // tags the lifecycle, view model store and saved state owners on the decor view and sets
        // a new ComposeView as the content view.
        ComponentActivityKt.setContent(this, null, (Function2) composable);
    }

    @Override
    public final void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this.appStateListener);
        PictureInPictureHelper helper = this.pictureInPicture;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictureInPicture");
            throw null;
        }
        // The helper registered its picture-in-picture listener and lifecycle observer on this
        // activity; both are detached before super.onDestroy.
        MainActivity mainActivity = helper.activity;
        PipModeListener pipListener = helper.pipListener;
        mainActivity.removeOnPictureInPictureModeChangedListener(pipListener);
        mainActivity.getLifecycle().removeObserver(helper.lifecycleObserver);
        super.onDestroy();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        PictureInPictureHelper helper = this.pictureInPicture;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictureInPicture");
            throw null;
        }
        // Before Android 12 (API 31) the activity itself must call enterPictureInPictureMode when
        // the user leaves; this happens only when the helper reports both supported and active.
        if (helper.supported && helper.active && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Any failure to enter picture-in-picture is swallowed, so leaving the app never
            // crashes it.
            try {
                helper.activity.enterPictureInPictureMode(helper.buildParams());
                return;
            } catch (Throwable unused) {
                return;
            }
        }
    }
}
