package unnamed;

import java.nio.ByteBuffer;

public final class AudioDecoder extends BufferedDecoder implements FrameDecoder {
    public final PayloadParser decoder;

    public AudioDecoder(PayloadParser decoder) {
        // Two input and two output buffers are used. Each input starts at 1024 bytes, and
        // checkState requires all inputs to be free at construction.
        super(new SampleBuffer[2], new OutputFrame[2]);
        int count = this.availableInputBufferCount;
        DecoderInput[] inputs = this.availableInputBuffers;
        LogUtil.checkState(count == inputs.length);
        for (DecoderInput input : inputs) {
            input.ensureCapacity(1024);
        }
        this.decoder = decoder;
    }

    /**
     * Seeking does nothing here. The parser is reset only through decode's reset flag.
     */
    @Override
    public final void seek(long positionUs) {
    }

    @Override
    public final DecoderInput createInputBuffer() {
        return new SampleBuffer(1);
    }

    @Override
    public final DecoderOutput createOutputBuffer() {
        return new OutputFrame(this);
    }

    @Override
    public final DecodeError createDecodeError(Throwable th) {
        return new DecodeException("Unexpected decode error", th);
    }

    @Override
    public final DecodeError decode(DecoderInput input, DecoderOutput output, boolean reset) {
        DecodeException error;
        SampleBuffer sampleBuffer = (SampleBuffer) input;
        OutputFrame frame = (OutputFrame) output;
        try {
            if (false) {
                throw (DecodeException) null;
            }
            ByteBuffer byteBuffer = sampleBuffer.data;
            byteBuffer.getClass();
            // array() needs a heap-backed buffer. Only bytes from 0 up to limit are parsed.
            byte[] array = byteBuffer.array();
            int limit = byteBuffer.limit();
            PayloadParser parser = this.decoder;
            if (reset) {
                parser.reset();
            }
            ParsedFrame parsed = parser.parse(array, 0, limit);
            long timeUs = sampleBuffer.timeUs;
            long offsetUs = sampleBuffer.offsetUs;
            frame.timeUs = timeUs;
            frame.result = parsed;
            // Long.MAX_VALUE marks an unset offset, so the sample time is used. For example,
            // timeUs 5000 gives offsetUs 5000.
            if (offsetUs == Long.MAX_VALUE) {
                offsetUs = timeUs;
            }
            frame.offsetUs = offsetUs;
            frame.skip = false;
            return null;
        } catch (DecodeException e) {
            error = e;
            return error;
        }
    }
}
