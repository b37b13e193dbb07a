package unnamed;

/**
 * Base of the draw styles that StrokeStyle copies from Compose; Compose's own DrawStyle is sealed.
 */
public abstract class DrawStyle {
}
