package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A binder interface. Calls can throw RemoteException when the other process fails.
 */
public interface SessionCommandCallback extends IInterface {
    void onCommand(ControllerStub controllerStub, Bundle cmd) throws RemoteException;
}
