/*
 * Renders one of four Compose UI pieces, picked by the kind byte each constructor sets: channel
 * hero buttons (0), a trailer preview overlay (1), profile switch, rename and delete buttons (2),
 * and a parental PIN gate (3). Constructors put differently typed arguments into the same shared
 * fields, and invoke dispatches to the matching private method, which casts them back. Each of
 * those methods runs its body only when shouldExecute allows and otherwise calls skipGroup. Each
 * wraps optional content in startGroup/endGroup pairs with distinct keys and caches callbacks as
 * remembered values that are rebuilt when their inputs change.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.runtime.internal.ComposableLambda;

import java.util.WeakHashMap;

public final class ChannelActionsContent implements ComposeFunction {
    /**
     * Set by the constructor to 0, 1, 2 or 3; invoke sends 0 to heroButtons, 1 to previewSection,
     * 2 to profileActions and any other value to pinGate.
     */
    public final byte kind;
    /**
     * These Object fields are shared slots whose contents depend on kind; each render method casts
     * them back to the types its own constructor stored.
     */
    public final Object owner;
    public final Object label;
    public final Object extra;
    /**
     * Holds a different state per kind: the state given to the trailer button's StateLambda (0),
     * the state paired with the first state in StatePairAction (1), a state captured by the rename
     * callback (2), and the entered PIN String (3).
     */
    public final MutableValue pinState;
    /**
     * Means something different per kind: whether the channel is in My List (0), whether the
     * preview may show (1), whether the profile is in use (2), and a busy flag that forces
     * Unlock's flag false and is negated for the keypad (3).
     */
    public final boolean selected;
    public final Object action;
    public final Object trailingAction;

    /**
     * Kind 0 for heroButtons; a null callback2 drops the Episodes button, and a null trailer drops
     * the Trailer button.
     */
    public ChannelActionsContent(ChannelDetails channelDetails, Callback callback, Callback callback2, boolean inList, Callback callback3, String trailer, MutableValue trailerState) {
        this.kind = 0;
        this.owner = channelDetails;
        this.action = callback;
        this.extra = callback2;
        this.selected = inList;
        this.trailingAction = callback3;
        this.label = trailer;
        this.pinState = trailerState;
    }

    /**
     * Kind 3 for pinGate; pin must hold a String, because pinGate reads its length for the dots
     * and for the Unlock flag.
     */
    public ChannelActionsContent(MediaItem mediaItem, String error, PinEntry pinEntry, MutableValue pin, boolean busy, Callback onCancel, Analytics onUnlock) {
        this.kind = 3;
        this.owner = mediaItem;
        this.label = error;
        this.extra = pinEntry;
        this.pinState = pin;
        this.selected = busy;
        this.action = onCancel;
        this.trailingAction = onUnlock;
    }

    /**
     * Kind 2 for profileActions, which reads owner as the switch Analytics, action as the profile,
     * and pinState, extra, trailingAction and label as the four states in argument order.
     */
    public ChannelActionsContent(boolean inUse, Analytics analytics, ProfileItem profileItem, MutableValue mutableState, MutableValue mutableState2, MutableValue mutableState3, MutableValue mutableState4) {
        this.kind = 2;
        this.selected = inUse;
        this.owner = analytics;
        this.action = profileItem;
        this.pinState = mutableState;
        this.extra = mutableState2;
        this.trailingAction = mutableState3;
        this.label = mutableState4;
    }

    /** Kind 2 as the profile list (ChannelListContent kind 1) builds it, from its Compose states. */
    public ChannelActionsContent(boolean inUse, Analytics analytics, ProfileItem profileItem, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4) {
        // Wraps each Compose state in a MutableValue so the shared fields hold the type that
        // profileActions casts to.
        this(inUse, analytics, profileItem, new MutableValue(mutableState), new MutableValue(mutableState2), new MutableValue(mutableState3), new MutableValue(mutableState4));
    }

    /**
     * Kind 1 for previewSection, which reads label as the source, owner as the title, and the last
     * MutableValue as a Boolean playing flag.
     */
    public ChannelActionsContent(boolean visible, String source, String title, MutableValue mutableState, MutableValue mutableState2, MutableValue mutableState3, MutableValue mutableState4) {
        this.kind = 1;
        this.selected = visible;
        this.label = source;
        this.owner = title;
        this.pinState = mutableState;
        this.action = mutableState2;
        this.extra = mutableState3;
        this.trailingAction = mutableState4;
    }

    private Object heroButtons(Scope scope, UiComposer composer, int flags) {
        ChannelDetails details = (ChannelDetails) this.owner;
        Callback watchAction = (Callback) this.action;
        Callback episodesAction = (Callback) this.extra;
        Callback listAction = (Callback) this.trailingAction;
        String trailer = (String) this.label;
        // getClass only forces a NullPointerException when scope is null; scope is not otherwise
        // used here.
        scope.getClass();
        // Runs the body unless the flags let the composer skip it; the else branch must call
        // skipGroup so the composer's groups stay in step with the previous pass.
        if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
            String watchLabel = details.watchLabel;
            // An empty watchLabel falls back to the "Watch live" string for live channels and to
            // "Watch" otherwise; a non-empty watchLabel is used as given, and either way the play
            // symbol comes first.
            ComponentsKt2.primaryButton("\u25b6  " + (watchLabel.length() == 0
                    ? StringResources.getString(details.live ? "Watch live" : "Watch", null)
                    : watchLabel), watchAction, null, false, composer, 0, 12);
            // Both branches open a group under a different key, and the shared endGroup below
            // closes it, so the composer can tell the layouts with and without Episodes apart.
            if (episodesAction == null) {
                composer.startGroup(1942918220);
            } else {
                composer.startGroup(1942918221);
                ComponentsKt2.secondaryButton(StringResources.getString("\u2630 Episodes", null), episodesAction, null, false, false, composer, 0, 28);
            }
            composer.endGroup(false);
            boolean inList = this.selected;
            String listLabel;
            String listIcon;
            // inList picks the star icon with "In My List" or the plus icon with "My List", and is
            // also passed on as secondaryButton's fourth argument.
            if (inList) {
                listLabel = StringResources.getString("In My List", null);
                listIcon = "\u2605  ";
            } else {
                listLabel = StringResources.getString("My List", null);
                listIcon = "\uff0b  ";
            }
            ComponentsKt2.secondaryButton(StringUtil.concat(listIcon, listLabel), listAction, null, inList, false, composer, 0, 20);
            if (trailer != null) {
                composer.startGroup(-214405653);
                String trailerLabel = StringUtil.concat("\u25b6  ", StringResources.getString("Trailer", null));
                // The StateLambda is built on first composition, when the remembered slot holds
                // Composers.empty, and rebuilt only when pinState changes; otherwise the same
                // callback object is reused.
                boolean changed = composer.changed(this.pinState);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composers.empty) {
                    rememberedValue = new StateLambda(this.pinState, (byte) 10);
                    composer.updateRememberedValue(rememberedValue);
                }
                ComponentsKt2.secondaryButton(trailerLabel, (Callback) rememberedValue,
                        TagModifiers.testTag(ModifierCompanion.INSTANCE, "at-hero-trailer"), false, false, composer, 384, 24);
            } else {
                // An empty group under its own key keeps startGroup/endGroup balanced when there
                // is no trailer.
                composer.startGroup(1943452568);
            }
            composer.endGroup(false);
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
            return heroButtons((Scope) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
            case 1:
            return previewSection((ContentScope) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
            case 2:
            return profileActions((Scope) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
            default:
            return pinGate((ContentScope) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
        }
    }

    private Object previewSection(ContentScope contentScope, UiComposer composer, int flags) {
        String source = (String) this.label;
        String title = (String) this.owner;
        MutableValue firstState = (MutableValue) this.action;
        MutableValue secondState = (MutableValue) this.extra;
        ReadableValue playingState = (MutableValue) this.trailingAction;
        contentScope.getClass();
        // When bits 1 and 2 are both clear, the method records the scope change itself: it ORs in
        // 4 if contentScope changed and 2 otherwise.
        if ((flags & 6) == 0) {
            flags |= composer.changed(contentScope) ? 4 : 2;
        }
        // The skip test includes that bit. Flags 16 with an unchanged scope become 18, and 18 &
        // 0x13 is 18, so the second argument is false. A changed scope gives 20, and 20 & 0x13 is
        // 16, so the argument stays true.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // The player appears only when selected is true and both source and title are
            // non-null; otherwise an empty group under another key is emitted.
            if (this.selected && source != null && title != null) {
                composer.startGroup(798869122);
                PreviewController controller = TrailerLayouts.rememberController(composer, 0);
                boolean booleanValue = (Boolean) playingState.getValue();
                UiModifier previewModifier = contentScope.matchParentSize();
                // The non-short-circuit | makes both changed calls run on every pass, so the
                // composer checks the same inputs in the same order each time.
                boolean changed = composer.changed(this.pinState) | composer.changed(firstState);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composers.empty) {
                    rememberedValue = new StatePairAction(this.pinState, firstState, (byte) 0);
                    composer.updateRememberedValue(rememberedValue);
                }
                Analytics analytics = (Analytics) rememberedValue;
                // The TextChangeAction depends only on secondState, so it is keyed on that state
                // alone.
                boolean changed2 = composer.changed(secondState);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == Composers.empty) {
                    rememberedValue2 = new TextChangeAction(secondState, (byte) 8);
                    composer.updateRememberedValue(rememberedValue2);
                }
                TrailerLayouts.trailerPlayer(source, title, booleanValue, 2000L, previewModifier, null, analytics, (Analytics) rememberedValue2, controller, null, composer, 1073766784, 0, 1088);
                // A second layer sized to the same parent is drawn after the player. Its pointer
                // handler is remembered once because no input is checked for it, and pointerInput
                // is keyed on the constant UnitResult.
                UiModifier overlayModifier = contentScope.matchParentSize();
                Object rememberedValue3 = composer.rememberedValue();
                if (rememberedValue3 == Composers.empty) {
                    rememberedValue3 = PointerBlocker.INSTANCE;
                    composer.updateRememberedValue(rememberedValue3);
                }
                Divider.draw(PointerInputs.pointerInput(overlayModifier, UnitResult.INSTANCE, (PointerInputEventHandler) rememberedValue3), composer, 0);
                composer.endGroup(false);
            } else {
                composer.startGroup(800217405);
                composer.endGroup(false);
            }
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }

    private Object profileActions(Scope scope, UiComposer composer, int flags) {
        Analytics onSwitch = (Analytics) this.owner;
        ProfileItem profile = (ProfileItem) this.action;
        MutableValue firstState = (MutableValue) this.extra;
        MutableValue secondState = (MutableValue) this.trailingAction;
        MutableValue deleteState = (MutableValue) this.label;
        scope.getClass();
        if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
            boolean inUse = this.selected;
            // The switch label and the flag passed to actionButton both come from selected.
            String switchLabel = StringResources.getString(inUse ? "In use" : "Switch to", null);
            // The switch callback is rebuilt when changed reports a new onSwitch or
            // changedInstance reports a new profile, and on first composition.
            boolean changed = composer.changed(onSwitch) | composer.changedInstance(profile);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composers.empty) {
                rememberedValue = new ProfileAction(onSwitch, profile, (byte) 1);
                composer.updateRememberedValue(rememberedValue);
            }
            ComposeFunctions.actionButton(switchLabel, (Callback) rememberedValue, null, inUse, false, composer, 0, 20);
            String renameLabel = StringResources.getString("Rename", null);
            boolean changed2 = composer.changedInstance(profile);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == Composers.empty) {
                // The rename callback captures pinState, firstState and secondState, but its cache
                // key is the profile alone, so it is rebuilt only on first composition or when
                // changedInstance reports a new profile.
                rememberedValue2 = new StatefulAction(profile, this.pinState, firstState, secondState, (byte) 6);
                composer.updateRememberedValue(rememberedValue2);
            }
            ComposeFunctions.actionButton(renameLabel, (Callback) rememberedValue2, null, false, false, composer, 0, 28);
            // The default profile cannot be deleted
            if (!ComposeUtils.areEqual(profile.id, "default")) {
                // The alternative branch emits an empty group under its own key, so the endGroup
                // below balances whether or not Delete is shown.
                composer.startGroup(-673538418);
                String deleteLabel = StringResources.getString("Delete", null);
                boolean changed3 = composer.changedInstance(profile);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed3 || rememberedValue3 == Composers.empty) {
                    rememberedValue3 = new ItemStateAction(profile, deleteState, (byte) 22);
                    composer.updateRememberedValue(rememberedValue3);
                }
                ComposeFunctions.actionButton(deleteLabel, (Callback) rememberedValue3, null, false, false, composer, 0, 28);
            } else {
                composer.startGroup(595189730);
            }
            composer.endGroup(false);
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Builds the PIN gate as three emitted layout nodes. A centered column holds the heading,
     * title, hint, a row of PIN dots, the error line and the keypad, followed by a row with Cancel
     * and Unlock.
     */
    private Object pinGate(ContentScope contentScope, UiComposer composer, int flags) {
        // These node setters are held in locals because each of the three nodes below applies them
        // in the same order: measure policy, locals, key hash, modifier.
        NodeSetter setModifier = ComposeKeys.setModifier;
        NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
        NodeSetter setLocals = ComposeKeys.setLocals;
        NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
        MediaItem item = (MediaItem) this.owner;
        String error = (String) this.label;
        PinEntry pinEntry = (PinEntry) this.extra;
        Callback onCancel = (Callback) this.action;
        Analytics onUnlock = (Analytics) this.trailingAction;
        VerticalAlignment centerVertically = ComposeKeys.centerVertically;
        contentScope.getClass();
        // Uses the same scope-change bookkeeping and the same skip test as previewSection.
        if ((flags & 6) == 0) {
            flags |= composer.changed(contentScope) ? 4 : 2;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // The gate is aligned to the center of the content scope and then made vertically
            // scrollable with a remembered scroll state.
            UiModifier scrolled = ScrollModifiers.verticalScroll(contentScope.align(ComposeKeys.center), ScrollModifiers.rememberScrollState(composer), true);
            WeakHashMap insetViews = InsetsViews.viewMap;
            // Modifiers apply from the inside out: scroll, safe-drawing insets, 16 padding, width
            // capped at 380, rounded surface background, 1-wide outline border, focus group, 20
            // inner padding, then the "pin-gate" test tag.
            UiModifier gateModifier = TagModifiers.testTag(LayoutModifiers.padding(Modifiers.focusGroup(Modifiers.border(BackgroundModifiers.background(
                    SizeModifiers.widthIn(LayoutModifiers.padding(InsetsModifiers.insetsPadding(scrolled, InsetsHolder.current(composer).safeDrawing), 16.0F), 0.0F,
                            380.0F, 1), Palette.surface, Shapes.rounded(20.0F)), 1.0F, Palette.outline, Shapes.rounded(20.0F))), 20.0F), "pin-gate");
            HorizontalAlignment centerHorizontally = ComposeKeys.centerHorizontally;
            ColumnPolicy columnPolicy = ColumnPolicies.measurePolicy(new SpacedArrangement(10.0F, true, new AlignmentSelector((byte) 4)), centerHorizontally, composer, 54);
            // The key hash, locals and materialized modifier are captured before
            // startReusableNode. A new node is created from the factory when the composer is
            // inserting, otherwise the existing node is reused, and in both cases the four setters
            // then update it.
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues locals = composer.currentCompositionLocalScope();
            UiModifier columnModifier = ComposeUtils.materializeModifier(composer, gateModifier);
            UiNode.companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = NodeFactories.defaultFactory;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ModifierUtils.set(setMeasurePolicy, composer, columnPolicy);
            ModifierUtils.set(setLocals, composer, locals);
            NodeKeyUpdater.setKeyHash(hashCode, composer, setKeyHash, composer);
            ModifierUtils.set(setModifier, composer, columnModifier);
            ComponentsKt2.heading(StringResources.getString("Locked", null), null, 0L, composer, 0, 6);
            // The title falls back to item.name when it is empty, and to "" when name is also
            // null; for example, an empty title with a null name shows an empty line.
            String title = item.title;
            if (title.length() == 0) {
                title = item.name;
                if (title == null) {
                    title = "";
                }
            }
            ComponentsKt2.text(title, TypeStyles.title, Palette.textPrimary, null, 2, 0, new StyledTextConfig(3), composer, 24576, 40);
            ComponentsKt2.text(StringResources.getString("Enter the parental PIN to watch this channel.", null), TypeStyles.body, Palette.textSecondary, null, 0, 0,
                    new StyledTextConfig(3), composer, 0, 56);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            UiModifier dotsModifier = LayoutModifiers.paddingSymmetric(modifierCompanion, 0.0F, 6.0F, 1);
            TouchConfig dotsPolicy = ClickableConfig.create(new SpacedArrangement(10.0F, true, new AlignmentSelector((byte) 4)), centerVertically, composer, 6);
            int hashCode2 = Long.hashCode(composer.compositeKeyHash);
            LocalValues locals2 = composer.currentCompositionLocalScope();
            UiModifier dotsRowModifier = ComposeUtils.materializeModifier(composer, dotsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ModifierUtils.set(setMeasurePolicy, composer, dotsPolicy);
            ModifierUtils.set(setLocals, composer, locals2);
            NodeKeyUpdater.setKeyHash(hashCode2, composer, setKeyHash, composer);
            ModifierUtils.set(setModifier, composer, dotsRowModifier);
            // The dot loop runs inside its own group; endGroup(false) closes that group before
            // endGroup(true) closes the row node.
            composer.startGroup(-1642262824);
            // One dot per entered digit, at least four; entered digits are highlighted
            int max = Math.max(4, ((String) this.pinState.getValue()).length());
            // With PIN "12" the loop draws four dots: the first two have accent fill and border,
            // and the last two have inactive fill with an outline border. With "123456" it draws
            // six accent dots.
            for (int i = 0; i < max; i++) {
                UiModifier dot = SizeModifiers.size(modifierCompanion, 12.0F);
                long dotColor = i < ((String) this.pinState.getValue()).length() ? Palette.accent : Palette.inactive;
                CornerShape circle = Shapes.circle;
                Divider.draw(Modifiers.border(BackgroundModifiers.background(dot, dotColor, circle), 1.0F,
                        i < ((String) this.pinState.getValue()).length() ? Palette.accent : Palette.outline, circle), composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            // The error line is always emitted; with no error it holds a single space instead of
            // being left out.
            ComponentsKt2.text(error == null ? " " : error, TypeStyles.body, Palette.error, null, 2, 0, new StyledTextConfig(3), composer, 24576, 40);
            // The input handler is rebuilt when pinEntry is a new instance or pinState changes;
            // the keypad also gets a remembered lambda over pinState and receives !selected as its
            // third argument.
            boolean changed = composer.changedInstance(pinEntry) | composer.changed(this.pinState);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composers.empty) {
                rememberedValue = new PinInputHandler(pinEntry, this.pinState, (byte) 1);
                composer.updateRememberedValue(rememberedValue);
            }
            Modifiers.pinKeypad((Analytics) rememberedValue, ComposableLambdas.rememberLambda(1008630755, new StateContent(this.pinState, (byte) 2), composer),
                    !this.selected, composer, 432, 0);
            UiModifier buttonsModifier = LayoutModifiers.paddingEdges(modifierCompanion, 0.0F, 6.0F, 0.0F, 0.0F, 13);
            TouchConfig buttonsPolicy = ClickableConfig.create(new SpacedArrangement(10.0F, true, new AlignmentSelector((byte) 4)), centerVertically, composer, 6);
            int hashCode3 = Long.hashCode(composer.compositeKeyHash);
            LocalValues locals3 = composer.currentCompositionLocalScope();
            UiModifier buttonsRowModifier = ComposeUtils.materializeModifier(composer, buttonsModifier);
            UiNode.companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ModifierUtils.set(setMeasurePolicy, composer, buttonsPolicy);
            ModifierUtils.set(setLocals, composer, locals3);
            NodeKeyUpdater.setKeyHash(hashCode3, composer, setKeyHash, composer);
            ModifierUtils.set(setModifier, composer, buttonsRowModifier);
            // Cancel passes onCancel straight through, without remembering a wrapper.
            ComponentsKt2.secondaryButton(StringResources.getString("Cancel", null), onCancel, null, false, false, composer, 0, 28);
            String string = StringResources.getString("Unlock", null);
            boolean changed2 = composer.changed(onUnlock) | composer.changed(this.pinState);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == Composers.empty) {
                rememberedValue2 = new UnlockClick(onUnlock, this.pinState, (byte) 2);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Unlock's flag is true only when selected is false and the PIN has at least four
            // characters: "123" gives false, and "1234" with selected false gives true.
            ComponentsKt2.primaryButton(string, (Callback) rememberedValue2, null, !this.selected && ((String) this.pinState.getValue()).length() >= 4, composer, 0, 4);
            // The first endGroup(true) closes the button row and the second closes the outer
            // column.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }
}
