package unnamed;

import androidx.media3.extractor.TrackOutput;

public final class SampleTimingTracker {
  public final TrackOutput writer;
  public long currentPosition;
  public long anchorTime;
  public long lastPosition;
  public long startTime;
  public int count;
  public boolean looping;
  public boolean ended;
  public boolean seeking;
  public boolean paused;
  public boolean buffering;
  public boolean keyFrame;
  public boolean stalled;

  public SampleTimingTracker(TrackOutput writer) {
    this.writer = writer;
  }

  /** Passes the pending sample to the writer unless its time is the sentinel value or its size is zero. */
  public final void writeSample(int flags) {
    // -9223372036854775807L is Long.MIN_VALUE + 1. The sample size is currentPosition minus
    // lastPosition, cast to int. Example: 1400 and 1000 give 400. A key frame sets flag 1.
    if (anchorTime != (-9223372036854775807L) && currentPosition != lastPosition) {
      writer.sampleMetadata(anchorTime, keyFrame ? 1 : 0, (int) (currentPosition - lastPosition), flags, null);
    }
  }
}
