/*
 * Composable body that draws one of three screen sections, chosen by kind. Kind 0 lays out one
 * settings tile per list item inside a flow row. Kind 1 emits a quick-settings column node whose
 * flow row nests a kind 0 instance. Any other kind (2, from the seven-argument constructor) shows
 * the parental lock section. The eight fields hold captured values whose meaning depends on kind;
 * each branch first asks the composer whether to run, and click handlers are kept with
 * rememberedValue so they survive recompositions.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public final class SettingsContent implements ComposeFunction {
   /**
    * Selects the branch in invoke: only the eight-argument constructor sets 0 or 1, and the
    * seven-argument one always sets 2.
    */
   public final byte kind;
   /**
    * The item list for kinds 0 and 1, the ParentalState for kind 2.
    */
   public final Object subject;
   /**
    * The click dispatcher for kinds 0 and 1, the provider settings for kind 2.
    */
   public final Object handler;
   /**
    * The previous-channel callback for kinds 0 and 1, the change listener passed on to the lock
    * settings for kind 2.
    */
   public final BaseCallback callback;
   /**
    * The channel model for kinds 0 and 1, the warning-message state for kind 2.
    */
   public final Object target;
   /**
    * For kinds 0 and 1 these three hold playback state, UI state and the last media item; for kind
    * 2 they hold the hint, PIN and editing states.
    */
   public final Object primaryState;
   public final Object secondaryState;
   public final Object extraState;

   /**
    * The casts in invoke's default branch expect exactly these argument types in these fields.
    */
   public SettingsContent(ParentalState parental, ProviderSettings settings, Analytics onChange, StateHolder warningState, StateHolder hintState, StateHolder pinState, StateHolder editingState) {
      this.kind = 2;
      this.subject = parental;
      this.handler = settings;
      this.callback = onChange;
      this.target = warningState;
      this.primaryState = hintState;
      this.secondaryState = pinState;
      this.extraState = editingState;
   }

   @Override
   public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
      byte kind = this.kind;
      // The sentinel rememberedValue gives for a slot never filled; comparing against it creates
      // each handler on first composition.
      Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
      Unit unit = Unit.INSTANCE;
      switch (kind) {
      case 0: {
         Iterable items = (List) this.subject;
         Callback onAction = (Callback) this.handler;
         ChannelModel channelModel = (ChannelModel) this.target;
         PlaybackState playbackState = (PlaybackState) this.primaryState;
         UiState uiState = (UiState) this.secondaryState;
         MediaItem lastItem = (MediaItem) this.extraState;
         Callback onPrevious = (Callback) this.callback;
         FlowRowScope scope = (FlowRowScope) receiver;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         // When the caller left the receiver's change bits unset, the composer is asked about the
         // scope, and 4 (changed) or 2 (unchanged) is recorded.
         if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
         }

         // Passes the low bit and whether the masked flags differ from 18 (bit 16 plus the
         // unchanged code 2); when shouldExecute declines, the else branch keeps the previous
         // output.
         if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            // One tile per item, in list order; each iteration reads its remembered slots in the
            // same sequence, so the composer can match them across recompositions.
            for (SettingItem item : (Iterable<SettingItem>) items) {
               // The single | evaluates both change checks every time, so the composer records
               // both values; the factory is rebuilt when either the dispatcher or the channel
               // model changes.
               boolean invalid = composer.changed(onAction) | composer.changedInstance(channelModel);
               Object remembered = composer.rememberedValue();
               if (invalid || remembered == empty) {
                  remembered = new ActionLambda(onAction, channelModel, (byte) 17);
                  composer.updateRememberedValue(remembered);
               }

               // This remembered factory supplies the callbacks for the audio, subtitle and
               // picture tiles through forIcon.
               Analytics forKind = (Analytics) remembered;
               Modifier.Companion modifier = Modifier.Companion;
               // The item's ordinal picks the tile, and each case wraps its output in its own
               // replaceable group. If an item's kind changes, its group is replaced rather than
               // reused.
               switch (item.ordinal()) {
               case 0: {
                  composer.startReplaceableGroup(59652977);
                  IconImage icon = AppIcons.SOUND_ON;
                  String title = StringResources.resolve("Audio", null);
                  // Linear search for the first channel whose id equals selectedId; with no match
                  // the loop ends with candidate null, and the tile shows no value.
                  Iterator iterator = playbackState.channels.iterator();
                  Object candidate;
                  do {
                     if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                     }

                     candidate = iterator.next();
                  } while (!((ChannelEntry) candidate).id.equals(playbackState.selectedId));

                  ChannelEntry selected = (ChannelEntry) candidate;
                  String value;
                  if (selected != null) {
                     value = selected.label;
                     // A null or blank label falls back to the channel name upper-cased with
                     // Locale.ROOT: label "" and name "eng" give "ENG". A null name leaves the
                     // value null.
                     if (value == null || TextUtils2.isBlank(value)) {
                        String name = selected.name;
                        value = name == null ? null : name.toUpperCase(Locale.ROOT);
                     }
                  } else {
                     value = null;
                  }

                  // Every tile gets weight 1 with fill, so the tiles on one flow row share its
                  // width equally.
                  SettingItems.show(icon, title, value, (Callback) forKind.forIcon(IconKind.AUDIO), scope.weight(modifier, 1.0F, true), false, composer, 0, 32);
                  composer.endReplaceableGroup(false);
                  break;
               }
               case 1:
                  composer.startReplaceableGroup(59658296);
                  // The subtitle value is "On" whenever playbackState.subtitles is non-null,
                  // whatever it holds.
                  SettingItems.show(AppIcons.SUBTITLES, StringResources.resolve("Subtitles", null), StringResources.resolve(playbackState.subtitles == null ? "Off" : "On", null),
                        (Callback) forKind.forIcon(IconKind.TEXT), scope.weight(modifier, 1.0F, true), false, composer, 0, 32);
                  composer.endReplaceableGroup(false);
                  break;
               case 2:
                  composer.startReplaceableGroup(59664718);
                  SettingItems.show(AppIcons.EXPAND, StringResources.resolve("Picture", null), StringResources.resolve(uiState.quality.label, null), (Callback) forKind.forIcon(IconKind.FIT),
                        scope.weight(modifier, 1.0F, true), false, composer, 0, 32);
                  composer.endReplaceableGroup(false);
                  break;
               case 3: {
                  composer.startReplaceableGroup(59669930);
                  IconImage icon = AppIcons.GRID;
                  String title = StringResources.resolve("Multi-view", null);
                  // Multi-view and picture-in-picture both use ViewToggle, told apart by the final
                  // byte (0 here, 1 for picture-in-picture), and both are rebuilt on the same two
                  // changes.
                  boolean toggleInvalid = composer.changed(onAction) | composer.changedInstance(channelModel);
                  Object toggle = composer.rememberedValue();
                  if (toggleInvalid || toggle == empty) {
                     toggle = new ViewToggle(onAction, channelModel, (byte) 0);
                     composer.updateRememberedValue(toggle);
                  }

                  SettingItems.show(icon, title, null, (Callback) toggle, scope.weight(modifier, 1.0F, true), false, composer, 384, 32);
                  composer.endReplaceableGroup(false);
                  break;
               }
               case 4: {
                  composer.startReplaceableGroup(59674963);
                  IconImage icon = AppIcons.SWAP;
                  String title = StringResources.resolve("Previous channel", null);
                  String value = lastItem != null ? lastItem.title : null;
                  // This handler depends on the previous-channel callback instead of the channel
                  // model, so only a change of onAction or onPrevious rebuilds it.
                  boolean handlerInvalid = composer.changed(onAction) | composer.changed(onPrevious);
                  Object previousHandler = composer.rememberedValue();
                  if (handlerInvalid || previousHandler == empty) {
                     previousHandler = new PreviousChannelHandler(onAction, onPrevious, (byte) 19);
                     composer.updateRememberedValue(previousHandler);
                  }

                  SettingItems.show(icon, title, value, (Callback) previousHandler, scope.weight(modifier, 1.0F, true), false, composer, 0, 32);
                  composer.endReplaceableGroup(false);
                  break;
               }
               case 5: {
                  composer.startReplaceableGroup(59680563);
                  IconImage icon = AppIcons.MYLIST;
                  Boolean favourite = uiState.favourite;
                  Boolean yes = Boolean.TRUE;
                  // Only Boolean.TRUE counts as in the list: false and null both show "My List",
                  // and the same test sets the tile's selected flag.
                  String title = StringResources.resolve(Intrinsics.areEqual(favourite, yes) ? "In My List" : "My List", null);
                  boolean modelInvalid = composer.changedInstance(channelModel);
                  Object toggleFavourite = composer.rememberedValue();
                  if (modelInvalid || toggleFavourite == empty) {
                     // Wraps a reference to channelModel.toggleFavourite. The dispatcher is not
                     // involved, so only a new channel model instance rebuilds it.
                     toggleFavourite = new FunctionReferenceAdapter(0, channelModel, ChannelModel.class, "toggleFavourite", "toggleFavourite()V", 0,
                           (byte) 22);
                     composer.updateRememberedValue(toggleFavourite);
                  }

                  SettingItems.show(icon, title, null, (Callback) (ReferenceFunction) toggleFavourite, scope.weight(modifier, 1.0F, true), Intrinsics.areEqual(uiState.favourite, yes), composer,
                        384, 0);
                  composer.endReplaceableGroup(false);
                  break;
               }
               case 6: {
                  composer.startReplaceableGroup(59693662);
                  IconImage icon = AppIcons.COLLAPSE;
                  String title = StringResources.resolve("Picture-in-picture", null);
                  boolean toggleInvalid = composer.changed(onAction) | composer.changedInstance(channelModel);
                  Object toggle = composer.rememberedValue();
                  if (toggleInvalid || toggle == empty) {
                     toggle = new ViewToggle(onAction, channelModel, (byte) 1);
                     composer.updateRememberedValue(toggle);
                  }

                  SettingItems.show(icon, title, null, (Callback) toggle, scope.weight(modifier, 1.0F, true), false, composer, 384, 32);
                  composer.endReplaceableGroup(false);
                  break;
               }
               // An ordinal above 6 emits an empty group, calls MathUtils.fail and returns null
               // instead of Unit.
               default:
                  composer.startReplaceableGroup(59652237);
                  composer.endReplaceableGroup(false);
                  MathUtils.fail();
                  return null;
               }
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      case 1: {
         // The same captured values as kind 0; they pass unchanged into the nested kind 0 instance
         // below.
         List items = (List) this.subject;
         Callback onAction = (Callback) this.handler;
         ChannelModel channelModel = (ChannelModel) this.target;
         PlaybackState playbackState = (PlaybackState) this.primaryState;
         UiState uiState = (UiState) this.secondaryState;
         MediaItem lastItem = (MediaItem) this.extraState;
         Callback onPrevious = (Callback) this.callback;
         LayoutScope scope = (LayoutScope) receiver;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
         }

         if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            // The scope value goes through Sizes.clamp with bounds 0 and 560 and is then scaled.
            // It then gets the surface background and is decorated with width 1 and the on-surface
            // colour, all in the standard shape.
            Modifier panel = ModifierStyles.decorate(ModifierStyles.surface(Strings.background(Sizes.scale(Sizes.clamp(scope.floatFor(ComposeKeys.scopeKey), 0.0F, 560.0F, 1), 1.0F), Palette.surface, Shapes.standard()),
                  1.0F, Palette.onSurface, Shapes.standard()));
            WeakHashMap insetsCache = InsetsHolder.cache;
            InsetsValue insets = WindowInsetsAccess.current(composer).systemBars;
            // System-bar insets padding comes first, then 16 of symmetric padding, and the result
            // is tagged "quick-settings".
            Modifier tagged = TestTags.testTag(LayoutModifiers.paddingSymmetric(Extensions.insetsPadding(panel, new InsetsPadding(insets, 0x20 | 0xf)), 16.0F, 16.0F), "quick-settings");
            // A column policy with 12 of spacing between children, built before the node so it can
            // be installed with the node's other properties.
            ColumnMeasure measure = ColumnPolicies.measurePolicy(new SpacingArrangement(12.0F, true, new e71((byte) 4)), ComposeKeys.columnAlignment, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, tagged);
            // Emits the layout node by hand: it is created while the composer is inserting and
            // reused otherwise. It then gets its measure policy, locals, key hash and modifier
            // before the children are composed.
            composer.startNode();
            if (composer.inserting) {
               composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
               composer.useNode();
            }

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measure);
            RuntimeFunctions.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer boxedKeyHash = keyHash;
            RuntimeFunctions.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            RuntimeFunctions.applyKeyHash(composer);
            RuntimeFunctions.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The children are a section title, then a flow row with 8 of spacing on both axes,
            // whose content is a new kind 0 instance over the same captured values.
            ComponentsKt2.SectionTitle(StringResources.resolve("Quick settings", null), null, Palette.secondaryText, composer, 0, 2);
            Layouts.flowRow(null, new SpacingArrangement(8.0F, true, new e71((byte) 4)), new SpacingArrangement(8.0F, true, new e71((byte) 4)), null,
                  2, 0, ComposableLambdas.create(-1750906734, new SettingsContent(items, onAction, channelModel, playbackState, uiState, lastItem, onPrevious, (byte) 0), composer), composer,
                  1597872, 41);
            composer.endReplaceableGroup(true);
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      default: {
         ParentalState parental = (ParentalState) this.subject;
         // enabled is read once here, so the top part and the edit part below follow the same
         // value within one pass.
         boolean enabled = parental.enabled;
         ProviderSettings settings = (ProviderSettings) this.handler;
         Analytics onChange = (Analytics) this.callback;
         StateHolder warningState = (StateHolder) this.target;
         StateHolder hintState = (StateHolder) this.primaryState;
         StateHolder pinState = (StateHolder) this.secondaryState;
         ReadableState editingState = (StateHolder) this.extraState;
         ComposeScope scope = (ComposeScope) receiver;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         // This branch tests only bits 0x11 against 16; unlike the other two, it never asks the
         // composer about the receiver.
         if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            Modifier.Companion modifier = Modifier.Companion;
            // When disabled, the section shows an explanation and a "Turn on" button. When
            // enabled, it shows a summary of what is locked, a row of actions from
            // ScreenContentLambda and a note.
            if (!enabled) {
               composer.startReplaceableGroup(-281149371);
               ComponentsKt.showCaptionText(StringResources.resolve("Set a PIN, then choose the channels and groups it should protect. A locked channel asks for the PIN before it plays \u2014 nothing of it reaches the screen or the speakers first.",
                     null), null, 0L, composer, 0, 6);
               String label = StringResources.resolve("Turn on", null);
               // Remembered only on the empty sentinel, with no change check, so the handler keeps
               // the state holders it was first built with.
               Object turnOn = composer.rememberedValue();
               if (turnOn == empty) {
                  turnOn = new LockHandler(warningState, hintState, pinState, (byte) 0);
                  composer.updateRememberedValue(turnOn);
               }

               ComponentsKt2.ToggleButton(label, (Callback) turnOn, TestTags.testTag(modifier, "parental-on"), false, false, composer, 432, 24);
               composer.endReplaceableGroup(false);
            } else {
               composer.startReplaceableGroup(-280932216);
               Pair2[] pairs = new Pair2[2];
               // The locked channel and group counts each go through a singular and a plural
               // pattern. The results fill the {channels} and {groups} placeholders through a map
               // with those same keys.
               String channels = StringResources.plural(parental.lockedChannels.size(), "{n} channel", "{n} channels", null);
               pairs[0] = new Pair2("channels", channels);
               String groups = StringResources.plural(parental.lockedGroups.size(), "{n} group", "{n} groups", null);
               pairs[1] = new Pair2("groups", groups);
               ComponentsKt.showCaptionText(StringResources.resolve("Active \u2014 {channels} and {groups} locked.", Maps.of(pairs)), null, 0L, composer, 0,
                     6);
               Layouts.flowRow(null, new SpacingArrangement(10.0F, true, new e71((byte) 4)), new SpacingArrangement(8.0F, true, new e71((byte) 4)),
                     null, 0, 0, ComposableLambdas.create(479547123, new ScreenContentLambda(warningState, hintState, pinState, (byte) 10), composer), composer, 1573296, 57);
               ComponentsKt2.StyledText(StringResources.resolve("Keeps every lock. Turning the lock off is what clears them.", null), TextStyles.body,
                     Palette.secondaryText, LayoutModifiers.padding(modifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0, 0, null, composer, 3072, 112);
               composer.endReplaceableGroup(false);
            }

            // Null and non-null messages use group keys one apart, so showing or hiding a warning
            // switches groups instead of reusing the other's slots; the hint below follows the
            // same pattern.
            String warning = (String) warningState.getValue();
            if (warning == null) {
               composer.startReplaceableGroup(-280118064);
            } else {
               composer.startReplaceableGroup(-280118063);
               ComponentsKt.showWarningText(warning, composer, 0);
            }

            composer.endReplaceableGroup(false);
            String hint = (String) hintState.getValue();
            if (hint == null) {
               composer.startReplaceableGroup(-280082383);
            } else {
               composer.startReplaceableGroup(-280082382);
               ComponentsKt.showHintText(hint, composer, 0);
            }

            composer.endReplaceableGroup(false);
            // Editing UI exists only while enabled: the editing state chooses between the full
            // lock settings and a button that opens them.
            if (enabled) {
               composer.startReplaceableGroup(-280026179);
               if ((Boolean) editingState.getValue()) {
                  composer.startReplaceableGroup(-280008478);
                  ParentalLockUi.showLockSettings(parental, settings, onChange, composer, 0);
                  composer.endReplaceableGroup(false);
               } else {
                  composer.startReplaceableGroup(-279932311);
                  String label = StringResources.resolve("Change what is locked", null);
                  // Built once, like the "Turn on" handler, with the same three states but mode
                  // byte 2.
                  Object edit = composer.rememberedValue();
                  if (edit == empty) {
                     edit = new LockHandler(warningState, hintState, pinState, (byte) 2);
                     composer.updateRememberedValue(edit);
                  }

                  ComponentsKt2.ToggleButton(label, (Callback) edit, TestTags.testTag(LayoutModifiers.padding(modifier, 0.0F, 16.0F, 0.0F, 0.0F, 13), "parental-edit"),
                        false, false, composer, 432, 24);
                  composer.endReplaceableGroup(false);
               }

               composer.endReplaceableGroup(false);
            } else {
               // When disabled, an empty group still takes this position, so the group sequence
               // has the same shape in both states.
               composer.startReplaceableGroup(-279771514);
               composer.endReplaceableGroup(false);
            }
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      }
   }

   /**
    * The argument order differs from the field order: the channel model goes into target, and the
    * previous-channel callback, passed last but one, goes into callback.
    */
   public SettingsContent(List items, Callback onAction, ChannelModel channelModel, PlaybackState playbackState, UiState uiState, MediaItem lastItem, Callback onPrevious, byte kind) {
      this.kind = kind;
      this.subject = items;
      this.handler = onAction;
      this.target = channelModel;
      this.primaryState = playbackState;
      this.secondaryState = uiState;
      this.extraState = lastItem;
      this.callback = onPrevious;
   }
}
