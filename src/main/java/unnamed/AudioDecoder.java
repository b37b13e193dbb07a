/*
 * Adapts a SubtitleParser to media3's SimpleDecoder. The base class cycles a small pool of input
 * and output buffers, and decode turns each input sample's bytes into a legacy Subtitle stored on
 * the output buffer with the sample's timing. Output buffers hand themselves back to this decoder
 * when released. setPositionUs does nothing. Parse failures come back as a returned
 * SubtitleDecoderException rather than a thrown one, which is how SimpleDecoder expects errors.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.SimpleDecoder;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleDecoderException;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import androidx.media3.extractor.text.SubtitleParser;

import java.nio.ByteBuffer;

public final class AudioDecoder extends SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> implements SubtitleDecoder {
    public final SubtitleParser parser;

    public AudioDecoder(SubtitleParser parser) {
        // Two input and two output buffers in the pool, so at most two samples are in flight each
        // way.
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        // Input buffers start with 1024 bytes of space.
        setInitialInputBufferSize(1024);
        this.parser = parser;
    }

    @Override
    public final String getName() {
        return "SubtitleDecoder";
    }

    @Override
    public final void setPositionUs(long positionUs) {
    }

    @Override
    public final SubtitleInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    public final SubtitleOutputBuffer createOutputBuffer() {
        return new SubtitleOutputBuffer() {
            @Override
            public void release() {
                // Returns the buffer to the decoder's pool so it can be reused for a later sample.
                releaseOutputBuffer(this);
            }
        };
    }

    @Override
    public final SubtitleDecoderException createUnexpectedDecodeException(Throwable th) {
        return new SubtitleDecoderException("Unexpected decode error", th);
    }

    @Override
    public final SubtitleDecoderException decode(SubtitleInputBuffer input, SubtitleOutputBuffer output, boolean reset) {
        SubtitleDecoderException error;
        SubtitleInputBuffer sampleBuffer = input;
        SubtitleOutputBuffer frame = output;
        try {
            if (false) {
                throw (SubtitleDecoderException) null;
            }
            ByteBuffer byteBuffer = sampleBuffer.data;
            byteBuffer.getClass();
            // array() only works for a heap buffer with an accessible backing array; the parser
            // reads from offset 0 up to limit, so only the bytes written for this sample are
            // parsed.
            byte[] array = byteBuffer.array();
            int limit = byteBuffer.limit();
                        // On reset the parser drops earlier state first, so nothing from before a
                        // flush leaks into this sample.
                        if (reset) {
                parser.reset();
            }
            Subtitle parsed = parser.parseToLegacySubtitle(array, 0, limit);
            long timeUs = sampleBuffer.timeUs;
            long offsetUs = sampleBuffer.subsampleOffsetUs;
            frame.timeUs = timeUs;
            // Long.MAX_VALUE marks "no subsample offset"; then the sample time is used, e.g.
            // timeUs 5000000 gives offsetUs 5000000.
            if (offsetUs == Long.MAX_VALUE) {
                offsetUs = timeUs;
            }
            frame.setContent(timeUs, parsed, offsetUs);
            // Cleared so the filled buffer is delivered rather than dropped.
            frame.shouldBeSkipped = false;
            return null;
        } catch (SubtitleDecoderException e) {
            error = e;
            return error;
        }
    }
}
