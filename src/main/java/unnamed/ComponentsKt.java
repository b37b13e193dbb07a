/*
 * Composable UI pieces drawn through an explicit fk1 composer: confirmation prompts, a labelled
 * toggle, a pane filter, chips, switch rows, titled cards, captions and hint lines, plus thin
 * forwarders into ComponentsKt2, Widgets, SharedComponents, SettingsRows and LockParts. Each show
 * method packs its arguments into a dirty mask with three bits per argument. When composer.N
 * returns false, composer.Q() runs in place of the drawing; otherwise the method builds layout
 * nodes in a fixed order and calls shared text and button helpers. Defaulted arguments are flagged
 * in a second int, changed1, and swapped in only when defaults are recomputed. The show methods
 * end by storing a restart object with their arguments and original masks in the scope from
 * composer.r(), while sharedStyle and the three float fields are read-only values shared between
 * methods.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Shared Compose building blocks: dialogs, cards, chips, switch rows and text lines.
 * Every composable follows the compiled Compose calling convention: the "dirty" bit mask
 * records which arguments changed, and the restart scope re-invokes the function.
 */
public abstract class ComponentsKt {
   /**
    * Read back in showOptionalContent through composer.j, where the result is cast to lj1 and,
    * when non-null, invoked as a header before the content slot.
    */
   public static final g21 sharedStyle = new g21(new nk2((byte)15), (byte)1);
   /**
    * Passed twice to g95.e0 in showOptionalContent, as its second and fourth arguments, with 4.0F
    * and 32.0F as the other two.
    */
   public static final float horizontalPadding = 20.0F;
   /**
    * Third argument to ln4.j for every caption from showCaptionText, and so from BodyText as well,
    * with 0.0F as the second.
    */
   public static final float contentWidth = 640.0F;
   /**
    * Passed to ln4.j in showOptionalContent for the scrolling column, which is also made full
    * width through ln4.b and ln4.c with 1.0F.
    */
   public static final float contentHeight = 760.0F;

