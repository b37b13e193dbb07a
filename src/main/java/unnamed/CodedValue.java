/*
 * Immutable value pairing a name with a symbol, a code and an extra int. The int arguments are
 * narrowed to char and byte, so a code of 200 is stored as -56. The three-argument constructor
 * sets extra to -1.
 */
package unnamed;

public final class CodedValue {
    public final String name;
    public final char symbol;
    public final byte code;
    public final int extra;

    public CodedValue(String name, int symbol, int code, int extra) {
        this.name = name;
        this.symbol = (char)symbol;
        this.code = (byte)code;
        this.extra = extra;
    }

    public CodedValue(int symbol, int code, String name) {
        this(name,symbol,code,-1);
    }
}
