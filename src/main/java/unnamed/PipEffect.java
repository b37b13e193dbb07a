/*
 * A coroutine effect body. Each run first records on the helper whether picture-in-picture is
 * wanted. When the video is revealed, has a known ratio and the API level is 26 or higher, it then
 * pushes the video's aspect ratio to the activity. The ratio is read from the playback state's
 * LoadState once per run.
 */
package unnamed;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The player screen's picture-in-picture effect: the activity may shrink into a window only while
 * the video plays with nothing blocking it, and the window takes the video's aspect ratio.
 */
public final class PipEffect implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PictureInPictureHelper helper;
    public final boolean revealed;
    public final State playback;
    public final Continuation continuation;

    public PipEffect(PictureInPictureHelper helper, boolean revealed, State playback, Continuation continuation) {
        this.helper = helper;
        this.revealed = revealed;
        this.playback = playback;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        PictureInPictureHelper helper = this.helper;
        // A null helper is what PipLocals gives where no activity provides one; in that case
        // nothing is written.
        if (helper == null || !helper.supported) {
            return Unit.INSTANCE;
        }
        // Written even when revealed is false, so hiding the video clears the request.
        helper.active = this.revealed;
        Float aspectRatio = ((LoadState) this.playback.getValue()).aspectRatio;
        if (this.revealed && aspectRatio != null && Build.VERSION.SDK_INT >= 26) {
            // The platform takes ratios between 1:2.39 and 2.39:1 only.
            int thousandths = Math.round(Math.max(419F, Math.min(2390F, aspectRatio * 1000F)));
            // A 16:9 ratio (1.7778) gives 1778/1000, 3.0 is clamped to 2390/1000 and 0.3 to
            // 419/1000. The floor is 419 rather than 418 because 418/1000 would fall just below
            // 1/2.39.
            helper.activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setAspectRatio(new Rational(thousandths, 1000)).build());
        }
        return Unit.INSTANCE;
    }
}
