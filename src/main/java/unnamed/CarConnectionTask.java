package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

/**
 * Kind 0 unregisters the receiver. Kind 1 registers it for car connection updates and then calls
 * connection.a(). Any other kind only calls connection.a().
 */
public final class CarConnectionTask implements Runnable {
    public final byte kind;
    public final h7 connection;

    public CarConnectionTask(h7 connection, byte kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        h7 connection = this.connection;
        switch (kind) {
            case 0:
                connection.a.unregisterReceiver(connection.d);
                return;
            case 1: {
                g7 receiver = connection.d;
                IntentFilter filter = new IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED");
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = connection.a;
                // Flag 2 registers the receiver as exported.
                if (sdkInt >= 33) {
                    context.registerReceiver(receiver, filter, 2);
                } else {
                    // Below API 33 the same flag is passed through uo5.c0.
                    uo5.c0(context, receiver, filter, 2);
                }
                connection.a();
                return;
            }
            default: {
                Uri uri = h7.g;
                connection.a();
                return;
            }
        }
    }
}
