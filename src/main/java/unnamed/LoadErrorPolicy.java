package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class LoadErrorPolicy implements RetryPolicy {

    /**
     * -1 selects the per-type default in getRetryCountFor.
     */
    public int maxRetries;

    public LoadErrorPolicy(int i) {
        this.maxRetries = i;
    }

    // Errors anywhere in the cause chain that are never worth retrying.
    @Override
    public long getRetryDelayMs(LoadErrorInfo loadErrorInfo) {
        IOException iOException = (IOException) loadErrorInfo.exception;
        Throwable th = iOException;
        while (th != null) {
            if (!(th instanceof InvalidContentException) && !(th instanceof FileNotFoundException) && !(th instanceof UnsupportedContentException) && !(th instanceof DrmException)) {
                // A SourceReadException with code 2008 is also never retried.
                if ((th instanceof SourceReadException) && ((SourceReadException) th).errorCode == 2008) return -9223372036854775807L;
                th = th.getCause();
            } else {
                // Long.MIN_VALUE + 1 is returned for every cause that is not retried.
                return -9223372036854775807L;
            }
        }
        // Delays grow linearly and are capped: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 6 or
        // more give 5000 ms.
        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }

    @Override
    public FallbackSelection getFallbackSelection(FallbackOptions fallbackOptions, LoadErrorInfo loadErrorInfo) {
        IOException iOException = (IOException) loadErrorInfo.exception;
        if (iOException instanceof HttpStatusException) {
            int i = ((HttpStatusException) iOException).responseCode;
            if (i == 403 || i == 404 || i == 410 || i == 416 || i == 500 || i == 503) {
                // reverseOrder tries type 2 before type 1. Each type keeps its own duration either
                // way.
                if (!fallbackOptions.reverseOrder) {
                    if (fallbackOptions.isAvailable(1)) {
                        return new FallbackSelection(1, 300000L);
                    }
                    if (fallbackOptions.isAvailable(2)) {
                        return new FallbackSelection(2, 60000L);
                    }
                }
                else {
                    if (fallbackOptions.isAvailable(2)) {
                        return new FallbackSelection(2, 60000L);
                    }
                    if (fallbackOptions.isAvailable(1)) {
                        return new FallbackSelection(1, 300000L);
                    }
                }
            }
        }
        // Other status codes and non-HTTP errors get no fallback.
        return null;
    }

    @Override
    public int getRetryCountFor(int dataType) {
        int i = this.maxRetries;
        if (i != -1) {
            return i;
        }
        // Type 7 gets 6 retries and every other type gets 3.
        return dataType == 7 ? 6 : 3;
    }

    /**
     * maxRetries stays 0 here, so getRetryCountFor returns 0 for every type.
     */
    public LoadErrorPolicy() {}

}
