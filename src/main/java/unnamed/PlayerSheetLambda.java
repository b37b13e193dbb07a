/*
 * Draws one of two sheet bodies as a composable function of scope, composer and changed flags; the
 * constructor used fixes kind and what the five untyped fields hold. Kind 0 lays out a column of
 * detail actions: an optional play button, a row of start-over, trailer and favourite buttons,
 * then a description and up to two credit lines. Kind 1 lays out the track sheet: a title, a flow
 * of track choices from TrackPickerContent and, for text streams with no entries, a notice. Each
 * click callback is kept in the composer's remembered slot and rebuilt only when its inputs
 * change.
 */
package unnamed;

import java.util.WeakHashMap;

// kind 0 draws the detail action sheet, kind 1 the track selection sheet.
public final class PlayerSheetLambda implements ComposeFunction {
    public final byte kind;
    /**
     * PlaybackHeader for kind 0, which may be null, or the sheet title String for kind 1.
     */
    public final Object content;
    /**
     * ShowState for kind 0 or StreamType for kind 1; tracks, info and callbacks likewise hold
     * MediaMeta, CreditsInfo and DetailActions for kind 0 and TrackList, StreamInfo and UiState
     * for kind 1.
     */
    public final Object stream;
    public final Object tracks;
    public final Object info;
    /**
     * Kind 0 uses it to pick the column's horizontal inset; kind 1 passes it on to
     * TrackPickerContent.
     */
    public final boolean flag;
    public final Object callbacks;

