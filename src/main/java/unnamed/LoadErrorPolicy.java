package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;

import kotlin.jvm.functions.Function1;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Media3's default load error policy, and the app's wrapper of a base policy that reports each
 * load error to a callback before the base policy answers.
 */
public final class LoadErrorPolicy implements LoadErrorHandlingPolicy {

    /**
     * -1 selects the per-type default in getRetryCountFor.
     */
    public int maxRetries;
    public final LoadErrorHandlingPolicy base;
    public final Function1 callback;

    public LoadErrorPolicy(int i) {
        this.maxRetries = i;
        this.base = null;
        this.callback = null;
    }

    public LoadErrorPolicy(LoadErrorHandlingPolicy base, Function1 callback) {
        this.maxRetries = -1;
        this.base = base;
        this.callback = callback;
    }

    // Errors anywhere in the cause chain that are never worth retrying.
    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        if (this.callback != null) {
            this.callback.invoke(loadErrorInfo);
        }
        if (this.base != null) {
            return this.base.getRetryDelayMsFor(loadErrorInfo);
        }
        IOException iOException = loadErrorInfo.exception;
        Throwable th = iOException;
        while (th != null) {
            if (!(th instanceof ParserException) && !(th instanceof FileNotFoundException) && !(th instanceof HttpDataSource.CleartextNotPermittedException) && !(th instanceof Loader.UnexpectedLoaderException)) {
                // A DataSourceException whose position is out of range is also never retried.
                if ((th instanceof DataSourceException) && ((DataSourceException) th).reason == PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE) return C.TIME_UNSET;
                th = th.getCause();
            } else {
                // TIME_UNSET is returned for every cause that is not retried.
                return C.TIME_UNSET;
            }
        }
        // Delays grow linearly and are capped: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 6 or
        // more give 5000 ms.
        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }

    @Override
    public FallbackSelection getFallbackSelectionFor(FallbackOptions fallbackOptions, LoadErrorInfo loadErrorInfo) {
        if (this.base != null) {
            return this.base.getFallbackSelectionFor(fallbackOptions, loadErrorInfo);
        }
        IOException iOException = loadErrorInfo.exception;
        if (iOException instanceof HttpDataSource.InvalidResponseCodeException) {
            int i = ((HttpDataSource.InvalidResponseCodeException) iOException).responseCode;
            if (i == 403 || i == 404 || i == 410 || i == 416 || i == 500 || i == 503) {
                // The location is excluded first, then the track.
                if (fallbackOptions.isFallbackAvailable(FALLBACK_TYPE_LOCATION)) {
                    return new FallbackSelection(FALLBACK_TYPE_LOCATION, DefaultLoadErrorHandlingPolicy.DEFAULT_LOCATION_EXCLUSION_MS);
                }
                if (fallbackOptions.isFallbackAvailable(FALLBACK_TYPE_TRACK)) {
                    return new FallbackSelection(FALLBACK_TYPE_TRACK, DefaultLoadErrorHandlingPolicy.DEFAULT_TRACK_EXCLUSION_MS);
                }
            }
        }
        // Other status codes and non-HTTP errors get no fallback.
        return null;
    }

    @Override
    public void onLoadTaskConcluded(long loadTaskId) {
        if (this.base != null) {
            this.base.onLoadTaskConcluded(loadTaskId);
        }
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        if (this.base != null) {
            return this.base.getMinimumLoadableRetryCount(dataType);
        }
        int i = this.maxRetries;
        if (i != -1) {
            return i;
        }
        // Progressive live media gets 6 retries and every other type gets 3.
        return dataType == C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE
                ? DefaultLoadErrorHandlingPolicy.DEFAULT_MIN_LOADABLE_RETRY_COUNT_PROGRESSIVE_LIVE
                : DefaultLoadErrorHandlingPolicy.DEFAULT_MIN_LOADABLE_RETRY_COUNT;
    }

    /**
     * maxRetries is -1 here, so getMinimumLoadableRetryCount gives the per-type defaults.
     */
    public LoadErrorPolicy() {
        this.maxRetries = -1;
        this.base = null;
        this.callback = null;
    }

}
