/*
 * Four colour roles in this declared order, so their ordinals run from 0 for Secondary to 3 for
 * OnSurfaceVariant.
 */
package unnamed;

/** The colour scheme's roles that AppUtils names. */
public enum ColorRole {
    Secondary,
    SecondaryContainer,
    OnSecondaryContainer,
    OnSurfaceVariant
}
