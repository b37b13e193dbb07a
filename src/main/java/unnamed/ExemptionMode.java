/*
 * Three-valued mode: OFF, ON and EXEMPTED.
 */
package unnamed;

public enum ExemptionMode {
    OFF,

    ON,

    EXEMPTED
}
