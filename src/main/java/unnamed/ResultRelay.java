/*
 * On a controller result, submits the controller info to the host's ResultStore and, when a
 * ResultReceiver was supplied, attaches a ResultCallbackAdapter to the returned future.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class ResultRelay implements ResultListener {
    public final ResultHost service;
    public final Bundle extras;
    public final ResultReceiver receiver;

    public ResultRelay(final ResultHost service, final SessionCommand options, final Bundle extras, final ResultReceiver receiver) {
        this.service = service;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public final void onResult(final MediaSession.ControllerInfo data) {
        final ResultStore store = this.service.store;
        if (extras == null) {
            final Bundle bundle = Bundle.EMPTY;
        }
        final ListenableFuture future = store.submit(data);
        final ResultReceiver receiver = this.receiver;
        // Without a receiver the work is still submitted but no one is told its outcome; with one,
        // directExecutor runs the adapter on the thread that completes the future.
        if (receiver != null) {
            future.addListener(new ResultCallbackAdapter(future, receiver, (byte)26), MoreExecutors.directExecutor());
        }
    }
}
