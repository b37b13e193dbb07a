package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

// Media loading with the media client on its own main-thread scope, under the playback settings.
public final class MediaLoader {
    public final Context context;
    public final OkHttpClient client;
    public final CoroutineScope scope;
    public final PlaybackSettings settings;

    public MediaLoader(Context context, OkHttpClient client, CoroutineScope scope, PlaybackSettings settings) {
        this.context = context;
        this.client = client;
        this.scope = scope;
        this.settings = settings;
    }
}
