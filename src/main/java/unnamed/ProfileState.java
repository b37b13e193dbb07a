package unnamed;

/** The parental lock's state as the locked-channel cards take it (ParentalState). */
public interface ProfileState {
}
