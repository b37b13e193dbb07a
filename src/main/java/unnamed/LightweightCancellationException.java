package unnamed;

import java.util.concurrent.CancellationException;

public abstract class LightweightCancellationException extends CancellationException {
    public final byte kind;

    public LightweightCancellationException(String str, byte b) {
        super(str);
        this.kind = b;
    }

    /**
     * Skips the stack walk and instead installs the shared empty trace (each kind once held its
     * own copy), so creating these exceptions stays cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            case 0:
            setStackTrace(AppUtils.emptyStackTrace);
            return this;
            case 1:
            setStackTrace(AppUtils.emptyStackTrace);
            return this;
            default:
            setStackTrace(AppUtils.emptyStackTrace);
            return this;
        }
    }
}
