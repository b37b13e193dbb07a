/*
 * Exception for a failed audio write that carries the error code, the audio format being written,
 * and whether the caller may treat the failure as recoverable.
 */
package unnamed;

import androidx.media3.common.Format;

/** Indicates that {@link android.media.AudioTrack#write} failed. */
public final class AudioTrackWriteException extends Exception {

    public final Format audioFormat;

    public final int errorCode;

    public final boolean recoverable;

    public AudioTrackWriteException(int errorCode, Format audioFormat, boolean recoverable) {
        // Only the error code goes into the message; the format and the recoverable flag are read
        // from the public fields.
        super("AudioTrack write failed: " + errorCode);
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.audioFormat = audioFormat;
    }
}
