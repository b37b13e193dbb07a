/*
 * Declares, with no implementation, operations over indexed buffers and tracks: configuring,
 * queuing plain or secure input buffers and ranges, dequeuing input and output indices, selecting
 * and releasing tracks, setting sizes and parameters, and flushing or resetting.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferCodecControl {
    void configure(int i, int i2, int i3, int i4, int i5);

    int dequeueFromIndex(int i, int i2);

    int dequeueOutputIndex(int i, int i2, int i3);

    void flush();

    Object getInputBuffer();

    int getTrackCount();

    void queueInputBuffer(int i, ByteBuffer byteBuffer);

    void queueRange(int i, long j, long j2);

    void queueSecureInputBuffer(int i, ByteBuffer byteBuffer);

    void releaseTrack(int i);

    void reset();

    void selectTrack(int i);

    void setBufferSize(int i, int i2);

    void setParameter(int i, int i2);

    void removeBuffer(int i);

    boolean isReady();

    Object getOutputBuffers();

    Object getInputBuffers();
}