    /**
     * Builds the kind 1 track sheet; its parameter names match the shared fields, not their kind 0
     * roles.
     */
    public PlayerSheetLambda(String content, StreamType stream, TrackList tracks, StreamInfo info, boolean flag, UiState callbacks) {
        this.kind = (byte)1;
        this.content = content;
        this.stream = stream;
        this.tracks = tracks;
        this.info = info;
        this.flag = flag;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                final PlaybackHeader header = (PlaybackHeader)content;
                final ShowState show = (ShowState)stream;
                final MediaMeta meta = (MediaMeta)tracks;
                final CreditsInfo credits = (CreditsInfo)info;
                final DetailActions handler = (DetailActions)callbacks;
                final ColumnContentScope receiver = (ColumnContentScope)scopeArg;
                final UiComposer composer = (UiComposer)composerArg;
                final int intValue = ((Integer)changedArg).intValue();
                // Throws NullPointerException on a null scope before anything is composed; the
                // scope is not used otherwise.
                receiver.getClass();
                // Unlike kind 1, this branch never fills in the scope's change bits; it tests the
                // low bit and whether the bits under 0x11 differ from 0x10.
                if (composer.shouldCompose(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    // Column shifted up by 72 through offsetDefault, padded horizontally by the
                    // inset horizontalInset derives from flag, and limited to a width of 760.
                    final UiModifier modifier = SizeModifiers.widthIn(LayoutModifiers.paddingSymmetricDefault(CollectionUtils.offsetDefault(0.0f, -72.0f, 1), CollectionUtils.horizontalInset(flag), 0.0f, 2), 0.0f, 760.0f, 1);
                    final ChannelState columnPolicy = ChannelStateFactory.create(new ThumbConfig(10.0f, true, new ShapeConfig((byte)4)), ComposeKeys.HORIZONTAL_START, composer, 6);
                    // Long.hashCode folds the 64-bit key to an int by XOR of its halves:
                    // 0x0000000100000002 gives 1 ^ 2 = 3.
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final DensityScope locals = composer.currentLocals();
                    final UiModifier materialized = ComposeUtils.materialize(composer, modifier);
                    composer.startReusableNode();
                    // Creates the column node on first insertion and otherwise reuses it; the
                    // setters below then refresh its policy, locals, key hash and modifier.
                    if (composer.inserting) {
                        composer.createNode(NodeKey.NODE_FACTORY);
                    }
                    else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, columnPolicy);
                    LayoutFunctions.set(ComposeKeys.SET_LOCALS, composer, locals);
                    LayoutFunctions.set(ComposeKeys.SET_KEY_HASH, composer, keyHash);
                    LayoutFunctions.updateNode(composer);
                    LayoutFunctions.set(ComposeKeys.SET_MODIFIER, composer, materialized);
                    final UiModifier base = ModifierCompanion.INSTANCE;
                    // Both branches open replace groups under different keys, so switching header
                    // between null and present swaps the whole group rather than misreading the
                    // play callback remembered inside it.
                    if (header == null) {
                        composer.startReplaceGroup(-223815248);
                        composer.endGroup(false);
                    }
                    else {
                        composer.startReplaceGroup(-223815247);
                        // Joins the marked label and the detail with " · ": label "Live" and
                        // detail "News" give "▶  Live · News".
                        final String playText = CollectionsUtils.joinToString(CollectionUtils.listOf(new String[] { StringBuilders.concat("\u25b6  ", header.label), header.detail }), " \u00b7 ", null, null, null, 62);
                        // Bitwise | runs all three changedInstance checks on every pass instead of
                        // stopping at the first change.
                        final boolean playChanged = composer.changedInstance(show) | composer.changedInstance(header) | composer.changedInstance(handler);
                        Object playAction = composer.rememberedValue();
                        // The ActionCallback is rebuilt when show, header or handler changed, or
                        // when nothing is remembered yet; otherwise the cached one is reused.
                        if (playChanged || playAction == Composers.EMPTY) {
                            playAction = new ActionCallback(show, header, handler, (byte)0);
                            composer.updateRememberedValue(playAction);
                        }
                        // Full-width primary button tagged "at-play" for tests.
                        UiComponents.primaryButton(playText, (Callback)playAction, TestTags.testTag(SizeModifiers.fillMaxWidth(base, 1.0f), "at-play"), false, composer, 384, 8);
                        composer.endGroup(false);
                    }
                    // Opens a second node, a row with VERTICAL_TOP alignment nested inside the
                    // column, closed by endGroup(true) after the favourite button.
                    final RowState rowPolicy = RowFactory.create(new ThumbConfig(10.0f, true, new ShapeConfig((byte)4)), ComposeKeys.VERTICAL_TOP, composer, 6);
                    final int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    final DensityScope rowLocals = composer.currentLocals();
                    final UiModifier rowModifier = ComposeUtils.materialize(composer, base);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(NodeKey.NODE_FACTORY);
                    }
                    else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, rowPolicy);
                    LayoutFunctions.set(ComposeKeys.SET_LOCALS, composer, rowLocals);
                    // Here the key hash goes through Formats.applyKeyHash rather than the plain
                    // setter used for the column.
                    Formats.applyKeyHash(rowKeyHash, composer, ComposeKeys.SET_KEY_HASH, composer);
                    LayoutFunctions.set(ComposeKeys.SET_MODIFIER, composer, rowModifier);
                    final RowContentScope rowScope = RowContentScope.INSTANCE;
                    // Start over appears only when a header exists and allows it; a null header
                    // lands in the empty branch.
                    if (header != null && header.canStartOver) {
                        composer.startReplaceGroup(1677112685);
                        final String startOverText = StringBuilders.concat("\u21ba  ", StringResources.localize("Start over", null));
                        final boolean startOverChanged = composer.changedInstance(show) | composer.changedInstance(header) | composer.changedInstance(handler);
                        Object startOverAction = composer.rememberedValue();
                        if (startOverChanged || startOverAction == Composers.EMPTY) {
                            startOverAction = new ActionCallback(show, header, handler, (byte)1);
                            composer.updateRememberedValue(startOverAction);
                        }
                        // Like the trailer and favourite buttons it gets weight 1.0 with fill, so
                        // whichever buttons are present share the row width equally.
                        UiComponents.secondaryButton(startOverText, (Callback)startOverAction, TestTags.testTag(rowScope.weight(base, 1.0f, true), "at-start-over"), false, false, composer, 0, 24);
                        composer.endGroup(false);
                    }
                    else {
                        composer.startReplaceGroup(1677291431);
                        composer.endGroup(false);
                    }
                    // The trailer button shows only when findTrailer finds one for show.item; both
                    // branches fall through to the shared endGroup below.
                    if (TrailerHelper.findTrailer(show.item) != null) {
                        composer.startReplaceGroup(-84439207);
                        final String trailerText = StringBuilders.concat("\u25b6  ", StringResources.localize("Trailer", null));
                        final boolean trailerChanged = composer.changedInstance(handler);
                        Object trailerAction = composer.rememberedValue();
                        if (trailerChanged || trailerAction == Composers.EMPTY) {
                            // Remembered bound reference to the handler's trailer method, rebuilt
                            // only when handler changes.
                            trailerAction = new BoundMethodReference(0, handler, DetailActions.class, "trailer", "trailer()V", 0, (byte)11);
                            composer.updateRememberedValue(trailerAction);
                        }
                        UiComponents.secondaryButton(trailerText, (Callback)(ClickHandler)trailerAction, TestTags.testTag(rowScope.weight(base, 1.0f, true), "at-trailer"), false, false, composer, 0, 24);
                    }
                    else {
                        composer.startReplaceGroup(1677442215);
                    }
                    composer.endGroup(false);
                    // Favourite state picks both text and marker: a favourite reads "★  In My
                    // List", otherwise "＋  My List", after localization.
                    final String label = show.favourite ? "In My List" : "My List";
                    final String favouriteText = StringBuilders.concat(show.favourite ? "\u2605  " : "\uff0b  ", StringResources.localize(label, null));
                    final boolean favouriteChanged = composer.changedInstance(handler);
                    Object favouriteAction = composer.rememberedValue();
                    if (favouriteChanged || favouriteAction == Composers.EMPTY) {
                        favouriteAction = new BoundMethodReference(0, handler, DetailActions.class, "toggleFavourite", "toggleFavourite()V", 0, (byte)12);
                        composer.updateRememberedValue(favouriteAction);
                    }
                    UiComponents.secondaryButton(favouriteText, (Callback)(ClickHandler)favouriteAction, TestTags.testTag(rowScope.weight(base, 1.0f, true), "at-favourite"), show.favourite, false, composer, 0, 16);
                    composer.endGroup(true);
                    final String rawDescription = show.item.description;
                    String description = rawDescription;
                    // A null or blank description falls back to a localized notice naming show or
                    // film by meta.isSeries, drawn in the secondary colour instead of the primary.
                    if (rawDescription == null || StringChecks.isBlank(rawDescription)) {
                        description = null;
                    }
                    UiComponents.bodyText((description != null) ? description : StringResources.localize(meta.isSeries ? "This provider sends no description for this show." : "This provider sends no description for this film.", null), TypeStyles.sans15W0Lh15, (description != null) ? AppColors.TEXT_PRIMARY : AppColors.TEXT_SECONDARY, LayoutModifiers.paddingEdgesDefault(base, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0, 0, null, composer, 3072, 112);
                    String primaryLine = null;
                    // Null credits behave like missing lines; each credit line gets its own
                    // replace group keyed by whether it is present, primary then secondary.
                    if (credits != null) {
                        primaryLine = credits.primaryLine;
                    }
                    if (primaryLine == null) {
                        composer.startReplaceGroup(-222088579);
                    }
                    else {
                        composer.startReplaceGroup(-222088578);
                        UiComponents.bodyText(primaryLine, TypeStyles.sans13W0Lh14, AppColors.TEXT_SECONDARY, null, 2, 0, null, composer, 24576, 104);
                    }
                    composer.endGroup(false);
                    String secondaryLine = null;
                    if (credits != null) {
                        secondaryLine = credits.secondaryLine;
                    }
                    if (secondaryLine == null) {
                        composer.startReplaceGroup(-221980451);
                    }
                    else {
                        composer.startReplaceGroup(-221980450);
                        UiComponents.bodyText(secondaryLine, TypeStyles.sans13W0Lh14, AppColors.TEXT_SECONDARY, null, 1, 0, null, composer, 24576, 104);
                    }
                    composer.endGroup(false);
                    // Closes the column node opened after the modifier setup.
                    composer.endGroup(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                final UnitValue unit = UnitValue.INSTANCE;
                return unit;
            }
            // Reached only through the kind 1 constructor, since the other one sets kind 0.
            default: {
                final String str = (String)content;
                final StreamType streamType = (StreamType)stream;
                final TrackList list = (TrackList)tracks;
                final StreamInfo streamInfo = (StreamInfo)info;
                final UiState uiState = (UiState)callbacks;
                final BoxContentScope sheet = (BoxContentScope)scopeArg;
                final UiComposer composer = (UiComposer)composerArg;
                final int changed = ((Integer)changedArg).intValue();
                sheet.getClass();
                // When bits 0x6 of the incoming flags are clear they are filled from
                // composer.changed(sheet): 4 if the scope changed, 2 if not. With incoming 0x10
                // and an unchanged scope, flags become 0x12, so shouldCompose gets a zero bit and
                // false.
                int flags = changed;
                if ((changed & 0x6) == 0x0) {
                    flags = (changed | (composer.changed(sheet) ? 4 : 2));
                }
                if (composer.shouldCompose(flags & 0x1, (flags & 0x13) != 0x12)) {
                    // The sheet is aligned to the box's bottom centre, limited to 560 wide and
                    // filled to that width, backed by SURFACE in the sheet shape with a 1.0
                    // OUTLINE border, then padded for insets.
                    final UiModifier sheetModifier = ModifierUtils.insetsPadding(ModifierUtils.border(LayoutUtils.background(SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(sheet.align(ComposeKeys.BOTTOM_CENTER), 0.0f, 560.0f, 1), 1.0f), AppColors.SURFACE, SheetShapes.sheetShape()), 1.0f, AppColors.OUTLINE, SheetShapes.sheetShape()));
                    final WeakHashMap cache = CacheHolder.CACHE;
                    // On top of that come the theme's surface colour, 20 by 16 symmetric padding
                    // and the "track-sheet" test tag.
                    final UiModifier tagged = TestTags.testTag(LayoutModifiers.paddingSymmetric(MathUtils.backgroundColor(sheetModifier, ThemeHolder.colors(composer).surface), 20.0f, 16.0f), "track-sheet");
                    final ChannelState columnPolicy = ChannelStateFactory.create(new ThumbConfig(12.0f, true, new ShapeConfig((byte)4)), ComposeKeys.HORIZONTAL_START, composer, 6);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final DensityScope locals = composer.currentLocals();
                    final UiModifier materialized = ComposeUtils.materialize(composer, tagged);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(NodeKey.NODE_FACTORY);
                    }
                    else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, columnPolicy);
                    LayoutFunctions.set(ComposeKeys.SET_LOCALS, composer, locals);
                    LayoutFunctions.set(ComposeKeys.SET_KEY_HASH, composer, keyHash);
                    LayoutFunctions.updateNode(composer);
                    LayoutFunctions.set(ComposeKeys.SET_MODIFIER, composer, materialized);
                    UiComponents.titleText(str, null, AppColors.TEXT_SECONDARY, composer, 0, 2);
                    // Track choices come from TrackPickerContent, remembered under a fixed key and
                    // laid out by flowLayout with two 8.0 ThumbConfig arguments.
                    NetworkState.flowLayout(null, new ThumbConfig(8.0f, true, new ShapeConfig((byte)4)), new ThumbConfig(8.0f, true, new ShapeConfig((byte)4)), null, 0, 0, ComposableLambdas.rememberLambda(-1767543974, new TrackPickerContent(streamType, list, streamInfo, flag, uiState), composer), composer, 1573296, 57);
                    // The notice appears only for text streams with no entries; && keeps
                    // list.entries unread for other stream types.
                    if (streamType == StreamType.TEXT && list.entries.isEmpty()) {
                        composer.startReplaceGroup(845523985);
                        UiComponents.bodyText(StringResources.localize("This stream carries no subtitles.", null), TypeStyles.sans13W0Lh14, AppColors.TEXT_SECONDARY, null, 0, 0, null, composer, 0, 120);
                        composer.endGroup(false);
                    }
                    else {
                        composer.startReplaceGroup(845633539);
                        composer.endGroup(false);
                    }
                    composer.endGroup(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                final UnitValue unit = UnitValue.INSTANCE;
                return unit;
            }
        }
    }

    /**
     * Builds the kind 0 detail sheet; header and credits may each be null.
     */
    public PlayerSheetLambda(boolean flag, PlaybackHeader content, ShowState stream, MediaMeta tracks, CreditsInfo info, DetailActions callbacks) {
        this.kind = (byte)0;
        this.flag = flag;
        this.content = content;
        this.stream = stream;
        this.tracks = tracks;
        this.info = info;
        this.callbacks = callbacks;
    }
}
