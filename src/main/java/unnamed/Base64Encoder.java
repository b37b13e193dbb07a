/*
 * Encodes bytes as Base64 text over a caller-given 64-character alphabet, padding with '='. encode
 * turns the first i bytes into four characters per 3-byte group and passes any 1- or 2-byte tail
 * to encodeRemainder.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.IOException;

public final class Base64Encoder extends AlphabetEncoding {
    public Base64Encoder(String str, String str2) {
        super(new EncodingAlphabet(str, str2.toCharArray()), '=');
        Preconditions.checkArgument(str2.length() == 64);
    }

    @Override
    public final void encode(StringBuilder sb, byte[] bArr, int i) throws IOException {
        int i2 = 0;
        Preconditions.checkPositionIndexes(0, i, bArr.length);
        for (int i3 = i; i3 >= 3; i3 -= 3) {
            // Bytes 0x4D 0x61 0x6E pack to 0x4D616E, whose four 6-bit groups index the alphabet at
            // 19, 22, 5 and 46.
            int i4 = ((bArr[i2 + 2] & 255) | ((bArr[i2 + 1] & 255) << 8) | ((bArr[i2] & 255) << 16)) & 16777215;
            i2 += 3;
            EncodingAlphabet alphabet = this.alphabet;
            char[] cArr = alphabet.chars;
            sb.append(cArr[i4 >>> 18]);
            sb.append(cArr[(i4 >>> 12) & 63]);
            sb.append(cArr[(i4 >>> 6) & 63]);
            sb.append(cArr[i4 & 63]);
        }
        if (i2 < i) {
            encodeRemainder(sb, bArr, i2, i - i2);
        }
    }
}
