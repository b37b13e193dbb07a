/*
 * Reads the car connection type from the car host's content provider into connectionType. The
 * receiver reruns the query on every broadcast it is given, so the field follows the host's
 * changes once the receiver is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * The car connection type as the car host publishes it: 0 not connected, 1 native, 2 projection.
 * Its receiver asks again each time the host announces a change.
 */
public final class CarConnectionQuery {
    public static final Uri PROJECTION_HOST_URI = new Uri.Builder().scheme("content").authority("androidx.car.app.connection").build();
    public final Context context;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryForState();
        }
    };
    public int connectionType;

    public CarConnectionQuery(Context context) {
        this.context = context;
    }

    public final void queryForState() {
        int type = 0;
        // Try-with-resources closes the cursor. A null cursor, meaning no provider answered, is
        // skipped by close and leaves the type at 0.
        try (Cursor cursor = context.getContentResolver().query(PROJECTION_HOST_URI, new String[] {"CarConnectionState"}, null, null, null)) {
            // Only the first row is read.
            if (cursor != null && cursor.moveToNext()) {
                type = cursor.getInt(cursor.getColumnIndexOrThrow("CarConnectionState"));
            }
        } catch (RuntimeException e) {
            // Any runtime failure counts as not connected, including a missing provider, a refused
            // query or a missing CarConnectionState column, which makes getColumnIndexOrThrow
            // throw.
            type = 0;
        }
        // Written only after the query has finished, so the field never holds a half-read value.
        connectionType = type;
    }
}
