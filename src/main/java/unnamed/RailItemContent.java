/*
 * Draws one rail of a lazy list. The item index picks a rail from the rail state, whose cards are
 * built and remembered; railRow then gets the title, an optional count label, the cards, a click
 * handler, a favourite toggle and the selected index. Each remembered value is rebuilt only when
 * the inputs it was built from change or its slot is still empty.
 */
package unnamed;

import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyItemScope;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KFunction;

public final class RailItemContent implements Function4 {
    public final RailState rail;
    public final RailActions actions;
    public final FocusController focus;
    public final RailSelection selection;
    public final RailTheme theme;

    public RailItemContent(RailState rail, RailActions actions, FocusController focus, RailSelection selection, RailTheme theme, RailRepository repository) {
        this.rail = rail;
        this.actions = actions;
        this.focus = focus;
        this.selection = selection;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        LazyItemScope itemScope = (LazyItemScope) first;
        int intValue = (Integer) second;
        Composer fk = (Composer) third;
        int intValue2 = (Integer) fourth;
        itemScope.getClass();
        // When the caller gives no change bits for the index (bits under mask 0x30 clear), 32 is
        // set if the index changed and 16 if not.
        if ((intValue2 & 0x30) == 0) {
            intValue2 |= fk.changedInt(intValue) ? 32 : 16;
        }
        if (fk.shouldExecute(intValue2 & 1, (intValue2 & 0x91) != 144)) {
            RailState rail = this.rail;
            List i = rail.items;
            ProgressStore p = rail.progress;
            // The index must lie within the items list; List.get throws otherwise.
            Rail w = (Rail) i.get(intValue);
            FavouriteSet favourites = rail.favourites;
            boolean f = fk.changed(w);
            boolean z = fk.changed(favourites) | f | fk.changed(p);
            Object o4 = fk.rememberedValue();
            RailActions actions = this.actions;
            Object emptySlot = EmptySlot.MARKER;
            // Cards are rebuilt when the rail, favourites or progress change; the current time is
            // read only on a rebuild, so the cards keep the time of their last build. The
            // favourite and lock checks go in as bound references to the actions object.
            if (z || o4 == emptySlot) {
                o4 = RailCards.buildCards(w, System.currentTimeMillis(),
                        new MethodReference(1, actions, RailActions.class, "isFavourite", "isFavourite(Lapp/fenrivan/domain/browse/RailItem;)Z", 0, (byte) 6),
                        new MethodReference(1, actions, RailActions.class, "isLocked", "isLocked(Lapp/fenrivan/domain/browse/RailItem;)Z", 0, (byte) 7), p);
                fk.updateRememberedValue(o4);
            }
            List list = (List) o4;
            String info = w.title;
            RailFilter j = rail.filter;
            RailSelection matched = null;
            ContentKind contentKind = j != null ? j.kind : null;
            Integer e = w.totalCount;
            int total;
            String str;
            // The count label appears only when the total exceeds the loaded items: a total of 250
            // with 40 loaded and switch-map case 2 gives 250 followed by the films label, and with
            // no filter the case is -1, so the all-titles label is used.
            if (e != null && (total = e) > w.items.size()) {
                int branch;
                if (contentKind == null) {
                    branch = -1;
                } else {
                    branch = ContentKindSwitch.$SwitchMap$unnamed$MediaType[contentKind.ordinal()];
                }
                str = total + " " + (branch != 1
                        ? branch != 2 ? branch != 3 ? StringResources.text("All titles", null) : StringResources.text("Series", null) : StringResources.text("Films", null)
                        : StringResources.text("Channels", null));
            } else {
                str = null;
            }
            // The click handler is rebuilt when the actions, rail, card list or focus controller
            // instance changes.
            boolean z3 = fk.changedInstance(actions) | fk.changedInstance(w) | fk.changedInstance(list);
            FocusController focus = this.focus;
            boolean clickChanged = z3 | fk.changedInstance(focus);
            Object o5 = fk.rememberedValue();
            if (clickChanged || o5 == emptySlot) {
                RailClickHandler x = new RailClickHandler(actions, w, list, focus, (byte) 2);
                fk.updateRememberedValue(x);
                o5 = x;
            }
            Analytics xi = (Analytics) o5;
            boolean h = fk.changedInstance(actions);
            Object o6 = fk.rememberedValue();
            // The favourite toggle depends only on the actions object.
            if (h || o6 == emptySlot) {
                MethodReference l2 = new MethodReference(1, actions, RailActions.class, "toggleFavourite", "toggleFavourite(Lapp/fenrivan/domain/browse/RailItem;)V", 0, (byte) 5);
                fk.updateRememberedValue(l2);
                o6 = l2;
            }
            Function1 xi2 = (Function1) (KFunction) o6;
            RailSelection ql = this.selection;
            int i2;
            // A selection applies only to the rail whose id it names; any other rail, or no
            // selection, starts at index 0.
            if (ql != null) {
                if (ql.railId.equals(w.id)) {
                    matched = ql;
                }
                if (matched != null) {
                    i2 = matched.index;
                } else {
                    i2 = 0;
                }
            } else {
                i2 = 0;
            }
            HmComposables.railRow(info, str, list, xi, xi2, i2, this.theme, fk, 0, 0);
        } else {
            fk.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
