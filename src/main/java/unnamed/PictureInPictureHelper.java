/*
 * Tracks whether the activity is in picture-in-picture mode as Compose state. It also holds the
 * support flag and the active flag that the player side sets. The constructor reads the device
 * feature and the current mode once, then registers a mode-change listener and a lifecycle
 * observer. Both write the same MutableState, so composables that read inPictureInPicture
 * recompose on each change, whether it is reported live or read again on start.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.app.PictureInPictureParamsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.fenrivan.mobile.MainActivity;

/**
 * MainActivity's picture-in-picture state. supported says whether the device offers the mode;
 * active is set while the player wants the activity to shrink into a window when the user leaves
 * it. The listener and the observer keep inPictureInPicture true to the activity; MainActivity
 * removes both in onDestroy.
 */
public final class PictureInPictureHelper {
    public final MainActivity activity;
    public final boolean supported;
    public boolean active;
    public final MutableState<Boolean> inPictureInPicture;
    public final PipModeListener pipListener;
    public final LifecycleEventObserver lifecycleObserver;

    public PictureInPictureHelper(MainActivity activity) {
        this.activity = activity;
        // Read once and fixed for the helper's life; PipEffect returns early when it is false.
        this.supported = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        // Structural equality means writing an equal Boolean again does not invalidate readers.
        this.inPictureInPicture = SnapshotStateKt.mutableStateOf(Boolean.valueOf(activity.isInPictureInPictureMode()), SnapshotStateKt.structuralEqualityPolicy());
        this.pipListener = new PipModeListener(this);
        // Mode changes are reported only while the activity lives; on each start the state is
        // read again from the activity, which may have been recreated inside the window.
        this.lifecycleObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                this.inPictureInPicture.setValue(Boolean.valueOf(this.activity.isInPictureInPictureMode()));
            }
        };
        activity.addOnPictureInPictureModeChangedListener(this.pipListener);
        activity.getLifecycle().addObserver(this.lifecycleObserver);
    }

    /**
     * Sets no options, so the window uses the platform defaults; PipEffect sets the aspect ratio
     * on the activity directly.
     */
    public final PictureInPictureParamsCompat buildParams() {
        return new PictureInPictureParamsCompat.Builder().build();
    }
}
