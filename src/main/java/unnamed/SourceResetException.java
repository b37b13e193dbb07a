/*
 * Being an IOException, it travels through ordinary I/O error paths, and the original failure
 * stays reachable as its cause.
 */
package unnamed;

import java.io.IOException;

/**
 * Thrown by GuardedDataSource for a stream opened before the connection pool's last reset.
 */
public final class SourceResetException extends IOException {
    public SourceResetException(IOException cause) {
        super("The connections were reset after this source was opened", cause);
    }
}
