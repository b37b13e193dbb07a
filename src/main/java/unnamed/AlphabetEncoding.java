/*
 * Base for 64-character encodings: subclasses write the full groups in encode, and encodeRemainder
 * finishes with the last one or two bytes.
 */
package unnamed;

import java.io.IOException;

/** Base of an encoding over an alphabet of 64 characters, with a padding character. */
public abstract class AlphabetEncoding {
    public final EncodingAlphabet alphabet;
    public final char paddingChar;

    public AlphabetEncoding(EncodingAlphabet alphabet, char paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    public abstract void encode(StringBuilder sb, byte[] bytes, int length) throws IOException;

    /** Encodes the last one or two bytes as a padded group of four characters. */
    public final void encodeRemainder(StringBuilder sb, byte[] bytes, int offset, int length) {
        int bits = 0;
        for (int i = 0; i < 3; i++) {
            // Packs three bytes big-endian into 24 bits, with zero past length; & 255 stops a
            // negative byte sign-extending.
            bits = (bits << 8) | (i < length ? bytes[offset + i] & 255 : 0);
        }
        for (int i = 0; i < 4; i++) {
            // Example: length 1 gives two characters and two pads; length 2 gives three characters
            // and one pad.
            sb.append(i <= length ? alphabet.chars[(bits >>> (18 - 6 * i)) & 63] : paddingChar);
        }
    }
}
