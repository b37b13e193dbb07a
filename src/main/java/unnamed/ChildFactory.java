package unnamed;

public final class ChildFactory extends e70 {
    public ChildFactory(md1 source, tk0 context, int capacity, ly overflow) {
        super(source, context, capacity, overflow);
    }

    @Override
    public final c70 f(tk0 context, int capacity, ly overflow) {
        // A copy keeps the same source n; only the context, capacity and overflow are replaced.
        return new ChildFactory(this.n, context, capacity, overflow);
    }

    @Override
    public final md1 g() {
        return this.n;
    }
}
