package unnamed;

public final class BackupCheckFlow extends gx4 implements lj1 {

    public final byte mode;
    public final f53 primary;
    public final f53 secondary;

    public BackupCheckFlow(f53 primary, f53 secondary, uj0 continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object h(Object first, Object second) {
        dl0 scope = (dl0) first;
        uj0 continuation = (uj0) second;
        // Both modes build a fresh instance through p and run r on it with kb5.a. The receiver is
        // used only for mode and its two fields.
        switch (this.mode) {
            case 0:
            ((BackupCheckFlow) p(continuation, scope)).r(kb5.a);
            return kb5.a;
            default:
            ((BackupCheckFlow) p(continuation, scope)).r(kb5.a);
            return kb5.a;
        }
    }

    @Override
    public final uj0 p(uj0 cont, Object scope) {
        switch (this.mode) {
            case 0:
            // The copy keeps the mode, so it runs the same branch of r.
            return new BackupCheckFlow(this.primary, this.secondary, cont, (byte) 0);
            default:
            return new BackupCheckFlow(this.primary, this.secondary, cont, (byte) 1);
        }
    }

    @Override
    public final Object r(Object result) {
        switch (this.mode) {
            case 0:
            tq2.w(result);
            // primary is cleared before the message is written to secondary.
            this.primary.setValue(null);
            this.secondary.setValue(Messages.of("This does not read as a Lumen backup, and nothing will be changed.", null));
            return kb5.a;
            default:
            tq2.w(result);
            // primary must hold a Boolean, since a null unboxes into a NullPointerException. Only
            // false writes FALSE to secondary, and true leaves it alone.
            if (!((Boolean) this.primary.getValue()).booleanValue()) {
                this.secondary.setValue(Boolean.FALSE);
            }
            return kb5.a;
        }
    }
}
