/*
 * Builds the rows of a lazy list when invoked with a ComposeScopeBuilder, and the constructor used
 * picks one of two layouts through the mode byte. Mode 0 adds an optional "kinds" section, then
 * the landing strands or a hint, or a "none" note, then one keyed row per listing entry and a
 * footer. Mode 1 adds chips and a now section, then channel rows only when channels are visible
 * and the list is non-empty, and ends with its own footer. Both layouts share the untyped fields,
 * and invoke casts them to the types that mode's constructor took.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.Unit;

/**
 * Fills a lazy list: mode 0 with the home sections, landing strands and entry rows;
 * mode 1 with chips, a now section and channel rows.
 */
public final class HomeScreenContent implements Analytics {

  /** Selects the body that {@link #invoke} runs. */
  public final byte mode;
  /**
   * Holds a HomeState in mode 0 and a UiState in mode 1; invoke casts it by mode, so a mismatched
   * value fails with ClassCastException.
   */
  public final Object state;

  /**
   * Section items in mode 0 and result channels in mode 1; an empty list drops the matching
   * section in either mode.
   */
  public final List items;

  public final long nowMillis;

  /**
   * Holds HomeActions in mode 0 and a ChipModel in mode 1.
   */
  public final Object actions;

  /**
   * Holds Analytics in mode 0 and ResultActions in mode 1.
   */
  public final Object callbacks;

  /**
   * Holds a ListingState whose entries become the rows in mode 0, and a search string in mode 1.
   */
  public final Object query;

  /**
   * Holds a HintSource in mode 0 and a ResultNavigator in mode 1.
   */
  public final Object navigator;

  /**
   * Mode 0 constructor, where router is kept in query and context in navigator.
   */
  public HomeScreenContent(
      List items,
      HomeState state,
      long now,
      HomeActions actions,
      Analytics callbacks,
      ListingState router,
      HintSource context) {
    this.mode = 0;
    this.items = items;
    this.state = state;
    this.nowMillis = now;
    this.actions = actions;
    this.callbacks = callbacks;
    this.query = router;
    this.navigator = context;
  }

