package unnamed;

/** A click handed to a detail sheet's button. */
public interface ClickHandler extends Callback {
}
