/*
 * Runs one of two bodies, chosen by the constructor through the mode byte, over shared untyped
 * fields. Mode 0 adds list items to a ComposeScopeBuilder: a "lead" row when a header exists,
 * keyed rows for the items, a "none" message when there are no items, and a footer. Mode 1 takes a
 * packed offset, resets the long result to 0, and sets the boolean ref to whether the offset falls
 * outside the area left after the insets. The insets are resolved against the density and layout
 * direction. Mode 1 leaves the flag false when its skip argument is true.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * Mode 0 fills a lazy list with an optional lead item, the rows, an empty note and a footer;
 * mode 1 records whether an offset lies outside the inset area of a coordinator.
 */
public final class LeadingListContent implements Analytics {

  /** Selects the body that {@link #invoke} runs. */
  public final byte mode;
  /**
   * Holds a LeadEntry in mode 0 and the LongRef result in mode 1.
   */
  public final Object header;
  public final Object items;
  /**
   * In mode 0 it enables the lead row; in mode 1 it holds skip, which leaves the outside flag
   * false when true.
   */
  public final boolean enabled;
  public final Object groups;
  public final Object callback;
  public final Object query;
  public final Object emptyMessage;

  /**
   * Mode 0 constructor.
   */
  public LeadingListContent(LeadEntry header, List items, boolean enabled,
      Analytics callback, List groups, String query, String emptyMessage) {
    this.mode = 0;
    this.header = header;
    this.items = items;
    this.enabled = enabled;
    this.callback = callback;
    this.groups = groups;
    this.query = query;
    this.emptyMessage = emptyMessage;
  }

  @Override
  public Object invoke(Object scope) {
    switch (mode) {
      case 0 -> {
        LeadEntry headerX = (LeadEntry) header;
        List items = (List) this.items;
        boolean enabled = this.enabled;
        Analytics callback = (Analytics) this.callback;
        List groups = (List) this.groups;
        String query = (String) this.query;
        final String emptyMessage = (String) this.emptyMessage;
        ComposeScopeBuilder composeScopeBuilder = (ComposeScopeBuilder) scope;

        composeScopeBuilder
            .getClass();
        // The lead row is only added for a non-null header.
        if (headerX != null) {
          final LeadRowContent leadRow = new LeadRowContent(headerX, enabled, callback, (byte) 0);
          ComposeScopeBuilder.addItem(composeScopeBuilder, "lead", new ComposableBlock(-2146079725, true, leadRow));
        }
        // The row count comes from items, while the keys come from the groups list.
        final int groupCount = items.size();
        final ListKeyFactory keyFactory = new ListKeyFactory(groups, (byte) 0);
        final ListRowContent rowContent = new ListRowContent(
            items,
            query,
            callback,
            (byte) 0);
        ComposeScopeBuilder.addKeyedItems(composeScopeBuilder, groupCount, keyFactory,
            new ComposableBlock(394635137, true, rowContent));
        // The "none" message follows the zero rows only when items is empty.
        if (items.isEmpty()) {
          ComposeScopeBuilder.addItem(
              composeScopeBuilder,
              "none",
              new ComposableBlock(
                  -148178230,
                  true,
                  new EmptyMessageContent(
                      emptyMessage, (byte) 2)));
        }
        ComposeScopeBuilder.addItem(composeScopeBuilder, "foot", ListFooters.footer);
        return Unit.INSTANCE;
      }
      default -> {
        LongRef result = (LongRef) header;
        BooleanRef outside = (BooleanRef) this.items;
        Coordinates coordinates = (Coordinates) this.groups;
        InsetsSource insets = (InsetsSource) this.callback;
        ScreenDensity density = (ScreenDensity) this.query;
        LayoutDir direction = (LayoutDir) this.emptyMessage;
        PackedOffset offset = (PackedOffset) scope;
        // The result is reset to 0 on every call, in every case.
        result.value = 0L;

        boolean shouldRevisitLeft = false;
        if (!enabled) {
          long packedOffset = offset.packed;
          // The high 32 bits hold x and the low 32 bits hold y, both as float bit patterns.
          float x = Float.intBitsToFloat((int) (packedOffset >> 32));
          float y = Float.intBitsToFloat((int) (packedOffset & 0xffffffffL));
          long containerSize = ((CoordinatorNode) coordinates).measuredSize;

          // The measured size packs its width and height as integer halves, not as float bits.
          float width = (int) (containerSize >> 32);
          float height = (int) (containerSize & 0xffffffffL);
          float left = insets.leftInset(density, direction);
          float top = insets.topInset(density);
          float right = insets.rightInset(density, direction);
          float bottom = insets.bottomInset(density);

          // Outside when the offset lies left, above, right or below the inset area.
          shouldRevisitLeft = x < left ||
              x > width - right ||
              y < top ||
              y > height - bottom;
        }

        outside.value = shouldRevisitLeft;

        return Unit.INSTANCE;
      }
    }

  }

  /**
   * Mode 1 constructor; the arguments fill the same fields that mode 0 uses for list data.
   */
  public LeadingListContent(LongRef result, BooleanRef outside,
      boolean skip, Coordinates coordinates,
      InsetsSource insets, ScreenDensity density, LayoutDir direction) {
    this.mode = 1;
    this.header = result;
    this.items = outside;
    this.enabled = skip;
    this.groups = coordinates;
    this.callback = insets;
    this.query = density;
    this.emptyMessage = direction;
  }
}
