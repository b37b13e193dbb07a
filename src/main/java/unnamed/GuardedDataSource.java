/*
 * Wraps another DataSource and ties every open and read to a reset counter held in a
 * ConnectionPoolManager. Opening records the counter's current value as the generation. Each later
 * read first compares the counter with that generation and fails with SourceResetException if it
 * moved. The same happens to an upstream IOException if a reset happened while the call ran.
 * Reopening takes a fresh snapshot, so a source reopened after a reset reads normally again.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Map;

/**
 * Delegates to {@link #upstream} but refuses to deliver data once the reset count of
 * {@link #requestState} has changed since the source was opened.
 */
public final class GuardedDataSource implements UriDataSource {

    public final DataSource upstream;
    public final ConnectionPoolManager requestState;

    /**
     * Counter value seen at construction or at the last open; a read is allowed only while the
     * counter still equals it.
     */
    public int generation;

    public GuardedDataSource(DataSource upstream, ConnectionPoolManager requestState) {
        // getClass() acts as a null check here: a null requestState fails with
        // NullPointerException before any field is set.
        requestState.getClass();
        this.upstream = upstream;
        this.requestState = requestState;
        this.generation = requestState.resetCount.get();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) {
        try {
            dataSpec.getClass();
            ConnectionPoolManager requestState = this.requestState;
            // The snapshot is taken before upstream.open, so a reset that happens during the open
            // itself is detected by the catch below.
            generation = requestState.resetCount.get();
            try {
                return upstream.open(dataSpec);
            } catch (IOException e) {
                // Wraps the error only if the counter changed during the call and the error is not
                // already a SourceResetException, so it is never wrapped twice. Any other
                // IOException is rethrown as it is.
                throw !(e instanceof SourceResetException) && requestState.resetCount.get() != generation
                        ? new SourceResetException(e)
                        : e;
            }
        } catch (Throwable undeclared) {
            // The override declares no checked exceptions, so sneakyThrow passes IOException and
            // the rest through unchanged without wrapping them.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        try {
            buffer.getClass();
            ConnectionPoolManager requestState = this.requestState;
            // The check runs before touching upstream, so no bytes are delivered after a reset.
            // For example, generation 3 with counter 4 fails at once.
            if (requestState.resetCount.get() != generation) {
                throw new SourceResetException(null);
            }
            try {
                return upstream.read(buffer, offset, readLength);
            } catch (IOException e) {
                throw !(e instanceof SourceResetException) && requestState.resetCount.get() != generation
                        ? new SourceResetException(e)
                        : e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Map getResponseHeaders() {
        Map map = upstream.getResponseHeaders();
        // A null header map from upstream fails here with NullPointerException instead of being
        // returned.
        map.getClass();
        return map;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
