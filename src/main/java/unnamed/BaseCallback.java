package unnamed;

/** A callback of the screens, with an argument (Analytics) or without (Callback). */
public interface BaseCallback {
}