  @Override
  public Object invoke(Object scope) {
    byte mode = this.mode;
    Unit result = Unit.INSTANCE;
    switch (mode) {
      case 0 -> {
        HomeState state = (HomeState) this.state;
        HomeActions actions = (HomeActions) this.actions;
        Analytics callbacks = (Analytics) this.callbacks;
        ListingState query = (ListingState) this.query;
        HintSource navigator = (HintSource) this.navigator;
        final ComposeScopeBuilder builder = (ComposeScopeBuilder) scope;

        // Fails with NullPointerException on a null scope before any item is added.
        builder.getClass();
        Collection items = this.items;
        // The "kinds" section is added only when there is at least one item.
        if (!items.isEmpty()) {
          ComposeScopeBuilder.addItem(
              builder,
              "kinds",
              new ComposableBlock(-609160096, true, new ItemSection(items, state, actions, (byte) 13)));
        }
        final ListingState listing = state.listing;
        final boolean active = listing.active;
        final LandingSections landing = state.landing;
        final long now = this.nowMillis;

        // Strands appear only while the listing is active and the landing has content, and each
        // one is skipped if it is null.
        if (active && !landing.isEmpty()) {
          final Strand recent = landing.recent;
          if (recent != null) {

            ComposeScopeBuilder.addItem(
                builder,
                "landing:recent",
                new ComposableBlock(
                    2047662382,
                    true,
                    new RecentSearchesContent(
                        recent,
                        actions,
                        (byte) 1)));
          }
          final Strand continueWatching = landing.continueWatching;
          if (continueWatching != null) {

            ComposeScopeBuilder.addItem(
                builder,
                "landing:continue",
                new ComposableBlock(
                    -691664027,
                    true,
                    new StrandSection(
                        continueWatching,
                        now,
                        actions,
                        callbacks,
                        (byte) 0)));
          }
          final Strand favourites = landing.favourites;
          if (favourites != null) {

            ComposeScopeBuilder.addItem(
                builder,
                "landing:favourites",
                new ComposableBlock(
                    -1332750170,
                    true,
                    new StrandSection(
                        favourites,
                        now,
                        actions,
                        callbacks,
                        (byte) 1)));
          }
        }
        // Only one of these notes is chosen. Active with an empty landing shows "hint", inactive
        // with a count of 0 shows "none", and an active listing with a non-empty landing shows
        // neither.
        if (active && landing.isEmpty()) {

          ComposeScopeBuilder.addItem(
              builder,
              "hint",
              new ComposableBlock(1593645091, true, new ComposeLambda2(navigator, (byte) 10)));
        } else if (!active && listing.count == 0) {

          ComposeScopeBuilder.addItem(
              builder,
              "none",
              new ComposableBlock(462243226, true, new ComposeLambda2(state, (byte) 11)));
        }
        // Entry rows are added as one block of size entries, with keys and content types computed
        // per index from the same list.
        final List entries = query.entries;
        final StrandTypeOf contentTypes = new StrandTypeOf((byte) 19);
        final int size = entries.size();
        final KeyedLookup keys = new KeyedLookup(contentTypes, entries, (byte) 9);
        final ItemContentType types = new ItemContentType(entries, (byte) 1);
        final StrandRows rows = new StrandRows(
            entries,
            now,
            actions,
            callbacks);

        builder.addItems(
            size,
            keys,
            types,
            new ComposableBlock(802480018, true, rows));
        // The footer is added last, so it follows every row.
        ComposeScopeBuilder.addItem(builder, "foot", NetworkState.footer);
        return result;
      }
      // Every non-zero mode runs this branch, and only the mode 1 constructor sets one.
      default -> {
        final UiState uiState = (UiState) this.state;
        final ChipModel chips = (ChipModel) this.actions;
        final ResultActions resultActions = (ResultActions) this.callbacks;
        final String query2 = (String) this.query;
        final ResultNavigator navigator2 = (ResultNavigator) this.navigator;
        final ComposeScopeBuilder builder2 = (ComposeScopeBuilder) scope;

        builder2.getClass();
        ComposeScopeBuilder.addItem(
            builder2,
            "chips",
            new ComposableBlock(1982919999, true, new ItemSection(chips, uiState, resultActions, (byte) 14)));
        ComposeScopeBuilder.addItem(
            builder2,
            "now",
            new ComposableBlock(-585474634, true, new NowSection(uiState, resultActions, (byte) 13)));
        // Hiding channels drops both the "channels" header and its rows, but the "end" footer is
        // still added.
        if (uiState.channelsVisible) {
          List resultChannels = this.items;
          if (!resultChannels.isEmpty()) {
            ComposeScopeBuilder.addItem(
                builder2,
                "channels",
                new ComposableBlock(-87715110, true, new StateSection(uiState, (byte) 15)));

            // The grid rows use the same pattern as the mode 0 entries: a count, a key lookup,
            // content types, and a row body per index.
            ResultTypeOf contentTypeMapper = new ResultTypeOf((byte) 14);
            int size = resultChannels.size();
            KeyedLookup gridLambda = new KeyedLookup(contentTypeMapper, resultChannels, (byte) 14);
            ItemContentType searchHighlighter = new ItemContentType(resultChannels, (byte) 3);

            ResultRow gridItemsLambda = new ResultRow(
                resultChannels,
                query2,
                nowMillis,
                navigator2,
                resultActions);

            ComposableBlock wrappedLambda = new ComposableBlock(2039820996, true, gridItemsLambda);

            builder2.addItems(size, gridLambda, searchHighlighter, wrappedLambda);
          }
        }

        ComposeScopeBuilder.addItem(builder2, "end", CollectionUtils.footer);
        return result;

      }
    }
  }

  /**
   * Mode 1 constructor, where query holds the search string and context is kept in navigator.
   */
  public HomeScreenContent(UiState state,
      List items, ChipModel actions,
      ResultActions callbacks,
      String query, long nowMillis,
      ResultNavigator context) {
    this.mode = 1;
    this.state = state;
    this.items = items;
    this.actions = actions;
    this.callbacks = callbacks;
    this.query = query;
    this.nowMillis = nowMillis;
    this.navigator = context;
  }
}
