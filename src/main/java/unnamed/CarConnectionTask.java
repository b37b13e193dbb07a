package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Kind 0 unregisters the receiver. Kind 1 registers it for car connection updates and then calls
 * connection.queryForState(). Any other kind only calls connection.queryForState().
 */
public final class CarConnectionTask implements Runnable {
    public final byte kind;
    public final CarConnectionQuery connection;

    public CarConnectionTask(CarConnectionQuery connection, byte kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        CarConnectionQuery connection = this.connection;
        switch (kind) {
            case 0:
                connection.context.unregisterReceiver(connection.receiver);
                return;
            case 1: {
                BroadcastReceiver receiver = connection.receiver;
                IntentFilter filter = new IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED");
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = connection.context;
                // Flag 2 registers the receiver as exported.
                if (sdkInt >= 33) {
                    context.registerReceiver(receiver, filter, 2);
                } else {
                    // Below API 33 the same flag is passed through ContextCompat.
                    ContextCompat.registerReceiver(context, receiver, filter, 2);
                }
                connection.queryForState();
                return;
            }
            default: {
                Uri uri = CarConnectionQuery.PROJECTION_HOST_URI;
                connection.queryForState();
                return;
            }
        }
    }
}
