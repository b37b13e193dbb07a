/*
 * Immutable value of five measurements whose equals, hashCode and toString all use every field.
 */
package unnamed;

public final class Drain {
    public final double rho;
    public final long deltaBytes;
    public final double slope;
    public final int kbps;
    public final boolean confirmed;

    public Drain(double rho, long deltaBytes, double slope, int kbps, boolean confirmed) {
        this.rho = rho;
        this.deltaBytes = deltaBytes;
        this.slope = slope;
        this.kbps = kbps;
        this.confirmed = confirmed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Drain)) return false;
        Drain other = (Drain) o;

        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, matching how
        // Double.hashCode treats those values, so equal objects always hash alike.
        if (Double.compare(rho, other.rho) != 0) return false;
        if (deltaBytes != other.deltaBytes) return false;
        if (Double.compare(slope, other.slope) != 0) return false;
        if (kbps != other.kbps) return false;
        if (confirmed != other.confirmed) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in with multiplier 31 in the order equals checks them.
        int result = Double.hashCode(rho);
        result = result * 31 + Long.hashCode(deltaBytes);
        result = result * 31 + Double.hashCode(slope);
        // kbps is an int and is added as it is; confirmed goes through Boolean.hashCode, which
        // gives 1231 for true.
        result = result * 31 + kbps;
        result = result * 31 + Boolean.hashCode(confirmed);
        return result;
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order, e.g. Drain(rho=0.5, deltaBytes=1024, slope=2.0,
        // kbps=64, confirmed=true).
        return "Drain(rho=" + rho + ", deltaBytes=" + deltaBytes + ", slope=" + slope + ", kbps=" + kbps + ", confirmed=" + confirmed + ")";
    }
}
