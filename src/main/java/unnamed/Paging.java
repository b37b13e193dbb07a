/*
 * Holds the OkHttpClient that a PagingSource reaches through it, with no behaviour of its own.
 */
package unnamed;

import okhttp3.OkHttpClient;

// Paging over the provider catalog client.
public final class Paging {
    public final OkHttpClient client;

    public Paging(OkHttpClient client) {
        this.client = client;
    }
}
