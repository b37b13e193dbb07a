package unnamed;

/**
 * A programme's state as one PlaybackDetail holds it. The code
 * names none of its constants, and reads only its identity, hash and name.
 */
public enum ProgrammeState {
}
