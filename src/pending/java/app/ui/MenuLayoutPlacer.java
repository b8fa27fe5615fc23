/*
 * Places four groups of measured children in a layout's placement scope. Start items go at the gap
 * offset and end items at the origin. The main items are centered horizontally by their widest
 * width within spacing. The second items are centered the same way and bottom-aligned to a base
 * line chosen by the alignment mode.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.compose.ui.layout.Placeable;

public final class MenuLayoutPlacer implements kotlin.jvm.functions.Function1 {
    public final ArrayList items;
    public final int spacing;
    public final ArrayList secondItems;
    public final app.data.ChartDataSource alignment;
    public final kotlin.jvm.functions.Function0 offsetProvider;
    public final int height;
    public final ArrayList startItems;
    public final ArrayList endItems;
    public final int gap;

    public MenuLayoutPlacer(ArrayList arrayList, int i, ArrayList arrayList2, app.data.ChartDataSource chartDataSource, kotlin.jvm.functions.Function0 function0, int i2, ArrayList arrayList3, ArrayList arrayList4, int i3) {
        this.items = arrayList;
        this.spacing = i;
        this.secondItems = arrayList2;
        this.alignment = chartDataSource;
        this.offsetProvider = function0;
        this.height = i2;
        this.startItems = arrayList3;
        this.endItems = arrayList4;
        this.gap = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        int i;
        int size;
        int intValue;
        int i2;
        int size2;
        int size3;
        Placeable.PlacementScope mapPosition = (Placeable.PlacementScope) obj;
        ArrayList arrayList = this.items;
        // Widest of the main items: null for an empty list, otherwise the largest Integer width,
        // found by comparing from index 1 onward against the first.
        Integer num = arrayList.isEmpty() ? null : ((app.map.MapRenderer) arrayList.get(0)).width;
        if (!arrayList.isEmpty() && (size3 = arrayList.size() - 1) >= 1) {
            int i7 = 1;
            while (true) {
                Integer num2 = ((app.map.MapRenderer) arrayList.get(i7)).width;
                if (num2.compareTo(num) > 0) {
                    num = num2;
                }
                if (i7 == size3) {
                    break;
                }
                i7++;
            }
        }
        if (num != null) {
            i = num.intValue();
        } else {
            i = 0;
        }
        int i8 = this.spacing;
        // Left offset that centers the widest main item, never below 0; spacing 100 with widest 60
        // gives 20, and widest 120 gives 0.
        int max = Math.max(0, (i8 - i) / 2);
        ArrayList arrayList2 = this.secondItems;
        Integer num3 = arrayList2.isEmpty() ? null : ((app.map.MapRenderer) arrayList2.get(0)).width;
        if (!arrayList2.isEmpty() && (size2 = arrayList2.size() - 1) >= 1) {
            int i9 = 1;
            while (true) {
                Integer num4 = ((app.map.MapRenderer) arrayList2.get(i9)).width;
                if (num4.compareTo(num3) > 0) {
                    num3 = num4;
                }
                if (i9 == size2) {
                    break;
                }
                i9++;
            }
        }
        if (num3 != null) {
            size = num3.intValue();
        } else {
            size = 0;
        }
        // Tallest of the second items, or 0 when that list is empty.
        if (arrayList2.isEmpty()) {
            intValue = 0;
        } else {
            intValue = ((app.map.MapRenderer) arrayList2.get(0)).height;
            int size4 = arrayList2.size() - 1;
            if (1 <= size4) {
                int i10 = 1;
                while (true) {
                    int intValue3 = ((app.map.MapRenderer) arrayList2.get(i10)).height;
                    if (intValue3 > intValue) {
                        intValue = intValue3;
                    }
                    if (i10 == size4) {
                        break;
                    }
                    i10++;
                }
            }
        }
        // Unlike max above, this offset is not clamped: spacing 100 with a widest second item of
        // 140 gives -20, shifting those items left of the origin.
        int i12 = (i8 - size) / 2;
        // Ordinals 0 and 1 use the fixed height as the base line, and ordinal 2 reads the provider
        // on each placement and rounds it. Any other ordinal reports an error and returns null
        // before anything is placed.
        int ordinal = this.alignment.getMode().ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                i2 = app.collections2.AppHelpers.roundToInt(((Number) this.offsetProvider.invoke()).floatValue());
            } else {
                app.errors.ErrorReporter.report();
                return null;
            }
        } else {
            i2 = this.height;
        }
        // Bottom-aligns the second items to the base line: a base of 300 and a tallest item of 40
        // put their top at 260.
        int i13 = i2 - intValue;
        // Groups are placed in this order, all at zIndex 0, so later groups draw over earlier ones
        // where they overlap.
        Iterator it = this.startItems.iterator();
        while (it.hasNext()) {
            mapPosition.place((Placeable) it.next(), 0, this.gap, 0.0f);
        }
        Iterator it2 = this.endItems.iterator();
        while (it2.hasNext()) {
            mapPosition.place((Placeable) it2.next(), 0, 0, 0.0f);
        }
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            mapPosition.place((Placeable) it3.next(), max, 0, 0.0f);
        }
        Iterator it4 = arrayList2.iterator();
        while (it4.hasNext()) {
            mapPosition.place((Placeable) it4.next(), i12, i13, 0.0f);
        }
        return app.request.VoidValue.INSTANCE;
    }
}
