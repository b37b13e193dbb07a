package unnamed;

/** A decoder whose work runs on a DecoderThread, one decode() call per input. */
public interface SimpleDecoder {
    /** Decodes one pending input; false once the decoder is released. */
    boolean decode() throws InterruptedException;
}
