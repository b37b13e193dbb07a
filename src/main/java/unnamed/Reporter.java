/*
 * Holds the client, settings store, JSON format and base-URL binder in final fields set once by
 * the constructor; with no methods of its own, its users read these fields directly.
 */
package unnamed;

import kotlinx.serialization.json.Json;

// Reports to the app backend, with the settings store, a JSON format and the backend base URL.
public final class Reporter {
    public final ApiClient api;
    public final SettingsRepository settings;
    public final Json format;
    public final Binder baseUrl;

    public Reporter(ApiClient api, SettingsRepository settings, Json format, Binder baseUrl) {
        this.api = api;
        this.settings = settings;
        this.format = format;
        this.baseUrl = baseUrl;
    }
}
