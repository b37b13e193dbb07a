/*
 * Composable body shared by four screens, chosen by the kind each constructor sets. Kind 0 draws
 * selectable rows for new channels, and kind 1 draws pin, move-up and move-down controls for one
 * channel. Kind 2 draws an episodes section with summary, loading, error, retry and empty
 * messages, and kind 3 draws audio, subtitle or layout choices for the open panel. invoke receives
 * the layout scope, the Composer and a changed bitmask. Each branch either runs its content or
 * calls skipCurrentGroup, and click actions are remembered in the composer and rebuilt only when
 * their inputs change.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TrackPickerContent implements ComposeFunction {

    /**
     * The five object fields mean different things per kind. For example, label holds an Analytics
     * callback for kind 0, a String for kind 1, a DetailState for kind 2 and a StreamInfo for kind
     * 3.
     */
    public final byte kind;
    public final Object items;
    public final Object handler;
    public final Object label;
    public final boolean enabled;
    public final Object extra;

    /**
     * Kind 0: block is stored as handler and read in invoke as the lookup for each row's selected
     * state. onClick is stored as label and passed to each row as its state-change callback.
     */
    public TrackPickerContent(List list, boolean z, Analytics block, ChannelSelection listNumber, Analytics onClick) {
        this.kind = 0;
        this.items = list;
        this.enabled = z;
        this.handler = block;
        this.extra = listNumber;
        this.label = onClick;
    }

    /**
     * Kind 1: str is the channel the three controls act on.
     */
    public TrackPickerContent(List list, Analytics onClick, ChannelSelection listNumber, String str, boolean z) {
        this.kind = 1;
        this.items = list;
        this.handler = onClick;
        this.extra = listNumber;
        this.label = str;
        this.enabled = z;
    }

    /**
     * Kind 3 is handled by the default branch of invoke.
     */
    public TrackPickerContent(TrackPanel trackPanel, TrackSet trackSet, StreamInfo playerController, boolean z, UiState uiState) {
        this.kind = 3;
        this.items = trackPanel;
        this.handler = trackSet;
        this.label = playerController;
        this.enabled = z;
        this.extra = uiState;
    }

    /**
     * Kind 2: z sets the column's alpha rather than enabling any button.
     */
    public TrackPickerContent(boolean z, SeriesState seriesState, Map map, DetailState loadState, EpisodeLoader episodeLoader) {
        this.kind = 2;
        this.enabled = z;
        this.items = seriesState;
        this.handler = map;
        this.label = loadState;
        this.extra = episodeLoader;
    }

    /**
     * obj is the layout scope, obj2 the Composer and obj3 the changed flags as an Integer. The
     * result is Unit, or null after the unreachable panel case.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        // rememberedValue returns EMPTY for a slot not yet written, so comparing against it
        // detects the first composition.
        Object empty = ComposerDefaults.EMPTY;
        boolean enabled = this.enabled;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object label = this.label;
        Object handler = this.handler;
        Object items = this.items;
        switch (kind) {
            case 0: {
                List newChannels = (List) items;
                Analytics onClick = (Analytics) handler;
                ChannelSelection listNumber = (ChannelSelection) extra;
                Analytics onStateChange = (Analytics) label;
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                columnScope.getClass();
                // Runs the body unless the composer allows skipping. The second argument is false
                // only when bit 4 is set and bit 0 is clear: changed 0x10 gives false, while 0x11
                // or 0 give true.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    for (String name : (List<String>) CollectionsUtils.firstItems(newChannels, 5)) {
                        // Each row sits in a movable group keyed by its name, so rows keep their
                        // remembered state when the list reorders. Two equal names would share a
                        // key.
                        composer.startMovableGroup(475472731, "new:" + name);
                        // The lookup must return a non-null Boolean, because null would throw
                        // NullPointerException when unboxed.
                        boolean selected = (Boolean) onClick.lookup(name);
                        LayoutModifiers.trackRow(name, this.enabled, selected, listNumber, onStateChange, false, false, null, composer, 0, 224);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            case 1: {
                List newChannels3 = (List) items;
                Analytics onClick3 = (Analytics) handler;
                ChannelSelection listNumber3 = (ChannelSelection) extra;
                String pin = (String) label;
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    String pinText = StringResources.get("Pin to top", null);
                    // The non-short-circuit | makes every changed call run, since each one reads
                    // its own composer slot. With || a true first result would skip the rest and
                    // shift the slots read later.
                    boolean pinInvalid = composer.changed(onClick3) | composer.changedInstance(listNumber3) | composer.changed(pin) | composer.changedInstance(newChannels3);
                    Object pinAction = composer.rememberedValue();
                    if (pinInvalid || pinAction == empty) {
                        // The byte, 0 here and 1 and 2 below, tells ChannelMoveAction which of the
                        // three controls it serves.
                        ChannelMoveAction action = new ChannelMoveAction(onClick3, listNumber3, pin, newChannels3, (byte) 0);
                        composer.updateRememberedValue(action);
                        pinAction = action;
                    }
                    Function0 onPin = (Function0) pinAction;
                    // The pin and move-up controls take the inverse of enabled. The down chip uses
                    // its own test instead.
                    boolean notLocked = !enabled;
                    ComponentsKt.showSwitchRow(pinText, onPin, null, false, notLocked, composer, 0, 12);
                    ex1 up = new ex1(Icons.UP);
                    String upText = StringResources.get("Move up", null);
                    boolean upInvalid = composer.changed(onClick3) | composer.changedInstance(listNumber3) | composer.changed(pin) | composer.changedInstance(newChannels3);
                    Object upAction = composer.rememberedValue();
                    if (upInvalid || upAction == empty) {
                        ChannelMoveAction action = new ChannelMoveAction(onClick3, listNumber3, pin, newChannels3, (byte) 1);
                        composer.updateRememberedValue(action);
                        upAction = action;
                    }
                    ComponentsKt.showSelectableChip(up, upText, (Function0) upAction, notLocked, composer, 0);
                    ex1 down = new ex1(Icons.DOWN);
                    String downText = StringResources.get("Move down", null);
                    boolean downInvalid = composer.changed(onClick3) | composer.changedInstance(listNumber3) | composer.changed(pin) | composer.changedInstance(newChannels3);
                    Object downAction = composer.rememberedValue();
                    if (downInvalid || downAction == empty) {
                        ChannelMoveAction action = new ChannelMoveAction(onClick3, listNumber3, pin, newChannels3, (byte) 2);
                        composer.updateRememberedValue(action);
                        downAction = action;
                    }
                    // The down chip is enabled only when pin is not the last item. For [a, b, c]
                    // it is disabled with pin c and enabled with pin a.
                    ComponentsKt.showSelectableChip(down, downText, (Function0) downAction, !CoreUtils.areEqual(CollectionsUtils.last(newChannels3), pin), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            case 2: {
                SeriesState state = (SeriesState) items;
                Map watch = (Map) handler;
                DetailState load = (DetailState) label;
                EpisodeLoader loader = (EpisodeLoader) extra;
                ContentScope contentScope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                contentScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The column is shifted up by 72, and its alpha depends on enabled.
                    Modifier modifier3 = LayoutModifiers.columnModifier(ModifierUtils.offsetOf(0.0F, -72.0F, 1), ModifierUtils.alphaOf(enabled), 8.0F);
                    ChannelState channelState = ChannelStateFactory.create(ChannelDefaults.DEFAULT, ComposeKeys.CHANNEL_STATE, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
                    DensityScope density = composer.getDensity();
                    Modifier materializedModifier = CoreUtils.materializeModifier(composer, modifier3);
                    MaterialTheme.colors.getClass();
                    // Emits a reusable layout node: a fresh one is created while inserting, and
                    // the existing one is reused on recomposition. State, density and composite
                    // hash are set before endNode, and the modifier after it. The endGroup(true)
                    // at the end of this branch closes the group.
                    composer.startReusableGroup();
                    if (composer.inserting) {
                        composer.createNode(NodeKey.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.SET_CHANNEL_STATE, composer, channelState);
                    LayoutFunctions.set(ComposeKeys.SET_DENSITY, composer, density);
                    Integer valueOf4 = compositeKeyHash;
                    LayoutFunctions.set(ComposeKeys.SET_HASH, composer, valueOf4);
                    LayoutFunctions.endNode(composer);
                    LayoutFunctions.set(ComposeKeys.SET_MODIFIER, composer, materializedModifier);
                    ComponentsKt2.StyledText(StringResources.get("Episodes", null), TypeStyles.serif20W0Lh12, Palette.primary, null, 1, 0, null, composer, 24576, 104);
                    Number number = state.season;
                    boolean retrying = state.retrying;
                    List episodes = state.episodes;
                    watch.getClass();
                    ArrayList arrayList = new ArrayList<>();
                    // The summary collects up to three parts, joined with a middle dot. A null
                    // season adds no season part, an empty episode list adds no count part, and
                    // the watched part appears only when count is above 0. With no season, 4
                    // episodes and none watched, the text is just the episode count.
                    if (number != null) {
                        Map args = Collections.singletonMap("n", number.intValue());
                        args.getClass();
                        arrayList.add(StringResources.get("Season {n}", args));
                    }
                    if (!episodes.isEmpty()) {
                        arrayList.add(StringResources.plural(Integer.valueOf(episodes.size()), "{n} episode", "{n} episodes", null));
                    }
                    int count;
                    if (episodes.isEmpty()) {
                        count = 0;
                    } else {
                        Iterator iterator2 = episodes.iterator();
                        count = 0;
                        while (iterator2.hasNext()) {
                            EpisodeProgress progress = EmptySlot.findProgress(watch, (Episode) iterator2.next());
                            // count grows only for watched episodes, because && stops before the
                            // increment otherwise. The < 0 test catches a wrap past
                            // Integer.MAX_VALUE.
                            if (progress != null && progress.watched && ++count < 0) {
                                ModifierUtils.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    if (count > 0) {
                        arrayList.add(StringResources.plural(Integer.valueOf(count), "{n} episode watched", "{n} episodes watched", null));
                    }
                    String text = CollectionsUtils.join(arrayList, " · ", null, null, null, 62);
                    int length = text.length();
                    EmptyModifier base = EmptyModifier.INSTANCE;
                    // Each optional piece opens a replaceable group with a different key per
                    // branch, so the composer can tell shown and hidden states apart. An empty
                    // summary shows no subtitle line.
                    if (length > 0) {
                        composer.startReplaceableGroup(-1842914398);
                        ComponentsKt2.StyledText(text, TypeStyles.subtitle, Palette.tertiary, LayoutModifiers.paddedModifier(base, 0.0F, 4.0F, 0.0F, 0.0F, 13), 1, 0, null, composer, 27648, 96);
                    } else {
                        composer.startReplaceableGroup(-1295677310);
                    }
                    composer.endGroup(false);
                    if (load.loading) {
                        composer.startReplaceableGroup(-1842910327);
                        ComponentsKt2.StyledText(StringResources.get("Loading episodes…", null), TypeStyles.body, Palette.secondary, LayoutModifiers.fillModifier(base, 0.0F, 8.0F, 1), 0, 0, null, composer, 3072, 112);
                    } else {
                        composer.startReplaceableGroup(-1295544382);
                    }
                    composer.endGroup(false);
                    String error = load.error;
                    if (error == null) {
                        composer.startReplaceableGroup(-1295517816);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(-1295517815);
                        ErrorFormat defaults = ErrorParser.defaults;
                        String str;
                        // The message is chosen in order. First, the exact trimmed code
                        // xtream_get_series_info_empty maps to the no-episodes text. Next, a
                        // status code in ServerErrorCodes.ALL gives the server-error text. Then
                        // comes the parsed message, and finally the generic text when parsing
                        // yields nothing or no message.
                        if (CoreUtils.areEqual(error != null ? TextUtils2.trim(error).toString() : null, "xtream_get_series_info_empty")) {
                            str = StringResources.get("This provider lists the show but no episodes.", null);
                        } else {
                            Integer status = ErrorParser.statusCode(error);
                            if (status != null && ServerErrorCodes.ALL.contains(status)) {
                                str = StringResources.get("The provider\u2019s server answered with an error. Nothing is wrong with this television or its network \u2014 try again in a moment.",
                                        null);
                            } else {
                                ParsedError parsed = ErrorParser.parse(error, null);
                                if (parsed != null) {
                                    str = parsed.message;
                                    if (str == null) {
                                        str = StringResources.get("The episodes could not be loaded.", null);
                                    }
                                } else {
                                    str = StringResources.get("The episodes could not be loaded.", null);
                                }
                            }
                        }
                        ComponentsKt2.StyledText(StringUtils.concat("⚠ ", str), TypeStyles.body, Palette.error, LayoutModifiers.fillModifier(base, 0.0F, 8.0F, 1), 0, 0, null, composer, 3072, 112);
                        composer.endGroup(false);
                    }
                    if (state.failed) {
                        composer.startReplaceableGroup(-1295356956);
                        String str2 = StringResources.get("Try again", null);
                        boolean loaderChanged = composer.changedInstance(loader);
                        Object retryAction = composer.rememberedValue();
                        // The retry reference is rebuilt only when the loader instance changes.
                        if (loaderChanged || retryAction == empty) {
                            retryAction = new SuspendWrapper(0, loader, EpisodeLoader.class, "retryEpisodes", "retryEpisodes()V", 0, (byte) 14);
                            composer.updateRememberedValue(retryAction);
                        }
                        Modifier withKey = TestTags.testTag(LayoutModifiers.paddedModifier(base, 0.0F, 4.0F, 0.0F, 0.0F, 13), "at-episodes-retry");
                        // While a retry is running, the button is dimmed to 0.6 alpha and passed
                        // !retrying, so it cannot be pressed again.
                        Modifier alphaModified = ModifierUtils.alpha(withKey, retrying ? 0.6F : 1.0F);
                        ComponentsKt2.ToggleButton(str2, (Function0) (FunctionRef) retryAction, alphaModified, false, !retrying, composer, 0, 8);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(-1295051358);
                        composer.endGroup(false);
                    }
                    if (state.empty) {
                        composer.startReplaceableGroup(-1842889919);
                        ComponentsKt2.StyledText(StringResources.get("This provider lists the show but no episodes.", null), TypeStyles.body, Palette.tertiary,
                                LayoutModifiers.paddedModifier(base, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0, 0, null, composer, 3072, 112);
                    } else {
                        composer.startReplaceableGroup(-1294888670);
                    }
                    composer.endGroup(false);
                    // Closes the reusable node group opened at startReusableGroup above.
                    composer.endGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            default: {
                TrackPanel panel = (TrackPanel) items;
                TrackSet tracks = (TrackSet) handler;
                StreamInfo player = (StreamInfo) label;
                UiState state3 = (UiState) extra;
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Panel ordinal 0 shows audio tracks, 1 shows subtitles and 2 shows layout
                    // options. Any other ordinal calls Errors.unreachable and leaves null as the
                    // result.
                    int ordinal = panel.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                composer.startReplaceableGroup(-602449071);
                                composer.startReplaceableGroup(-2097642352);
                                for (LayoutOption option : (Iterable<LayoutOption>) LayoutOption.entries) {
                                    String optionText = StringResources.get(option.label, null);
                                    // Each option's action is remembered in its own slot, keyed by
                                    // player and the option's ordinal. The option equal to the
                                    // current layoutOption is shown selected.
                                    boolean optionChanged = composer.changedInstance(player) | composer.changedInt(option.ordinal());
                                    Object optionAction = composer.rememberedValue();
                                    if (optionChanged || optionAction == empty) {
                                        optionAction = new TrackSelectAction(player, option, (byte) 5);
                                        composer.updateRememberedValue(optionAction);
                                    }
                                    ComponentsKt2.ToggleButton(optionText, (Function0) optionAction, null, option == state3.layoutOption, false, composer, 0, 20);
                                }
                                composer.endGroup(false);
                                // The Multi-view button appears only when enabled is true.
                                if (enabled) {
                                    composer.startReplaceableGroup(-2097636374);
                                    String multiViewText = StringResources.get("Multi-view", null);
                                    boolean playerChanged = composer.changedInstance(player);
                                    Object multiViewAction = composer.rememberedValue();
                                    if (playerChanged || multiViewAction == empty) {
                                        PlayerFunctionRef reference = new PlayerFunctionRef(0, player, StreamInfo.class, "multiView", "multiView()V", 0,
                                                (byte) 28);
                                        composer.updateRememberedValue(reference);
                                        multiViewAction = reference;
                                    }
                                    ComponentsKt2.ToggleButton(multiViewText, (Function0) (FunctionRef) multiViewAction, null, false, false, composer, 0, 28);
                                } else {
                                    composer.startReplaceableGroup(-602172024);
                                }
                                composer.endGroup(false);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceableGroup(-2097675177);
                                composer.endGroup(false);
                                Errors.unreachable();
                                unit = null;
                            }
                        } else {
                            composer.startReplaceableGroup(-602865711);
                            String offText = StringResources.get("Off", null);
                            boolean playerChanged = composer.changedInstance(player);
                            Object offAction = composer.rememberedValue();
                            if (playerChanged || offAction == empty) {
                                offAction = new SubtitleOffAction(player, (byte) 2);
                                composer.updateRememberedValue(offAction);
                            }
                            // Off is shown selected when no subtitle id is selected.
                            ComponentsKt2.ToggleButton(offText, (Function0) offAction, null, tracks.selectedSubtitleId == null, false, composer, 0, 20);
                            for (SubtitleTrack track : (List<SubtitleTrack>) tracks.subtitleTracks) {
                                String trackText = TrackFormatter.format(track.language, track.title);
                                boolean trackChanged = composer.changedInstance(player) | composer.changedInstance(track);
                                Object trackAction = composer.rememberedValue();
                                if (trackChanged || trackAction == empty) {
                                    trackAction = new TrackSelectAction(player, track, (byte) 4);
                                    composer.updateRememberedValue(trackAction);
                                }
                                // track.id must be non-null, because equals is called on it.
                                ComponentsKt2.ToggleButton(trackText, (Function0) trackAction, null, track.id.equals(tracks.selectedSubtitleId), false, composer, 0, 20);
                            }
                            composer.endGroup(false);
                        }
                    } else {
                        composer.startReplaceableGroup(-2097673279);
                        // One or no audio track shows a note instead of buttons. Two or more show
                        // one button per track, and the one matching selectedAudioId is shown
                        // selected.
                        if (tracks.audioTracks.size() <= 1) {
                            composer.startReplaceableGroup(-603344165);
                            ComponentsKt2.StyledText(StringResources.get("This stream declares one audio track.", null), TypeStyles.label, Palette.secondary, null, 0, 0,
                                    null, composer, 0, 120);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(-603194032);
                            for (AudioTrack track : (List<AudioTrack>) tracks.audioTracks) {
                                String trackText = TrackFormatter.format(track.language, track.title);
                                boolean trackChanged = composer.changedInstance(player) | composer.changedInstance(track);
                                Object trackAction = composer.rememberedValue();
                                if (trackChanged || trackAction == empty) {
                                    trackAction = new TrackSelectAction(player, track, (byte) 3);
                                    composer.updateRememberedValue(trackAction);
                                }
                                ComponentsKt2.ToggleButton(trackText, (Function0) trackAction, null, track.id.equals(tracks.selectedAudioId), false, composer, 0, 20);
                            }
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
        }
    }
}
