/*
 * Binder-style interface with one call that delivers a command Bundle together with an
 * IMediaController stub. Implementations may throw RemoteException when the call crosses
 * processes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.media3.session.IMediaController;

public interface SessionCommandCallback extends IInterface {
    void onCommand(IMediaController controllerStub, Bundle cmd) throws RemoteException;
}
