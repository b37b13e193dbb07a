/*
 * Background thread that calls the decoder's decode step over and over until that step returns
 * false.
 */
package unnamed;

/** Thread that runs a {@link SimpleDecoder}. */
public final class DecoderThread extends Thread {

    public final SimpleDecoder decoder;

    public DecoderThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // A false result is the only normal way out of the loop; true means decode again
                // right away.
                if (!decoder.decode()) {
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt is rethrown as an unchecked exception, which ends the thread
                // instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
    }
}
