/*
 * invoke does not look at kind. It casts its argument to GroupInfo and returns its name, so an
 * argument of any other type throws ClassCastException.
 */
package unnamed;

/**
 * The group search's small lambdas, selected by kind. Only kind 6 is built: the text of a group
 * (its name) that the search matches against the query.
 */
public final class NormalizerLambda implements Analytics {
    public final byte kind;

    public NormalizerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((GroupInfo) value).name;
    }
}
