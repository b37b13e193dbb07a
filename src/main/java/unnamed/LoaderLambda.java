/*
 * Only kind 10 yields a client, a new default OkHttpClient on every call; any other kind throws
 * IllegalStateException naming the kind, so a wrong kind fails as soon as the factory is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/**
 * The image loader's call factory, handed to Coil's OkHttp network fetcher. The fetcher calls it
 * once, when the first network image is loaded.
 */
public final class LoaderLambda implements Function0 {
    public final byte kind;

    public LoaderLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 10:
                return new OkHttpClient();
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
