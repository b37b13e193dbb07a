/*
 * Draws three kinds of list content through one invoke entry point, chosen by the kind byte that
 * each constructor sets: provider rows with status summaries (kind 0), selectable profile rows
 * (kind 1), and a trailer player framed at 16:9 with a status message and a close button (kind 2).
 * Each constructor stores its inputs in the same six Object fields under different roles, and
 * invoke casts them back by kind. Every branch first asks the composer whether to run and
 * otherwise skips to the group end. Callbacks handed to rows are kept with rememberedValue and
 * rebuilt only when their inputs change or the slot is still empty.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import kotlin.Unit;

public final class ChannelListContent implements ComposeFunction {
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke sends any value other than 0 and 1 to the
     * trailer branch, since that is its default case.
     */
    public final byte kind;
    /**
     * The six fields below change meaning with kind; for example scope holds the clock callback
     * for kind 0, a MutableState for kind 1 and the close callback for kind 2. A field cast to the
     * wrong type for its kind throws ClassCastException, so a constructor and its branch in invoke
     * must change together.
     */
    public final Object data;
    public final Object scope;
    public final Object state;
    public final Object extra;
    public final Object flow;
    public final Object label;

    /**
     * Kind 0: the provider entries with the selected id, a clock callback read as milliseconds,
     * the select handler, the row action, the entry handler, and a state holding the refresh
     * status and stage progress as a pair.
     */
    public ChannelListContent(ProviderListState data, Callback scope, Analytics state, Callback extra, EntryHandler flow, ReadableState label) {
        this.kind = 0;
        this.data = data;
        this.scope = scope;
        this.state = state;
        this.extra = extra;
        this.flow = flow;
        this.label = label;
    }

    /**
     * Kind 1: the profile list with its selected id, the select handler and four mutable states,
     * all passed unchanged into each profile row's content.
     */
    public ChannelListContent(ProfileListState data, Analytics state, MutableState scope, MutableState extra, MutableState flow, MutableState label) {
        this.kind = 1;
        this.data = data;
        this.state = state;
        this.scope = scope;
        this.extra = extra;
        this.flow = flow;
        this.label = label;
    }

    /**
     * Kind 2: the close callback, the playback state, the failure state, the video id, the video
     * title and the heading shown above the status message.
     */
    public ChannelListContent(Callback scope, MutableState state, MutableState flow, String data, String extra, String label) {
        this.kind = 2;
        this.data = data;
        this.extra = extra;
        this.state = state;
        this.flow = flow;
        this.scope = scope;
        this.label = label;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        // A remembered value equal to this marker means nothing was stored in that slot yet, so
        // the callback has to be built.
        Object empty = Composers.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ProviderListState listState = (ProviderListState) this.data;
                Callback clock = (Callback) this.scope;
                Analytics onSelect = (Analytics) this.state;
                Callback rowAction = (Callback) this.extra;
                EntryHandler handler = (EntryHandler) this.flow;
                ReadableState refreshState = (ReadableState) this.label;
                ComposeScope composeScope = (ComposeScope) first;
                Composer composer = (Composer) second;
                int intValue = (Integer) third;
                // getClass throws NullPointerException here if the scope is null, before anything
                // is drawn.
                composeScope.getClass();
                // Passes the lowest change bit and whether the bits under mask 0x11 differ from
                // 16; when shouldExecute returns false the branch goes to skipToGroupEnd instead
                // of drawing.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // One row per entry, in list order: the selected entry may take its text from
                    // the live refresh state, and every other entry, or a selected one with no
                    // live status, gets a summary built from its own stored fields.
                    for (ProviderEntry entry : (List<ProviderEntry>) listState.entries) {
                        String id = entry.id;
                        String error = entry.errorMessage;
                        boolean selected = ComposeUtils.areEqual(id, listState.selectedId);
                        String status;
                        if (selected) {
                            // The pair's first element is the refresh status and its second the
                            // per-stage progress.
                            RefreshStatus refresh = (RefreshStatus) ((Pair2) refreshState.getValue()).first;
                            StageProgress progress = (StageProgress) ((Pair2) refreshState.getValue()).second;
                            // The clock is read here for the age check and read again below if the
                            // stored-summary path runs.
                            long now = ((Number) clock.invoke()).longValue();
                            // With no refresh status there is no live status, so the selected row
                            // falls back to the stored summary.
                            if (refresh == null) {
                                status = null;
                            } else {
                                Long lastSuccess = refresh.lastSuccessAt;
                                RefreshState phase = refresh.state;
                                if (phase == RefreshState.RUNNING) {
                                    // The running text starts with the refreshing label and gains
                                    // one label per stage with a positive count whose status is
                                    // running or done; with counts 0, 40, 0 and 5 and both nonzero
                                    // stages running, it is the refreshing label followed by the
                                    // two stage labels, joined by " · ".
                                    ArrayList parts = CollectionHelpers.arrayListOf(new String[]{StringResources.text("Refreshing\u2026", null)});
                                    for (RefreshStage stage : (List<RefreshStage>) RefreshStages.stages) {
                                        // Ordinals 0 to 3 pick the first to fourth stage fields of
                                        // the progress; any other ordinal reaches
                                        // noWhenBranchMatched.
                                        int ordinal = stage.ordinal();
                                        StageState stageState;
                                        if (ordinal == 0) {
                                            stageState = progress.firstStage;
                                        } else if (ordinal == 1) {
                                            stageState = progress.secondStage;
                                        } else if (ordinal == 2) {
                                            stageState = progress.thirdStage;
                                        } else if (ordinal == 3) {
                                            stageState = progress.fourthStage;
                                        } else {
                                            Errors.noWhenBranchMatched();
                                            return null;
                                        }
                                        int count = stageState.count;
                                        if (count > 0) {
                                            StageStatus stageStatus = stageState.status;
                                            // A stage whose status is neither RUNNING nor DONE is
                                            // left out even when its count is positive.
                                            if (stageStatus != StageStatus.RUNNING && stageStatus != StageStatus.DONE) {
                                                continue;
                                            }
                                            parts.add(CollectionHelpers.stageLabel(stage, count));
                                        }
                                    }
                                    status = ListJoins.joinToString(parts, " \u00b7 ", null, null, null, 62);
                                } else {
                                    // Only a refresh that finished within the last five minutes is summarised.
                                    long age = now - refresh.finishedAt;
                                    // For example, a refresh that finished 120000 ms before the
                                    // clock reading is summarised, while one 300000 ms old or
                                    // more, or one with a finish time later than the reading
                                    // (negative age), gives no live status.
                                    if (age >= 0L && age < 300000L) {
                                        // The switch map turns the phase ordinal into a case
                                        // number: case 1 gives the up-to-date text with the
                                        // channel count in plural form, and every other phase
                                        // gives a no-answer message.
                                        switch (RefreshStateSwitch.$SwitchMap$unnamed$RefreshState[phase.ordinal()]) {
                                            case 1:
                                                status = TextJoins.concat(StringResources.text("Up to date", null), " \u00b7 ",
                                                        StringResources.plural(refresh.channelCount, "{n} channel", "{n} channels", null));
                                                break;
                                            default:
                                                // A null or non-positive last-success time counts as
                                                // no earlier load, so the message without a time is
                                                // used.
                                                if ((lastSuccess != null ? lastSuccess.longValue() : 0L) > 0L) {
                                                    Map map = Collections.singletonMap("when", RelativeTime.format(lastSuccess, now));
                                                    status = StringResources.text("The provider did not answer. The list shown was loaded {when}.",
                                                            map);
                                                    break;
                                                }
                                                status = StringResources.text("The provider did not answer. The list shown is from an earlier load.",
                                                        null);
                                                break;
                                        }
                                    } else {
                                        status = null;
                                    }
                                }
                            }
                        } else {
                            status = null;
                        }
                        String summary;
                        // The stored summary joins with " · " the source type, how an Xtream-style
                        // M3U was read, the channel count, the load time or never-loaded note, and
                        // the failure, then appends the connection limit; an M3U entry whose URL
                        // parses as Xtream, loaded through the API with 120 channels and no error,
                        // reads as M3U, the API note, the channel count and the loaded time.
                        if (status == null) {
                            long now = ((Number) clock.invoke()).longValue();
                            ProviderConfig source = entry.source;
                            if (source == null) {
                                Errors.noWhenBranchMatched();
                                return null;
                            }
                            // Only M3U, Xtream and Stalker sources get a type name; a null source
                            // or any other type reaches noWhenBranchMatched.
                            boolean isM3u = source instanceof M3uProvider;
                            String sourceName;
                            if (isM3u) {
                                sourceName = "M3U";
                            } else if (source instanceof XtreamProvider) {
                                sourceName = "Xtream";
                            } else {
                                if (!(source instanceof StalkerProvider)) {
                                    Errors.noWhenBranchMatched();
                                    return null;
                                }
                                sourceName = "Stalker";
                            }
                            ArrayList parts = CollectionHelpers.arrayListOf(new String[]{sourceName});
                            String loadSource = entry.loadSource;
                            String via;
                            // The read-through note applies only to M3U sources whose URL
                            // XtreamUrls.parse accepts, and only when loadSource is exactly "api"
                            // or "m3u"; any other value adds no note.
                            if (isM3u && XtreamUrls.parse(((M3uProvider) source).getUrl()) != null) {
                                if (ComposeUtils.areEqual(loadSource, "api")) {
                                    via = StringResources.text("read through the Xtream API", null);
                                } else if (ComposeUtils.areEqual(loadSource, "m3u")) {
                                    via = StringResources.text("read from the file: the Xtream API refused", null);
                                } else {
                                    via = null;
                                }
                            } else {
                                via = null;
                            }
                            if (via != null) {
                                parts.add(via);
                            }
                            // A null channel count leaves the count out instead of showing zero.
                            Number channelCount = entry.channelCount;
                            if (channelCount != null) {
                                parts.add(StringResources.plural(Integer.valueOf(channelCount.intValue()), "{n} channel", "{n} channels", null));
                            }
                            Long loadedAt = entry.loadedAt;
                            // With no load time the never-loaded note is added only when there is
                            // also no error, so a source that has only failed shows the failure
                            // part instead.
                            if (loadedAt != null) {
                                Map map = Collections.singletonMap("when", RelativeTime.format(loadedAt, now));
                                parts.add(StringResources.text("loaded {when}", map));
                            } else if (error == null) {
                                parts.add(StringResources.text("never loaded", null));
                            }
                            if (error != null) {
                                Pair2[] pairs = new Pair2[2];
                                // The failure part fills its when slot from failedAt relative to
                                // the clock reading and its why slot from the error message.
                                String failedWhen = RelativeTime.format(entry.failedAt, now);
                                pairs[0] = new Pair2("when", failedWhen);
                                pairs[1] = new Pair2("why", error);
                                parts.add(StringResources.text("did not answer {when} \u2014 {why}", MapBuilders.mapOf(pairs)));
                            }
                            summary = ListJoins.joinToString(parts, " \u00b7 ", null, null, null, 62);
                            // The connection limit is added after the join, so it comes last, and
                            // only when getMaxConnections returns a value.
                            Integer connections = source.getMaxConnections();
                            if (connections != null) {
                                summary = Formats.concat(summary, " \u00b7 ",
                                        StringResources.plural(connections, "{n} connection", "{n} connections", null));
                            }
                        } else {
                            summary = status;
                        }
                        // A row is marked failed only when its stored summary is in use and the
                        // entry has an error; a selected entry showing a live status is not marked
                        // even if it has an error.
                        boolean failed = status == null && error != null;
                        // The non-short-circuit | calls both change checks on every pass, so the
                        // composer sees the same sequence of checks each time.
                        boolean selectChanged = composer.changed(onSelect) | composer.changedInstance(entry);
                        Object selectLambda = composer.rememberedValue();
                        // Each entry reads two remembered slots in this order: the select
                        // callback, then the handler callback.
                        if (selectChanged || selectLambda == empty) {
                            selectLambda = new EntryLambda(onSelect, entry, (byte) 20);
                            composer.updateRememberedValue(selectLambda);
                        }
                        Callback onClick = (Callback) selectLambda;
                        boolean handlerChanged = composer.changedInstance(handler) | composer.changedInstance(entry);
                        Object handlerLambda = composer.rememberedValue();
                        if (handlerChanged || handlerLambda == empty) {
                            handlerLambda = new EntryLambda(handler, entry, (byte) 21);
                            composer.updateRememberedValue(handlerLambda);
                        }
                        // The row action is passed as given rather than wrapped per entry, so
                        // every row shares the same callback.
                        Preconditions.providerRow(entry, selected, summary, failed, onClick, rowAction, (Callback) handlerLambda, composer, 0);
                    }
                } else {
                    // Skipping leaves every row as it was last drawn, with no summary recomputed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ProfileListState profileList = (ProfileListState) this.data;
                Analytics onSelect = (Analytics) this.state;
                MutableState firstState = (MutableState) this.scope;
                MutableState secondState = (MutableState) this.extra;
                MutableState thirdState = (MutableState) this.flow;
                MutableState fourthState = (MutableState) this.label;
                ComposeScope composeScope = (ComposeScope) first;
                Composer composer = (Composer) second;
                int intValue = (Integer) third;
                composeScope.getClass();
                // Same run-or-skip check as the provider branch, with the 0x11 mask.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    for (ProfileItem profile : (List<ProfileItem>) profileList.profiles) {
                        // Each profile's row sits in a group keyed by its id and closed by end
                        // right after the row, so the group must be closed before the next profile
                        // starts.
                        composer.startMovableGroup(2005811916, profile.id);
                        boolean selected = ComposeUtils.areEqual(profile.id, profileList.selectedId);
                        // The row content is a remembered composable holding the selection flag,
                        // the select handler, the profile and all four states, while the second
                        // remembered composable takes only the profile.
                        Button.row(GroupComposables.testTag(ModifierCompanion.INSTANCE, "profile-row"), selected, false, null, 0L, null,
                                ComposableLambdas.remember(-1386174208,
                                        new ChannelActionsContent(selected, onSelect, profile, firstState, secondState, thirdState, fourthState), composer),
                                ComposableLambdas.remember(1036846381, new ComposeLambda2(profile, (byte) 12), composer), composer, 14155782, 60);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                String videoId = (String) this.data;
                String videoTitle = (String) this.extra;
                MutableState playback = (MutableState) this.state;
                MutableState failure = (MutableState) this.flow;
                Callback onClose = (Callback) this.scope;
                String heading = (String) this.label;
                ConstraintsScope constraintsScope = (ConstraintsScope) first;
                Composer composer = (Composer) second;
                int intValue = (Integer) third;
                constraintsScope.getClass();
                // When the caller gives no change bits for the scope (bits under mask 6 clear),
                // they are computed here: 4 if the scope changed, 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(constraintsScope) ? 4 : 2;
                }
                // The mask 0x13 includes the scope bits set just above, unlike the 0x11 mask of
                // the other branches.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    float maxWidth = constraintsScope.maxWidth();
                    PixelDensity density = constraintsScope.density;
                    long constraints = constraintsScope.constraints;
                    float maxHeight;
                    // An unbounded height becomes infinity, which makes the width decide the
                    // frame: a width of 960 then gives a ratio of 0 and a 960 by 540 frame.
                    if (ConstraintsUtil.hasBoundedHeight(constraints)) {
                        maxHeight = density.toDp(ConstraintsUtil.maxHeight(constraints));
                    } else {
                        maxHeight = Float.POSITIVE_INFINITY;
                    }
                    // Largest 16:9 frame that fits the available space.
                    FrameSize frame;
                    if (!(maxWidth <= 0.0f) && !(maxHeight <= 0.0f)) {
                        // A space wider than 16:9 is limited by its height, so 1920 by 800 has
                        // ratio 2.4 and gives about 1422 by 800; otherwise the width limits it, so
                        // 1280 by 1000 gives 1280 by 720.
                        if (maxWidth / maxHeight > 1.7777778f) {
                            frame = new FrameSize(maxHeight * 1.7777778f, maxHeight);
                        } else {
                            frame = new FrameSize(maxWidth, maxWidth / 1.7777778f);
                        }
                    } else {
                        // A zero or negative size on either side gives an empty frame, so neither
                        // division runs with it.
                        frame = new FrameSize(0.0f, 0.0f);
                    }
                    Alignment center = ComposeKeys.center;
                    // The player is centered in the available space at the computed frame size.
                    Modifier playerModifier = Sizing.size(constraintsScope.align(center), frame.width, frame.height);
                    // The playback and failure setters are remembered separately, each rebuilt
                    // only when its own state object changes.
                    boolean playbackChanged = composer.changed(playback);
                    Object playbackSetter = composer.rememberedValue();
                    if (playbackChanged || playbackSetter == empty) {
                        playbackSetter = new StateSetter(playback, (byte) 27);
                        composer.updateRememberedValue(playbackSetter);
                    }
                    Analytics onPlayback = (Analytics) playbackSetter;
                    boolean failureChanged = composer.changed(failure);
                    Object failureSetter = composer.rememberedValue();
                    if (failureChanged || failureSetter == empty) {
                        failureSetter = new StateSetter(failure, (byte) 28);
                        composer.updateRememberedValue(failureSetter);
                    }
                    TrailerLayouts.trailerPlayer(videoId, videoTitle, false, 0L, playerModifier, null, onPlayback, (Analytics) failureSetter, null, null, composer, 28032, 0, 1600);
                    // Playback status is read after the player call; for any status other than
                    // PLAYING the centered message column is drawn.
                    TrailerStatus current = (TrailerStatus) playback.getValue();
                    Modifier modifier = ModifierCompanion.INSTANCE;
                    if (current != TrailerStatus.PLAYING) {
                        composer.startReplaceGroup(-532363644);
                        Modifier columnModifier = LayoutModifiers.paddingSymmetric(Sizing.widthIn(constraintsScope.align(center), 0.0f, 520.0f, 1), 24.0f, 0.0f, 2);
                        HorizontalAlignment horizontal = ComposeKeys.centerHorizontally;
                        MeasurePolicy policy = ChannelStateFactory.columnPolicy(TrailerLayouts.centerArrangement, horizontal, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocalMap();
                        Modifier materialized = ComposeUtils.materializeModifier(composer, columnModifier);
                        ComposeUiNodes.companion.getClass();
                        // Opens the column's layout node, creating it on first insertion and
                        // reusing it otherwise, then sets its measure policy, locals, key hash and
                        // modifier; the matching end(true) closes it after the texts.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(NodeKey.factory);
                        } else {
                            composer.useNode();
                        }
                        LayoutFunctions.update(ComposeKeys.setMeasurePolicy, composer, policy);
                        LayoutFunctions.update(ComposeKeys.setLocals, composer, locals);
                        Integer hash = keyHash;
                        LayoutFunctions.update(ComposeKeys.setKeyHash, composer, hash);
                        LayoutFunctions.updateKeyHash(composer);
                        LayoutFunctions.update(ComposeKeys.setModifier, composer, materialized);
                        // The two group keys differ, so the heading and no-heading cases are kept
                        // apart; the end right after closes whichever group was started.
                        if (heading.length() > 0) {
                            composer.startReplaceGroup(-925076636);
                            TitledCard.text(heading, TypeStyles.titleLarge, DefaultsHolder.titleColor, LayoutModifiers.paddingEach(modifier, 0.0f, 0.0f, 0.0f, 12.0f, 7), 2, 0, new TextAlignment(3), composer, 27648, 32);
                        } else {
                            composer.startReplaceGroup(1387516444);
                        }
                        composer.end(false);
                        // A failure value of "ended" is not treated as a play error and still
                        // shows the starting text; any other non-null value shows the cannot-play
                        // text.
                        boolean cannotPlay = (String) failure.getValue() != null && !ComposeUtils.areEqual((String) failure.getValue(), "ended");
                        TitledCard.text(StringResources.text(cannotPlay
                                ? "This trailer will not play here. The rights holder may not allow it outside YouTube, or this television cannot reach it."
                                : "Starting the trailer\u2026", null), TypeStyles.bodyLarge, DefaultsHolder.bodyColor, null, 0, 0, new TextAlignment(3), composer, 0, 56);
                        // The raw failure text is shown under the message only when cannotPlay
                        // holds, so a null failure or "ended" adds nothing.
                        String reason = (String) failure.getValue();
                        if (reason == null || !cannotPlay) {
                            reason = null;
                        }
                        if (reason == null) {
                            composer.startReplaceGroup(1388059749);
                        } else {
                            composer.startReplaceGroup(1388059750);
                            TitledCard.text(reason, TypeStyles.bodySmall, DefaultsHolder.mutedColor, LayoutModifiers.paddingEach(modifier, 0.0f, 12.0f, 0.0f, 0.0f, 13), 0, 0, null, composer, 3072, 112);
                        }
                        composer.end(false);
                        // These three ends close, in order, the reason group, the column's node
                        // and the outer replace group, and must keep this nesting.
                        composer.end(true);
                        composer.end(false);
                    } else {
                        // While playing, an empty group stands where the message column would be.
                        composer.startReplaceGroup(-531403605);
                        composer.end(false);
                    }
                    WeakHashMap weakHashMap = WindowInsetsHolder.byView;
                    // The close button is drawn whether or not the trailer plays, on the theme's
                    // overlay color with 4 of padding, tagged so tests can find it.
                    Modifier closeModifier = GroupComposables.testTag(LayoutModifiers.padding(ParentalLockUi.background(modifier, Themes.colors(composer).overlay), 4.0f), "at-trailer-close");
                    IconButtons.iconButton(1572864, ParentalLockUi.closeIcon, onClose, composer, null, closeModifier, null, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
