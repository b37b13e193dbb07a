/*
 * A Callback that asks the system to view url. On success it clears failed and then runs onOpened
 * if one was given. When no activity can handle the intent, it sets failed to true instead. It
 * returns Unit either way.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;

/** Opens the sign-in page in a browser and tells so; with no browser to open it, marks the failure. */
public final class OpenBrowserAction implements Callback {
    public final Context context;
    public final String url;
    public final Callback onOpened;
    public final StateHolder failed;

    public OpenBrowserAction(Context context, String url, Callback onOpened, StateHolder failed) {
        this.context = context;
        this.url = url;
        this.onOpened = onOpened;
        this.failed = failed;
    }

    @Override
    public Object invoke() {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity, such as the application context.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            failed.setValue(Boolean.FALSE);
            if (onOpened != null) {
                onOpened.invoke();
            }
        } catch (ActivityNotFoundException exception) {
            // onOpened is not called on this path, and failed stays true until a later attempt
            // succeeds.
            failed.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
