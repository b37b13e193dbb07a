/*
 * Composes one guide cell for a pager position. The position maps to page position / 12 and slot
 * position % 12, so position 27 reads slot 3 of page 2. A launched effect, keyed on the page index
 * and the rows version, syncs the pager state for that page. The cell comes from pageGroups and
 * stays null while the page has no entry or the slot is beyond its list. A click callback
 * remembered per position is passed to the cell along with the band height and the time window
 * start.
 */
package unnamed;

import kotlin.jvm.functions.Function4;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

/** Renders one guide cell; item positions are grouped twelve to a page. */
public final class PagedRowContent implements Function4 {

  public final GuideUi config;
  public final GuideState pagerState;
  public final Map pageGroups;
  public final GuideActions modifier;
  public final GuideStyle style;
  public final BandMetrics spacing;

  public PagedRowContent(GuideUi config, GuideState pagerState, Map pageGroups,
      GuideActions modifier, GuideStyle style, BandMetrics spacing) {
    this.config = config;
    this.pagerState = pagerState;
    this.pageGroups = pageGroups;
    this.modifier = modifier;
    this.style = style;
    this.spacing = spacing;
  }

  @Override
  public Object invoke(Object scope, Object page, Object composer, Object flags) {
    PageScope pageScope = (PageScope) scope;
    int position = (Integer) page;
    Composer fk = (Composer) composer;
    int $c = (Integer) flags;
    pageScope.getClass();
    // When the caller has not said whether the position changed, the composer is asked and the
    // answer is recorded in the flags.
    if (($c & 0b110000) == 0) {
      $c |= fk.changedInt(position) ? 0b100000 : 0b10000;
    }
    if (fk.shouldCompose($c & 1, ($c & 0x91) != 144)) {
      int pageIndex = position / 12;

      GuideUi config = this.config;
      Integer pageKey = config.rowsVersion;
      GuideState pagerState = this.pagerState;
      // The page effect is rebuilt only when the pager state or the page index changes.
      boolean changed = fk.changedInstance(pagerState) | fk.changedInt(pageIndex);
      Object effect = fk.nextSlot();
      GuideCell cell = null;
      Object empty = Composers.EMPTY;
      if (changed || effect == empty) {
        effect = new PageSyncEffect(pagerState, pageIndex, null, (byte) 2);
        fk.storeSlot(effect);
      }
      Effects.launch(pageIndex, pageKey, (SuspendBlock) effect, fk);
      List groups = (List) pageGroups.get(pageIndex);
      if (groups != null) {
        cell = (GuideCell) CollectionsUtils.getOrNull(position % 12, groups);
      }
      final float bandHeight = spacing.bandHeight();
      final long ch = config.timeWindow().start;
      // A value of 32 in these flag bits means the position changed, which forces a new click
      // callback.
      boolean changedClick = fk.changedInstance(pagerState) | (($c & 0x70) == 32);
      Object click = fk.nextSlot();
      if (changedClick || click == empty) {
        click = new CellClick(pagerState, position, (byte) 1);
        fk.storeSlot(click);
      }
      GuideComposables.cell(
          cell,
          modifier,
          bandHeight,
          ch,
          pagerState,
          (Callback) click,
          style,
          position,
          fk,
          0x200008 | $c << 18 & 0x1c00000);
    } else {
      fk.skipRemaining();
    }
    return Unit.INSTANCE;
  }
}