   /**
    * Builds a column card capped by ln4.j at 440.0F, shaped by mb4.a(20.0F) and marked "confirm"
    * through si3.R. It holds the title, an optional subtitle and an az.b group. Slot k of the mask
    * covers bits 3k+1 to 3k+3, so title uses mask 6, subtitle 48, message 384, actionLabel 3072,
    * onClick 24576 and onDismiss 196608.
    */
   public static final void showDialogContent(String title, String subtitle, String message, String actionLabel, vi1 onClick, vi1 onDismiss, fk1 composer, int changed) {
      composer.X(1659808387);
      int dirty = changed;
      // A slot the caller left at zero is filled here: 4 when composer.f(title) is true, 2
      // otherwise. A non-zero slot from the caller is kept as it is.
      if ((changed & 6) == 0) {
         dirty |= composer.f(title) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(subtitle) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.f(message) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= composer.f(actionLabel) ? 2048 : 1024;
      }

      if ((changed & 24576) == 0) {
         dirty |= composer.h(onClick) ? 16384 : 8192;
      }

      if ((196608 & changed) == 0) {
         dirty |= composer.h(onDismiss) ? 131072 : 65536;
      }

      // 74898 is 2+16+128+1024+8192+65536, every slot at its 2 value, and 74899 adds bit 0. The
      // second argument is therefore false only when bit 0 is clear and each of the six slots took
      // the 2 branch; any 4 value or caller-set slot makes it true.
      if (!composer.N(dirty & 1, (74899 & dirty) != 74898)) {
         composer.Q();
      } else {
         lb4 shape = mb4.a(20.0F);
         n13 base = n13.b;
         // The chain is built inside out: ln4.j with 440.0F, then v8.L with Palette.b and the
         // shape, pp0.v with 1.0F and Palette.d, g95.b0 with 22.0F, and si3.R last.
         q13 cardModifier = si3.R(g95.b0(pp0.v(v8.L(ln4.j(base, 0.0F, 440.0F, 1), Palette.b, shape), 1.0F, Palette.d, shape), 22.0F), "confirm");
         oc0 measurePolicy = mc0.a(new jj(12.0F, true, new e71((byte)4)), b24.y, composer, 6);
         // The next lines set up one layout node in a fixed order: measure policy, locals, key
         // hash, xs2.v, then the materialized modifier. Every node in this class repeats that
         // order.
         int keyHash = Long.hashCode(composer.T);
         rl3 locals = composer.l();
         q13 materialized = n32.D(composer, cardModifier);
         composer.Z();
         // composer.S picks between composer.k with g92.c0 and composer.i0(), and exactly one of
         // the two runs for each node.
         if (composer.S) {
            composer.k(g92.c0);
         } else {
            composer.i0();
         }

         xs2.y(b24.K, composer, measurePolicy);
         xs2.y(b24.J, composer, locals);
         Integer boxedKeyHash = keyHash;
         xs2.y(b24.L, composer, boxedKeyHash);
         xs2.v(composer);
         xs2.y(b24.I, composer, materialized);
         // dirty & 14 hands title's own slot on unchanged, since title is also StyledText's first
         // argument.
         ComponentsKt2.StyledText(title, TypeStyles.f, Palette.e, null, 0, 0, null, composer, dirty & 14, 120);
         // A null subtitle draws nothing. The two branches pass the neighbouring keys -1546641378
         // and -1546641377 to composer.W, and the subtitle's StyledText gets a changed value of 0,
         // so none of its slots come from dirty.
         if (subtitle == null) {
            composer.W(-1546641378);
            composer.p(false);
         } else {
            composer.W(-1546641377);
            ComponentsKt2.StyledText(subtitle, TypeStyles.i, Palette.f, null, 0, 0, null, composer, 0, 120);
            composer.p(false);
         }

         // g95.f0 adds 6.0F to base, and the two spacings are 10.0F and 8.0F. The group's content
         // is the au.b0 lambda around jb2, which captures actionLabel, onDismiss, message and
         // onClick in that order.
         az.b(g95.f0(base, 0.0F, 6.0F, 0.0F, 0.0F, 13), new jj(10.0F, true, new e71((byte)4)), new jj(8.0F, true, new e71((byte)4)), null, 0, 0, au.b0(46115208, new jb2(actionLabel, onDismiss, message, onClick, (byte)4), composer), composer, 1573302, 56);
         composer.p(true);
      }

      // The restart gets the caller's changed rather than dirty, along with all six arguments. Its
      // trailing (byte)0 sets it apart from showAlertContent, which builds the same restart class
      // with (byte)1.
      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new ConfirmPromptRestart(title, subtitle, message, actionLabel, onClick, onDismiss, changed, (byte)0);
      }

   }

   /**
    * Same six arguments and slot layout as showDialogContent, but here a ConfirmPromptCard lambda
    * is wrapped in ap.c, with onDismiss as the first argument and nw0(3) as the second.
    */
   public static final void showAlertContent(String title, String subtitle, String message, String actionLabel, vi1 onClick, vi1 onDismiss, fk1 composer, int changed) {
      composer.X(1894415819);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(title) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(subtitle) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.f(message) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= composer.f(actionLabel) ? 2048 : 1024;
      }

      if ((changed & 24576) == 0) {
         dirty |= composer.h(onClick) ? 16384 : 8192;
      }

      if ((196608 & changed) == 0) {
         dirty |= composer.h(onDismiss) ? 131072 : 65536;
      }

      if (!composer.N(dirty & 1, (74899 & dirty) != 74898)) {
         composer.Q();
      } else {
         // dirty >> 15 & 14 moves onDismiss's slot (bits 16 to 18) down to slot 0, its position in
         // ap.c, and OR-ing 432 sets both low bits of slots 1 and 2. Example: onDismiss took
         // 131072, which shifted by 15 is 4, so 436 is passed.
         ap.c(onDismiss, new nw0(3), au.b0(-1678056236, new ConfirmPromptCard(title, subtitle, message, actionLabel, onClick, onDismiss, (byte)0), composer), composer, (dirty >> 15 & 14) | 432);
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new ConfirmPromptRestart(title, subtitle, message, actionLabel, onClick, onDismiss, changed, (byte)1);
      }

   }

   /**
    * Draws a full-width column holding a row with title and subtitle. Below the row, only when
    * initiallyOn is true, it adds a ju.a call coloured with Palette.a(60, Palette.d). changed1
    * flags the defaults: bit 4 turns accentColor into Palette.e and bit 8 turns initiallyOn into
    * true.
    */
   public static final void showLabeledToggle(String title, String subtitle, long accentColor, boolean initiallyOn, fk1 composer, int changed, int changed1) {
      composer.X(-176877444);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(title) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(subtitle) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         // With changed1 bit 4 set, the slot is always 128 and the short-circuiting && keeps
         // composer.e from being called.
         dirty |= (changed1 & 4) == 0 && composer.e(accentColor) ? 256 : 128;
      }

      int dividerDefault = changed1 & 8;
      // A defaulted initiallyOn sets its slot to 3072, both low bits, without calling composer.g.
      if (dividerDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.g(initiallyOn) ? 2048 : 1024;
      }

      // 1170 is 2+16+128+1024, the four slots at their 2 value, and 1171 adds bit 0.
      if (!composer.N(dirty & 1, (dirty & 1171) != 1170)) {
         composer.Q();
      } else {
         composer.S();
         // With bit 0 of changed set and composer.x() false, defaults are not recomputed and both
         // values stay as passed. Only the accent slot is cleared: -897 is ~896, which wipes bits
         // 7 to 9.
         if ((changed & 1) != 0 && !composer.x()) {
            composer.Q();
            if ((changed1 & 4) != 0) {
               dirty &= -897;
            }
         } else {
            // With the accent slot cleared after Palette.e is substituted, dirty & 896 passes 0
            // for it to the subtitle's StyledText below.
            if ((changed1 & 4) != 0) {
               accentColor = Palette.e;
               dirty &= -897;
            }

            if (dividerDefault != 0) {
               initiallyOn = true;
            }
         }

         composer.q();
         n13 base = n13.b;
         q13 columnModifier = ln4.c(base, 1.0F);
         oc0 columnPolicy = mc0.a(z20.c, b24.y, composer, 0);
         int columnKeyHash = Long.hashCode(composer.T);
         rl3 columnLocals = composer.l();
         q13 columnMaterialized = n32.D(composer, columnModifier);
         composer.Z();
         boolean inserting = composer.S;
         ax0 nodeFactory = g92.c0;
         if (inserting) {
            composer.k(nodeFactory);
         } else {
            composer.i0();
         }

         qd setMeasurePolicy = b24.K;
         xs2.y(setMeasurePolicy, composer, columnPolicy);
         qd setLocals = b24.J;
         xs2.y(setLocals, composer, columnLocals);
         Integer boxedKeyHash = columnKeyHash;
         qd setKeyHash = b24.L;
         xs2.y(setKeyHash, composer, boxedKeyHash);
         xs2.v(composer);
         qd setModifier = b24.I;
         xs2.y(setModifier, composer, columnMaterialized);
         // The row is full width, goes through g95.d0 with 12.0F, spaces its items 16.0F apart and
         // aligns them by b24.w.
         q13 rowModifier = g95.d0(ln4.c(base, 1.0F), 0.0F, 12.0F, 1);
         tb4 rowPolicy = sb4.a(new jj(16.0F, true, new e71((byte)4)), b24.w, composer, 54);
         int rowKeyHash = Long.hashCode(composer.T);
         rl3 rowLocals = composer.l();
         q13 rowMaterialized = n32.D(composer, rowModifier);
         composer.Z();
         if (composer.S) {
            composer.k(nodeFactory);
         } else {
            composer.i0();
         }

         xs2.y(setMeasurePolicy, composer, rowPolicy);
         xs2.y(setLocals, composer, rowLocals);
         // For the row, sx3.p takes the key hash and setKeyHash in place of the boxing step the
         // column uses.
         sx3.p(rowKeyHash, composer, setKeyHash, composer);
         xs2.y(setModifier, composer, rowMaterialized);
         vn3 titleStyle = TypeStyles.E0;
         int unusedPaletteValue = Palette.s;
         long titleColor = Palette.g;
         // 1.0F is above zero, so p02.a is never reached, and the clamp against Float.MAX_VALUE
         // leaves the weight at 1.0F. Title and subtitle get equal weights, the title's w92 with
         // true and the subtitle's with false.
         if (!(1.0F > 0.0)) {
            p02.a("invalid weight; must be greater than zero");
         }

         ComponentsKt2.StyledText(title, titleStyle, titleColor, new w92(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0, 0, null, composer, dirty & 14, 112);
         vn3 subtitleStyle = TypeStyles.F0;
         if (!(1.0F > 0.0)) {
            p02.a("invalid weight; must be greater than zero");
         }

         // dirty >> 3 & 14 moves subtitle's slot (bits 4 to 6) into slot 0. 24576 sets slot 4 for
         // the constant 2 in fifth place, and dirty & 896 keeps accentColor in slot 2, the colour
         // position. Example: subtitle 32 and accent 256 give 4 | 24576 | 256 = 24836.
         ComponentsKt2.StyledText(subtitle, subtitleStyle, accentColor, new w92(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), 2, 0, null, composer, dirty >> 3 & 14 | 24576 | dirty & 896, 96);
         composer.p(true);
         if (initiallyOn) {
            composer.W(1834141314);
            ju.a(v8.L(ln4.e(ln4.c(base, 1.0F), 1.0F, 1.0F), Palette.a(60, Palette.d), ap.p), composer, 0);
         } else {
            composer.W(1023913520);
         }

         composer.p(false);
         composer.p(true);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // The restart receives accentColor and initiallyOn after any default substitution,
         // together with the original changed and changed1.
         scope.d = new LabeledToggleRestart(title, subtitle, accentColor, initiallyOn, changed, changed1);
      }

   }

   /** The same with the groups editor's block for the text as typed. */
   public static final void showPaneFilter(String currentValue, Analytics opts, String title, q13 modifier, fk1 composer, int changed) {
      // opts::invoke adapts the Analytics object to the xi1 type the main overload takes, and
      // every other argument passes through unchanged.
      showPaneFilter(currentValue, (xi1) opts::invoke, title, modifier, composer, changed);
   }

   /**
    * Builds a full-width dm2.a field marked "pane-filter" through si3.R. It shows currentValue and
    * passes opts on, while title reaches the field only through the re0 lambda. The line style
    * comes from k35.b with TypeStyles.m and Palette.e.
    */
   public static final void showPaneFilter(String currentValue, xi1 opts, String title, q13 modifier, fk1 composer, int changed) {
      composer.X(-542862455);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(currentValue) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.h(opts) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.f(title) ? 256 : 128;
      }

      // The modifier slot is set to 3072 unconditionally, so composer.f is never called for
      // modifier, and the caller's modifier is not used in the layout.
      dirty |= 3072;
      q13 resolvedModifier;
      if (!composer.N(dirty & 1, (dirty & 1171) != 1170)) {
         composer.Q();
         resolvedModifier = modifier;
      } else {
         n13 base = n13.b;
         q13 filterModifier = si3.R(ln4.c(base, 1.0F), "pane-filter");
         vn3 baseStyle = TypeStyles.m;
         long tint = Palette.e;
         f35 lineStyle = k35.b(baseStyle, tint);
         r72 dropdownWidth = new r72(1, 3, 113);
         lb4 dropdownShape = mb4.a(10.0F);
         long background = Palette.b;
         long highlight = Palette.h;
         // m42.l takes its colours in pairs: tint twice, background twice and highlight twice,
         // followed by Palette.d.
         i05 dropdownColors = m42.l(tint, tint, background, background, highlight, highlight, Palette.d, composer);
         // currentValue and opts sit at positions 0 and 1 of dm2.a, as they do here, so dirty & 14
         // and dirty & 112 pass their slots on without shifting. 12582912 sets both low bits of
         // slot 7, one of the null arguments.
         dm2.a(currentValue, opts, filterModifier, false, lineStyle, au.b0(1763615746, new re0(title, (byte)1), composer), null, null, null, dropdownWidth, null, true, 0, 0, dropdownShape, dropdownColors, composer, dirty & 14 | 12582912 | dirty & 112, 12582912, 0, 1933144);
         // After a full run the restart receives n13.b; after a skip it receives the caller's
         // modifier.
         resolvedModifier = base;
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new yv(currentValue, opts, title, resolvedModifier, changed, (byte)8);
      }

   }

   /**
    * Draws a chip through g95.j with onSelect, the selected flag, a 1.0F Palette.d border from
    * m32.a and padding of 18.0F and 6.0F. Its modifier is ln4.e with 40.0F and Float.NaN, and its
    * au.b0 lambda captures selected, value and label.
    */
   public static final void showSelectableChip(ex1 value, String label, vi1 onSelect, boolean selected, fk1 composer, int changed) {
      composer.X(1958209143);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(value) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(label) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.h(onSelect) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= composer.g(selected) ? 2048 : 1024;
      }

      if (!composer.N(dirty & 1, (dirty & 1171) != 1170)) {
         composer.Q();
      } else {
         q13 chipModifier = ln4.e(n13.b, 40.0F, Float.NaN);
         lb4 shape = mb4.a;
         yt border = m32.a(1.0F, Palette.d);
         float unusedButtonValue = lz.a;
         // dirty >> 6 & 14 brings onSelect's slot (bits 7 to 9) to slot 0, and dirty >> 3 & 896
         // brings selected's slot (bits 10 to 12) to slot 2, matching g95.j's order of onSelect,
         // modifier, selected. Example: onSelect 256 and selected 2048 give 4 | 256 with
         // 0x30c00030 added.
         g95.j(onSelect, chipModifier, selected, shape, lz.a(Palette.p, 0L, composer, 14), border, new df3(18.0F, 6.0F, 18.0F, 6.0F), au.b0(1036734697, new km1(selected, value, label, (byte)2), composer), composer, dirty >> 6 & 14 | 0x30c00030 | dirty >> 3 & 896);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // showActionCard also builds SelectableRestart, but through a different constructor that
         // takes a leading (byte)1.
         scope.d = new SelectableRestart(value, label, onSelect, selected, changed);
      }

   }

   /**
    * Builds a scrolling, full-width column capped by contentHeight and padded with
    * horizontalPadding. It shows the header taken from sharedStyle when there is one, then runs
    * content with pc0.a.
    */
   public static final void showOptionalContent(q13 modifier, xe0 content, fk1 composer, int changed) {
      composer.X(-2042322258);
      // OR-ing 6 fixes the modifier slot, so the caller's modifier is never compared; only
      // content's slot, mask 48, is worked out.
      int dirty = changed | 6;
      if ((changed & 48) == 0) {
         dirty |= composer.h(content) ? 32 : 16;
      }

      // 18 is content's 2 value and 19 adds bit 0.
      if (!composer.N(dirty & 1, (dirty & 19) != 18)) {
         composer.Q();
      } else {
         // Optional header composable provided through the composition local.
         lj1 header = (lj1)composer.j(sharedStyle);
         n13 base = n13.b;
         // m32.O gets the full-size modifier, m32.M(composer) and true. The insets and the padding
         // are added on top of it in the steps that follow.
         q13 scrollModifier = m32.O(bx2.e0(ln4.c(ln4.j(ln4.b(base, 1.0F), 0.0F, contentHeight, 1), 1.0F)), m32.M(composer), true);
         WeakHashMap insetsCache = dm5.w;
         hb5 insets = dq2.l(composer).l;
         // sides is fq2.e with bit 32 added, and sf2 pairs it with the insets read from
         // dq2.l(composer).
         int sides = 32 | fq2.e;
         q13 insetModifier = qq2.a0(scrollModifier, new sf2(insets, sides));
         float padding = horizontalPadding;
         // horizontalPadding, at 20.0F, fills the second and fourth arguments of g95.e0.
         q13 paddedModifier = g95.e0(insetModifier, padding, 4.0F, padding, 32.0F);
         oc0 measurePolicy = mc0.a(z20.c, b24.y, composer, 0);
         int keyHash = Long.hashCode(composer.T);
         rl3 locals = composer.l();
         q13 materialized = n32.D(composer, paddedModifier);
         composer.Z();
         if (composer.S) {
            composer.k(g92.c0);
         } else {
            composer.i0();
         }

         xs2.y(b24.K, composer, measurePolicy);
         xs2.y(b24.J, composer, locals);
         Integer boxedKeyHash = keyHash;
         xs2.y(b24.L, composer, boxedKeyHash);
         xs2.v(composer);
         xs2.y(b24.I, composer, materialized);
         // A null header adds nothing. The two branches pass different keys to composer.W, and a
         // present header is invoked with a changed value of 0.
         if (header == null) {
            composer.W(1199343041);
         } else {
            composer.W(-1208237504);
            header.h(composer, 0);
         }

         composer.p(false);
         // dirty & 112 keeps content's slot in bits 4 to 6, and OR-ing 6 fixes slot 0, which holds
         // pc0.a. With content at 32, the value is 38.
         Integer contentChanged = dirty & 112 | 6;
         content.g(pc0.a, composer, contentChanged);
         composer.p(true);
         // The restart receives n13.b after a full run, and the caller's modifier only after a
         // skip.
         modifier = base;
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new rc(modifier, content, changed, (byte)5);
      }

   }

   /**
    * Draws text with a fixed symbol prefix and a space, in TypeStyles.i and Palette.i, on n13.b
    * with g95.f0 using 10.0F.
    */
   public static final void showWarningText(String text, fk1 composer, int changed) {
      composer.X(1096097466);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(text) ? 4 : 2;
      }

      if (!composer.N(dirty & 1, (dirty & 3) != 2)) {
         composer.Q();
      } else {
         // The text slot is not forwarded, since the joined string is a new value. StyledText gets
         // only 3072, both low bits of slot 3, for the fixed modifier; showHintText, by contrast,
         // forwards dirty & 14.
         ComponentsKt2.StyledText("\u26a0\ufe0e ".concat(text), TypeStyles.i, Palette.i, g95.f0(n13.b, 0.0F, 10.0F, 0.0F, 0.0F, 13), 0, 0, null, composer, 3072, 112);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // This restart uses TextLineRestart with (byte)0, and showHintText uses the same class
         // with (byte)1.
         scope.d = new TextLineRestart(text, changed, (byte)0);
      }

   }

   /**
    * Draws text in TypeStyles.i, limited by contentWidth through ln4.j and followed by g95.f0 with
    * 12.0F. Defaults come from changed1: bit 2 makes modifier n13.b and bit 4 makes color
    * Palette.f.
    */
   public static final void showCaptionText(String text, q13 modifier, long color, fk1 composer, int changed, int changed1) {
      composer.X(1116973923);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(text) ? 4 : 2;
      }

      int modifierDefault = changed1 & 2;
      if (modifierDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.f(modifier) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         // With changed1 bit 4 set, the slot is 128 and composer.e is not called.
         dirty |= (changed1 & 4) == 0 && composer.e(color) ? 256 : 128;
      }

      // 146 is 2+16+128, the three slots at their 2 value, and 147 adds bit 0.
      if (!composer.N(dirty & 1, (dirty & 147) != 146)) {
         composer.Q();
      } else {
         composer.S();
         // The passed values are kept, but the color slot is still cleared by -897, so 0 is
         // forwarded for it.
         if ((changed & 1) != 0 && !composer.x()) {
            composer.Q();
            if ((changed1 & 4) != 0) {
               dirty &= -897;
            }
         } else {
            if (modifierDefault != 0) {
               modifier = n13.b;
            }

            if ((changed1 & 4) != 0) {
               color = Palette.f;
               dirty &= -897;
            }
         }

         composer.q();
         // dirty & 910 is 896 | 14, so text's slot 0 and color's slot 2 reach StyledText
         // unchanged. Modifier's slot is dropped, since StyledText receives a new chain built from
         // it. Example: text 4 and color 256 send 260.
         ComponentsKt2.StyledText(text, TypeStyles.i, color, g95.f0(ln4.j(modifier, 0.0F, contentWidth, 1), 0.0F, 0.0F, 0.0F, 12.0F, 7), 0, 0, null, composer, dirty & 910, 112);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // The restart receives modifier and color after substitution, along with both original
         // masks.
         scope.d = new ColoredTextRestart(text, modifier, color, changed, changed1, (byte)1);
      }

   }

   /**
    * Builds a full-width column with 8.0F spacing and runs content with pc0.a. changed1 bit 1
    * defaults modifier to n13.b.
    */
   public static final void showSlotBox(q13 modifier, xe0 content, fk1 composer, int changed, int changed1) {
      composer.X(531579254);
      int modifierDefault = changed1 & 1;
      int dirty;
      // A defaulted modifier fixes slot 0 at 6; otherwise slot 0 comes from composer.f(modifier),
      // and only when the caller left it zero.
      if (modifierDefault != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.f(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.h(content) ? 32 : 16;
      }

      if (!composer.N(dirty & 1, (dirty & 19) != 18)) {
         composer.Q();
      } else {
         if (modifierDefault != 0) {
            modifier = n13.b;
         }

         q13 boxModifier = ln4.c(modifier, 1.0F);
         jj spacing = new jj(8.0F, true, new e71((byte)4));
         // columnChanged moves content's slot (bits 4 to 6) up by 6 to bits 10 to 12 and sets 48
         // in slot 1, and contentChanged then shifts it back down by 6. Example: content 32
         // becomes 2048, then 32 again, so content.g gets 38.
         int columnChanged = dirty << 6 & 7168 | 48;
         oc0 measurePolicy = mc0.a(spacing, b24.y, composer, 6);
         int keyHash = Long.hashCode(composer.T);
         rl3 locals = composer.l();
         q13 materialized = n32.D(composer, boxModifier);
         composer.Z();
         if (composer.S) {
            composer.k(g92.c0);
         } else {
            composer.i0();
         }

         xs2.y(b24.K, composer, measurePolicy);
         xs2.y(b24.J, composer, locals);
         Integer boxedKeyHash = keyHash;
         xs2.y(b24.L, composer, boxedKeyHash);
         xs2.v(composer);
         xs2.y(b24.I, composer, materialized);
         Integer contentChanged = columnChanged >> 6 & 112 | 6;
         content.g(pc0.a, composer, contentChanged);
         composer.p(true);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // cc gets both masks exactly as the caller passed them.
         scope.d = new cc(modifier, content, changed, changed1);
      }

   }

   /**
    * Works like showWarningText without the prefix, drawing in Palette.h. The text slot passes
    * through as dirty & 14, together with 3072 for the fixed modifier.
    */
   public static final void showHintText(String text, fk1 composer, int changed) {
      composer.X(-967595056);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(text) ? 4 : 2;
      }

      if (!composer.N(dirty & 1, (dirty & 3) != 2)) {
         composer.Q();
      } else {
         ComponentsKt2.StyledText(text, TypeStyles.i, Palette.h, g95.f0(n13.b, 0.0F, 10.0F, 0.0F, 0.0F, 13), 0, 0, null, composer, dirty & 14 | 3072, 112);
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new TextLineRestart(text, changed, (byte)1);
      }

   }

   /**
    * Builds a card shaped by mb4.a(12.0F). It holds a row that runs body with vb4.a, then an az.b
    * group from actions when present, then title and subtitle lines when they are not empty.
    * changed1 holds seven default bits: 1 modifier, 2 filled, 4 outlined, 8 title, 16 titleColor,
    * 32 subtitle, 64 actions.
    */
   public static final void showTitledCard(q13 modifier, boolean filled, boolean outlined, String title, long titleColor, String subtitle, mj1 actions, xe0 body, fk1 composer, int changed, int changed1) {
      composer.X(-1583645179);
      int modifierDefault = changed1 & 1;
      int dirty;
      q13 resolvedModifier = modifier;
      if (modifierDefault != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.f(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      int filledDefault = changed1 & 2;
      if (filledDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.g(filled) ? 32 : 16;
      }

      int outlinedDefault = changed1 & 4;
      if (outlinedDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.g(outlined) ? 256 : 128;
      }

      int titleDefault = changed1 & 8;
      String resolvedTitle = title;
      if (titleDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.f(title) ? 2048 : 1024;
      }

      if ((changed & 24576) == 0) {
         // titleColor is slot 4, mask 24576, and a defaulted colour records 8192.
         dirty |= (changed1 & 16) == 0 && composer.e(titleColor) ? 16384 : 8192;
      }

      int subtitleDefault = changed1 & 32;
      String resolvedSubtitle = subtitle;
      if (subtitleDefault != 0) {
         dirty |= 196608;
      } else if ((changed & 196608) == 0) {
         dirty |= composer.f(subtitle) ? 131072 : 65536;
      }

      int actionsDefault = changed1 & 64;
      if (actionsDefault != 0) {
         dirty |= 1572864;
      } else if ((changed & 1572864) == 0) {
         dirty |= composer.h(actions) ? 1048576 : 524288;
      }

      // body is slot 7, mask 12582912, and has no default bit.
      if ((changed & 12582912) == 0) {
         dirty |= composer.h(body) ? 8388608 : 4194304;
      }

      mj1 resolvedActions;
      // 4793490 is the 2 value of all eight slots, 2+16+128+1024+8192+65536+524288+4194304, and
      // 4793491 adds bit 0.
      if (!composer.N(dirty & 1, (4793491 & dirty) != 4793490)) {
         composer.Q();
         resolvedActions = actions;
      } else {
         composer.S();
         n13 base = n13.b;
         // When defaults are not recomputed, only titleColor's slot is cleared: -57345 is ~57344,
         // which covers bits 13 to 15.
         if ((changed & 1) != 0 && !composer.x()) {
            composer.Q();
            if ((changed1 & 16) != 0) {
               dirty &= -57345;
            }

            resolvedActions = actions;
         } else {
            // The defaults are modifier n13.b, filled and outlined false, title and subtitle null,
            // titleColor Palette.g and actions null.
            if (modifierDefault != 0) {
               resolvedModifier = base;
            }

            if (filledDefault != 0) {
               filled = false;
            }

            if (outlinedDefault != 0) {
               outlined = false;
            }

            if (titleDefault != 0) {
               resolvedTitle = null;
            }

            if ((changed1 & 16) != 0) {
               titleColor = Palette.g;
               dirty &= -57345;
            }

            if (subtitleDefault != 0) {
               resolvedSubtitle = null;
            }

            if (actionsDefault != 0) {
               resolvedActions = null;
            } else {
               resolvedActions = actions;
            }
         }

         composer.q();
         lb4 shape = mb4.a(12.0F);
         // outlined selects 0.55F over 1.0F for bx2.J, and filled selects Palette.h over Palette.d
         // for pp0.v with 1.0F. g95.c0 then adds 14.0F and 10.0F.
         q13 cardModifier = g95.c0(pp0.v(v8.L(bx2.J(ln4.c(resolvedModifier, 1.0F), outlined ? 0.55F : 1.0F), Palette.b, shape), 1.0F, filled ? Palette.h : Palette.d, shape), 14.0F, 10.0F);
         oc0 columnPolicy = mc0.a(new jj(6.0F, true, new e71((byte)4)), b24.y, composer, 6);
         int columnKeyHash = Long.hashCode(composer.T);
         rl3 columnLocals = composer.l();
         q13 columnMaterialized = n32.D(composer, cardModifier);
         composer.Z();
         boolean inserting = composer.S;
         ax0 nodeFactory = g92.c0;
         if (inserting) {
            composer.k(nodeFactory);
         } else {
            composer.i0();
         }

         qd setMeasurePolicy = b24.K;
         xs2.y(setMeasurePolicy, composer, columnPolicy);
         qd setLocals = b24.J;
         xs2.y(setLocals, composer, columnLocals);
         Integer boxedKeyHash = columnKeyHash;
         qd setKeyHash = b24.L;
         xs2.y(setKeyHash, composer, boxedKeyHash);
         xs2.v(composer);
         qd setModifier = b24.I;
         xs2.y(setModifier, composer, columnMaterialized);
         q13 rowModifier = ln4.e(ln4.c(base, 1.0F), 44.0F, Float.NaN);
         jj rowSpacing = new jj(10.0F, true, new e71((byte)4));
         zr verticalAlignment = b24.w;
         // rowChanged shifts body's slot (bits 22 to 24) down by 12 to bits 10 to 12 and adds 438,
         // and bodyChanged shifts it 6 further into bits 4 to 6. Example: body 8388608 becomes
         // 2048, then 32, so body.g gets 38.
         int rowChanged = dirty >> 12 & 7168 | 438;
         tb4 rowPolicy = sb4.a(rowSpacing, verticalAlignment, composer, 54);
         int rowKeyHash = Long.hashCode(composer.T);
         rl3 rowLocals = composer.l();
         q13 rowMaterialized = n32.D(composer, rowModifier);
         composer.Z();
         if (composer.S) {
            composer.k(nodeFactory);
         } else {
            composer.i0();
         }

         xs2.y(setMeasurePolicy, composer, rowPolicy);
         xs2.y(setLocals, composer, rowLocals);
         sx3.p(rowKeyHash, composer, setKeyHash, composer);
         xs2.y(setModifier, composer, rowMaterialized);
         Integer bodyChanged = rowChanged >> 6 & 112 | 6;
         body.g(vb4.a, composer, bodyChanged);
         composer.p(true);
         // dirty & 3670016 keeps actions' slot at bits 19 to 21, position 6 in az.b, where
         // resolvedActions is passed; 432 sets slots 1 and 2.
         if (resolvedActions != null) {
            composer.W(1313185103);
            az.b(null, new jj(8.0F, true, new e71((byte)4)), new jj(8.0F, true, new e71((byte)4)), null, 0, 0, resolvedActions, composer, dirty & 3670016 | 432, 57);
            composer.p(false);
         } else {
            composer.W(1313331175);
            composer.p(false);
         }

         String shownTitle;
         // An empty title counts as absent, so both "" and null skip the title line. The colour
         // slot moves from bits 13 to 15 down to slot 2 through dirty >> 6 & 896.
         if (resolvedTitle != null && resolvedTitle.length() > 0) {
            shownTitle = resolvedTitle;
         } else {
            shownTitle = null;
         }

         if (shownTitle == null) {
            composer.W(1313375287);
            composer.p(false);
         } else {
            composer.W(1313375288);
            ComponentsKt2.StyledText(shownTitle, TypeStyles.C0, titleColor, null, 0, 0, null, composer, dirty >> 6 & 896, 120);
            composer.p(false);
         }

         String shownSubtitle;
         // An empty subtitle is skipped the same way. The subtitle uses TypeStyles.C0 like the
         // title, but with a fixed Palette.g and a changed value of 0.
         if (resolvedSubtitle != null && resolvedSubtitle.length() > 0) {
            shownSubtitle = resolvedSubtitle;
         } else {
            shownSubtitle = null;
         }

         if (shownSubtitle == null) {
            composer.W(1313464908);
         } else {
            composer.W(1313464909);
            ComponentsKt2.StyledText(shownSubtitle, TypeStyles.C0, Palette.g, null, 0, 0, null, composer, 0, 120);
         }

         composer.p(false);
         composer.p(true);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // The restart stores the resolved values, so after a full run it holds the defaults in
         // place of the caller's modifier, title, subtitle and actions wherever changed1 flagged
         // them.
         scope.d = new TitledCardRestart(resolvedModifier, filled, outlined, resolvedTitle, titleColor, resolvedSubtitle, resolvedActions, body, changed, changed1);
      }

   }

   /**
    * Draws title in TypeStyles.j and Palette.g with g95.f0 using 24.0F and 10.0F. OR-ing 48 fixes
    * the modifier slot, so the caller's modifier is never compared, and after a full run n13.b is
    * used and stored in the restart.
    */
   public static final void showSectionLabel(String title, q13 modifier, fk1 composer, int changed) {
      composer.X(453712237);
      int dirty = ((changed & 6) == 0 ? (composer.f(title) ? 4 : 2) | changed : changed) | 48;
      q13 resolvedModifier;
      if (!composer.N(dirty & 1, (dirty & 19) != 18)) {
         composer.Q();
         resolvedModifier = modifier;
      } else {
         vn3 style = TypeStyles.j;
         long color = Palette.g;
         resolvedModifier = n13.b;
         ComponentsKt2.StyledText(title, style, color, g95.f0(resolvedModifier, 0.0F, 24.0F, 0.0F, 10.0F, 5), 0, 0, null, composer, dirty & 14, 112);
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new SectionLabelRestart(title, resolvedModifier, changed, (byte)0);
      }

   }

   /**
    * Draws a g95.j button whose border and colours follow selected. changed1 bit 4 defaults
    * modifier to n13.b, bit 8 makes selected false, and bit 16 sets passkeyMissing to true, which
    * g95.j takes in third place.
    */
   public static final void showSwitchRow(String label, vi1 onToggle, q13 modifier, boolean allOn, boolean passkeyMissing, fk1 composer, int changed, int changed1) {
      composer.X(-1044322675);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(label) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.h(onToggle) ? 32 : 16;
      }

      int modifierDefault = changed1 & 4;
      if (modifierDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.f(modifier) ? 256 : 128;
      }

      int selectedDefault = changed1 & 8;
      if (selectedDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.g(allOn) ? 2048 : 1024;
      }

      int enabledDefault = changed1 & 16;
      if (enabledDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.g(passkeyMissing) ? 16384 : 8192;
      }

      // selected starts out false, so a defaulted allOn leaves it false, and with bit 8 clear it
      // copies allOn. Example: changed1 24 gives selected false and passkeyMissing true.
      boolean selected = false;
      // 9362 is the 2 value of five slots, 2+16+128+1024+8192, and 9363 adds bit 0.
      if (!composer.N(dirty & 1, (dirty & 9363) != 9362)) {
         composer.Q();
         selected = allOn;
      } else {
         if (modifierDefault != 0) {
            modifier = n13.b;
         }

         if (selectedDefault == 0) {
            selected = allOn;
         }

         if (enabledDefault != 0) {
            passkeyMissing = true;
         }

         q13 rowModifier = ln4.e(modifier, 40.0F, Float.NaN);
         lb4 shape = mb4.a;
         int unusedPaletteValue = Palette.s;
         // When selected, the border is Palette.h and lz.a gets Palette.a(12, Palette.h) and
         // Palette.h. Otherwise the border is Palette.d and lz.a gets Palette.p and Palette.e.
         yt border = m32.a(1.0F, selected ? Palette.h : Palette.d);
         float unusedButtonValue = lz.a;
         // dirty >> 3 & 14 puts onToggle's slot (bits 4 to 6) in slot 0, and dirty >> 6 & 896 puts
         // passkeyMissing's slot (bits 13 to 15) in slot 2, their positions in g95.j. The modifier
         // and selected slots are not forwarded.
         g95.j(onToggle, rowModifier, passkeyMissing, shape, lz.a(selected ? Palette.a(12, Palette.h) : Palette.p, selected ? Palette.h : Palette.e, composer, 12), border, new df3(14.0F, 6.0F, 14.0F, 6.0F), au.b0(454740571, new fi3(label, passkeyMissing, selected), composer), composer, dirty >> 3 & 14 | 0x30c00000 | dirty >> 6 & 896);
      }

      y44 scope = composer.r();
      if (scope != null) {
         // The restart gets selected rather than allOn, with the original masks.
         scope.d = new SwitchRowRestart(label, onToggle, modifier, selected, passkeyMissing, changed, changed1, (byte)1);
      }

   }

   /**
    * Draws text in TypeStyles.B0 on the modifier from icon.a(n13.b, 1.0F, true), with the
    * constants 2 and 2 in fifth and sixth place. changed1 bit 2 defaults tint to Palette.e.
    */
   public static final void showIconText(ub4 icon, String text, long tint, fk1 composer, int changed, int changed1) {
      composer.X(997121328);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(icon) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(text) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= (changed1 & 2) == 0 && composer.e(tint) ? 256 : 128;
      }

      if (!composer.N(dirty & 1, (dirty & 147) != 146)) {
         composer.Q();
      } else {
         composer.S();
         if ((changed & 1) != 0 && !composer.x()) {
            composer.Q();
            if ((changed1 & 2) != 0) {
               dirty &= -897;
            }
         } else if ((changed1 & 2) != 0) {
            tint = Palette.e;
            dirty &= -897;
         }

         composer.q();
         // dirty >> 3 & 14 moves text's slot into slot 0, 221184 is 196608 | 24576 for the two
         // constant arguments, and dirty & 896 keeps tint in slot 2. icon's slot is not forwarded.
         ComponentsKt2.StyledText(text, TypeStyles.B0, tint, icon.a(n13.b, 1.0F, true), 2, 2, null, composer, dirty >> 3 & 14 | 221184 | dirty & 896, 64);
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new ColoredTextRestart(icon, text, tint, changed, changed1);
      }

   }

   /**
    * Reuses showTitledCard. subtitle becomes the card title and active sets filled, while title
    * reaches the body only through the oe0 lambda with active. The ap.f0 modifier gets active,
    * ta4(2) and count.
    */
   public static final void showActionCard(String title, String subtitle, boolean active, xi1 count, fk1 composer, int changed) {
      composer.X(-1323096676);
      int dirty = changed;
      if ((changed & 6) == 0) {
         dirty |= composer.f(title) ? 4 : 2;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.f(subtitle) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.g(active) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= composer.h(count) ? 2048 : 1024;
      }

      if (!composer.N(dirty & 1, (dirty & 1171) != 1170)) {
         composer.Q();
      } else {
         ta4 role = new ta4(2);
         // changed1 116 is 4+16+32+64, so outlined, titleColor, subtitle and actions take their
         // defaults and the false, 0L and nulls passed here are ignored. dirty >> 3 & 112 moves
         // active (bits 7 to 9) into filled's slot 1, and dirty << 6 & 7168 moves subtitle (bits 4
         // to 6) into title's slot 3. Example: active 256 and subtitle 32 give 32 | 2048 |
         // 12582912.
         showTitledCard(ap.f0(n13.b, active, false, role, count, 10), active, false, subtitle, 0L, null, null, au.b0(-1227411004, new oe0(title, active, (byte)1), composer), composer, dirty >> 3 & 112 | 12582912 | dirty << 6 & 7168, 116);
      }

      y44 scope = composer.r();
      if (scope != null) {
         scope.d = new SelectableRestart((byte)1, changed, title, subtitle, count, active);
      }

   }

   // The shared text and buttons as the paywall calls them, handed on to the screens' own
   // (ComponentsKt2, Widgets, SharedComponents).

   public static final void StyledText(String text, TypeStyle style, long color, androidx.compose.ui.Modifier modifier, int maxLines, int overflow, TextAlignment align, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      // style must be a TextStyle2, or the cast throws ClassCastException; every other argument
      // passes through unchanged.
      ComponentsKt2.StyledText(text, (TextStyle2) style, color, modifier, maxLines, overflow, align, composer, changed, defaults);
   }

   public static final void Label(String text, androidx.compose.ui.Modifier modifier, long color, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      SharedComponents.label(text, modifier, color, composer, changed, defaults);
   }

   /** An outlined button; bits 8 and 16 of defaults leave it enabled and unaccented. */
   public static final void ToggleButton(String label, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean accent, boolean enabled, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      // outlinedButton takes enabled before accent, so the two default bits trade places: bit 8
      // moves to 16 and bit 16 moves to 8. changed & 1023 keeps bit 0 and the slots of label,
      // onClick and modifier, which sit in the same positions. Example: defaults 8 sends 16.
      Widgets.outlinedButton(label, onClick, modifier, enabled, accent, composer, changed & 1023, (defaults & 8) << 1 | (defaults & 16) >> 1);
   }

   /** A chip-like button, outlined in the accent when selected; bit 8 of defaults leaves it unselected. */
   public static final void ChipLabel(String label, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean selected, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      // enabled is fixed at true and defaults is sent as 0, since the selection is already folded
      // into the accent argument; changed keeps only its low ten bits.
      Widgets.outlinedButton(label, onClick, modifier, true, (defaults & 8) == 0 && selected, composer, changed & 1023, 0);
   }

   public static final void Shimmer(androidx.compose.ui.Modifier modifier, Object content, androidx.compose.runtime.Composer composer, int changed) {
      SharedComponents.frame(modifier, content, composer, changed);
   }

   // The settings' text, rows and buttons.

   /** Body text: the caption's text, width and spacing. */
   public static final void BodyText(String text, q13 modifier, long color, fk1 composer, int changed, int changed1) {
      // changed1 keeps its meaning here: bit 2 defaults modifier and bit 4 defaults color.
      showCaptionText(text, modifier, color, composer, changed, changed1);
   }

   /** A label and its value; bit 4 of defaults leaves the colour to the row, bit 8 unflags it. */
   public static final void InfoRow(String label, String value, long color, boolean flagged, fk1 composer, int changed, int defaults) {
      // changed is not forwarded, and SettingsRows.infoRow receives 0 in its place.
      SettingsRows.infoRow(label, value, (defaults & 4) != 0 ? 0L : color, (defaults & 8) == 0 && flagged, composer, 0);
   }

   public static final void ActionButton(String label, vi1 onClick, q13 modifier, boolean accent, boolean enabled, fk1 composer, int changed, int defaults) {
      // This goes through ToggleButton, so defaults bits 8 and 16 are swapped before they reach
      // outlinedButton.
      ToggleButton(label, onClick, modifier, accent, enabled, composer, changed, defaults);
   }

   // The lock settings' parts (ParentalLockUi), handed on to LockParts.

   public static void sectionTitle(String text, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
      // changed is dropped and 0 is passed instead. The same holds for each LockParts forwarder
      // below, which also drops defaults where it has one.
      LockParts.sectionTitle(text, modifier, composer, 0);
   }

   public static void bodyText(String text, androidx.compose.ui.Modifier modifier, long color, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      LockParts.bodyText(text, modifier, color, composer, 0);
   }

   public static void searchField(String value, Analytics onChange, String placeholder, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
      // onChange is passed on as the Analytics object itself, without the xi1 adaptation that
      // showPaneFilter applies.
      LockParts.searchField(value, onChange, placeholder, modifier, composer, 0);
   }

   public static void group(androidx.compose.ui.Modifier modifier, Object content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      LockParts.group(modifier, content, composer, 0);
   }

   public static void screen(androidx.compose.ui.Modifier modifier, Object content, androidx.compose.runtime.Composer composer, int changed) {
      LockParts.screen(modifier, content, composer, 0);
   }

   /** A row of the settings; checked, the colour and the two slots that the code leaves unset are not drawn apart. */
   public static void settingRow(androidx.compose.ui.Modifier modifier, boolean checked, boolean enabled, String subtitle, long color, Object icon, Object trailing, Object content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
      LockParts.settingRow(modifier, subtitle, content, composer, 0);
   }

   public static void confirmDialog(String title, String message, String confirm, String cancel, Callback onConfirm, Callback onDismiss, androidx.compose.runtime.Composer composer, int changed) {
      // Both Callback values go straight to LockParts.confirmDialog in the same order, and only
      // changed is replaced, by 0.
      LockParts.confirmDialog(title, message, confirm, cancel, onConfirm, onDismiss, composer, 0);
   }
}
