/*
 * Packs one remote call into an object, to be sent later against a session; binder failures
 * surface as RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/** One call to the remote session, sent with the call's sequence number. */
public interface RemoteCallDispatch {
    void dispatchCall(RemoteSession session, int sessionId) throws RemoteException;
}
