/*
 * Copies the flag from each mode-change report into the helper's Compose state, so composables
 * that observe inPictureInPicture follow the activity. It holds the helper strongly for as long as
 * the activity keeps it registered.
 */
package unnamed;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

/**
 * Registered by PictureInPictureHelper on its activity: each picture-in-picture mode change is
 * written into the helper's inPictureInPicture state.
 */
public final class PipModeListener implements Consumer<PictureInPictureModeChangedInfo> {
    public final PictureInPictureHelper helper;

    public PipModeListener(PictureInPictureHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(PictureInPictureModeChangedInfo info) {
        this.helper.inPictureInPicture.setValue(Boolean.valueOf(info.isInPictureInPictureMode()));
    }
}
