/*
 * Composes the language settings column: an intro text, a grid with one row for every group of
 * columns languages, and a padded closing text. Every row is its own layout node that is created
 * or reused, and it gets its measure policy, locals, key hash and modifier in that order. Each
 * language cell gets an equal weight and a select callback that is remembered in a composer slot,
 * and spacers fill out a short last row so its cells keep the same width as full rows. When the
 * composer says the body can be skipped, nothing but skipRemaining runs.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;

/** The language settings body: an intro note, a grid of language options and a note on untranslated text. */
public final class LanguageSettingsContent implements ComposeFunction {

  /**
   * Number of cells per row, used both to split the language list and to count the padding
   * spacers.
   */
  public final int columns;
  /**
   * Code of the current language; the cell whose option code equals it is drawn as selected.
   */
  public final String selectedCode;
  public final Analytics onSelect;

  public LanguageSettingsContent(int columns, String selectedCode,
      Analytics onSelect) {
    this.columns = columns;
    this.selectedCode = selectedCode;
    this.onSelect = onSelect;
  }

  @Override
  public Object invoke(Object scope, Object composer, Object flags) {
    NodeSetter setModifier = ComposeKeys.setModifier;
    NodeSetter setKeyHash = ComposeKeys.setKeyHash;
    NodeSetter setLocals = ComposeKeys.setLocals;
    NodeSetter setPolicy = ComposeKeys.setMeasurePolicy;
    ComposeScope columnScope = (ComposeScope) scope;
    Composer fk = (Composer) composer;
    int $c = (Integer) flags;
    columnScope.getClass();
    // The low bits of the flags decide whether the body runs or the composer skips the group.
    if (fk.shouldCompose($c & 1, ($c & 0b10001) != 16)) {
      String name = StringBuilders.concat(
          StringResources.translate(
              "This changes the app, not your channels.",
              null),
          " ",
          StringResources.translate(
              "Channel names, groups and the guide come from your provider and stay in whatever language they send.",
              null));
      TextComposables.bodyText(name, null, 0L, fk, 0, 6);

      // Column policy with 10.0 spacing; it is built once and reused for every recomposition of
      // this node.
      ColumnLayoutPolicy oc = ChannelStateFactory.columnPolicy(
          new ThumbConfig(
              10.0F,
              true,
              new ShapeConfig(
                  (byte) 4)),
          ComposeKeys.columnAlignment,
          fk,
          6);
      int keyHash = Long.hashCode(fk.keyHash);
      LocalsMap rl = fk.currentLocals();
      ModifierCompanion modifier = ModifierCompanion.EMPTY;
      Modifier materialized = ComposeUtils.materialize(fk, modifier);
      MaterialTheme materialTheme2 = MaterialTheme.INSTANCE;
      materialTheme2.getClass();
      // A node is created while the composer is inserting and reused otherwise, and the setters
      // below then run on that node either way.
      fk.startNode();
      NodeFactory nodeFactory = NodeKey.nodeFactory;
      if (fk.inserting) {
        fk.createNode(nodeFactory);
      } else {
        fk.useNode();
      }
      LayoutFunctions.apply(setPolicy, fk, oc);
      LayoutFunctions.apply(setLocals, fk, rl);
      Formats.setKeyHash(keyHash, fk, setKeyHash, fk);
      LayoutFunctions.apply(setModifier, fk, materialized);
      fk.startGroup(-333148620);
      // Splits the languages into rows of columns items. For example, 10 languages with columns 4
      // give rows of 4, 4 and 2, and the last row is then padded with 2 spacers.
      for (Object chunk : CollectionsUtils.chunked(Languages.ALL, columns)) {
        List list = (List) chunk;
        Modifier rowModifier = SizeModifiers.fillWidth(modifier, 1.0F);
        RowLayoutPolicy oc2 = RowPolicies.rowPolicy(
            new ThumbConfig(
                10.0F,
                true,
                new ShapeConfig(
                    (byte) 4)),
            ComposeKeys.rowAlignment,
            fk,
            6);
        int keyHash2 = Long.hashCode(fk.keyHash);
        LocalsMap rl2 = fk.currentLocals();
        Modifier materialized2 = ComposeUtils.materialize(fk, rowModifier);
        materialTheme2.getClass();
        fk.startNode();
        if (fk.inserting) {
          fk.createNode(nodeFactory);
        } else {
          fk.useNode();
        }
        LayoutFunctions.apply(setPolicy, fk, oc2);
        LayoutFunctions.apply(setLocals, fk, rl2);
        Formats.setKeyHash(keyHash2, fk, setKeyHash, fk);
        LayoutFunctions.apply(setModifier, fk, materialized2);
        fk.startGroup(-2085558287);


        for (LanguageOption option : (List<LanguageOption>) list) {
          final boolean selected = option.code.equals(selectedCode);

          // A weight of 1 for each cell splits the row width equally, and the check and the clamp
          // leave 1.0 unchanged.
          float weightSum = 1.0F;
          if (!(weightSum > 0.0)) {
            Checks.illegalArgument(
                "invalid weight; must be greater than zero");
          }

          WeightModifier weight = new WeightModifier(weightSum > Float.MAX_VALUE ? Float.MAX_VALUE : weightSum, true);
          final Analytics select = this.onSelect;
          // The stored callback is rebuilt only when onSelect or the option changed, or when the
          // slot is still empty; otherwise the remembered one is passed on.
          final boolean changed = fk.changedValue(select) | fk.changedInstance(option);
          Object next = fk.nextSlot();

          if (changed || next == Composers.EMPTY) {
            next = new SelectCallback(select, option, (byte) 27);
            fk.storeSlot(next);
          }

          LanguageCells.option(option, selected, weight, (Callback) next, fk, 0);

        }
        // Ends the cell group, then opens a separate group for the padding spacers.
        fk.endGroup(false);
        fk.startGroup(-2085554149);
        // Pad a short last row with empty weighted cells.
        int length2 = columns - list
            .size();

        for (int i = 0; i < length2; i++) {

          float weightSum = 1.0F;
          if (!(weightSum > 0.0)) {
            Checks.illegalArgument(
                "invalid weight; must be greater than zero");
          }

          Spacers.spacer(new WeightModifier(weightSum > Float.MAX_VALUE ? Float.MAX_VALUE : weightSum, true), fk, 0);

        }
        fk.endGroup(false);
        // Closes the row node opened for this chunk.
        fk.endGroup(true);
      }
      // Closes the chunk loop group and then the column node.
      fk.endGroup(false);
      fk.endGroup(true);

      String name2 = StringBuilders.concat(
          StringResources.translate(
              "Anything not translated stays in English.",
              null),
          " ",
          StringResources.translate(
              "Choosing a language with no translation yet records the choice and keeps the interface in English until its file lands.",
              null));

      // 14.0 of top padding separates the closing text from the grid.
      Modifier padded = PaddingModifiers.padding(modifier, 0.0F, 14.0F, 0.0F, 0.0F, 13);
      long m2 = 0;
      TextComposables.bodyText(name2, padded, m2, fk, 48, 4);

    } else {
      // The body was skipped, so the composer keeps its previous output.
      fk.skipRemaining();
    }
    return Unit.INSTANCE;
  }
}
