/*
 * PlayerUiState is an immutable snapshot of what PlayerUi draws, filled once through its protected
 * constructor. Only a subclass, such as UiState, can create one, and it decides how its own data
 * maps onto these fields.
 */
package unnamed;

/**
 * The player screen's state as PlayerUi reads it: what plays (the channel, or the title as one),
 * its live and seek facts, the guide's programme, what failed, the PIN gate and the open drawer.
 * The view model's UiState is it, under its own names.
 */
public abstract class PlayerUiState {
    public final Channel channel;
    public final String title;
    public final boolean isLive;
    /**
     * UiState passes an empty string, never null, when no number is being tuned.
     */
    public final String digits;
    /**
     * From UiState this is also true while a playback error is set, even if the controls were
     * hidden.
     */
    public final boolean controlsVisible;
    public final SeekRange seekRange;
    public final double position;
    /**
     * Boxed, so null can mean an unknown duration, unlike position.
     */
    public final Double duration;
    /**
     * UiState always passes null here.
     */
    public final Profile latency;
    public final Boolean favourite;
    public final Epg epg;
    public final SourceInfo source;
    /**
     * The channel waiting for the PIN, or null when nothing is locked.
     */
    public final Channel gate;
    public final GateResultState gateResult;
    public final Drawer openDrawer;
    public final Integer number;
    /**
     * Taken by ordinal from UiState's ScaleType.
     */
    public final ScaleMode scale;

    protected PlayerUiState(Channel channel, String title, boolean isLive, String digits, boolean controlsVisible, SeekRange seekRange, double position, Double duration, Profile latency, Boolean favourite, Epg epg, SourceInfo source, Channel gate, GateResultState gateResult, Drawer openDrawer, Integer number, ScaleMode scale) {
        this.channel = channel;
        this.title = title;
        this.isLive = isLive;
        this.digits = digits;
        this.controlsVisible = controlsVisible;
        this.seekRange = seekRange;
        this.position = position;
        this.duration = duration;
        this.latency = latency;
        this.favourite = favourite;
        this.epg = epg;
        this.source = source;
        this.gate = gate;
        this.gateResult = gateResult;
        this.openDrawer = openDrawer;
        this.number = number;
        this.scale = scale;
    }
}
