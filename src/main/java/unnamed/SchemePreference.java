/*
 * Lists four scheme choices with no fields or behaviour of their own; callers decide what each one
 * means.
 */
package unnamed;

public enum SchemePreference {
    AS_GIVEN, HTTPS, PROBE, HTTP
}
