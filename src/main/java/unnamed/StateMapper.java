/*
 * Pairs a state flow with the kind that decides which mapping applies; both fields are set once,
 * at construction.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

// Maps a state flow, by kind: kind 1 maps the EPG repository's state.
public final class StateMapper {
    public final StateFlow source;
    public final byte kind;

    public StateMapper(StateFlow source, byte kind) {
        this.source = source;
        this.kind = kind;
    }
}
