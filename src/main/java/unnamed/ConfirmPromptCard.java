/*
 * A two-argument composable block that draws the confirm prompt's card from the strings and
 * callbacks it was built with.
 */
package unnamed;

/** A dialog's content; kind 0 the confirm prompt's card (showDialogContent). */
public final class ConfirmPromptCard implements lj1 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final String actionLabel;
    public final vi1 onClick;
    public final vi1 onDismiss;
    public final byte kind;

    public ConfirmPromptCard(String title, String subtitle, String message, String actionLabel, vi1 onClick, vi1 onDismiss, byte kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composerValue, Object changedValue) {
        // Any kind other than 0 throws before the composer is touched.
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        fk1 composer = (fk1) composerValue;
        int changed = (Integer) changedValue;
        // N receives the force bit and whether changed & 3 differs from 2. With changed = 2 that
        // second argument is false; with 0 or 1 it is true. When N returns true the card is drawn
        // with changed flags 0; otherwise Q is called.
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            ComponentsKt.showDialogContent(title, subtitle, message, actionLabel, onClick, onDismiss, composer, 0);
        } else {
            composer.Q();
        }
        return kotlin.Unit.INSTANCE;
    }
}
