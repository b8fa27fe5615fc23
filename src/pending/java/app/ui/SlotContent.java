package app.ui;

import app.ui.qa_2;

import java.util.ArrayList;
import java.util.List;

public final class SlotContent implements i50.n_2 {

    public final int mode;
    public final i50.n_2 content;

    /**
     * marker only gives this constructor a distinct signature and is never stored.
     */
    public SlotContent(i50.n_2 content, int mode, byte marker) {
        this.mode = mode;
        this.content = content;
    }

    /**
     * unusedMode is ignored, so mode is always 0 here.
     */
    public SlotContent(int unusedMode, i50.n_2 content) {
        this.mode = 0;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s40.z_2 unit = s40.z_2.a;
        int i = 0;
        int mode = this.mode;
        i50.n_2 content = this.content;
        switch (mode) {
            case 0:
                ((Integer) obj2).intValue();
                qa_2.c(content, (k1.l_2) obj, k1.r_2.y(1));
                break;
            case 1:
                k1.h0_2 composer1 = (k1.h0_2) obj;
                int changed1 = (Integer) obj2;
                if (composer1.O(changed1 & 1, (changed1 & 3) != 2)) {
                    // content may be null here. Each branch passes its own key to X, and both
                    // paths end with p(false) so the group stays balanced.
                    if (content == null) {
                        composer1.X(1824147803);
                    } else {
                        composer1.X(613032806);
                        content.invoke(composer1, 0);
                    }
                    composer1.p(false);
                } else {
                    composer1.R();
                }
                break;
            case 2:
                k1.h0_2 composer2 = (k1.h0_2) obj;
                int changed2 = (Integer) obj2;
                if (composer2.O(changed2 & 1, (changed2 & 3) != 2)) {
                    if (content == null) {
                        composer2.X(223132064);
                    } else {
                        composer2.X(561387137);
                        content.invoke(composer2, 0);
                    }
                    composer2.p(false);
                } else {
                    composer2.R();
                }
                break;
            case 3:
                k1.h0_2 composer3 = (k1.h0_2) obj;
                int changed3 = (Integer) obj2;
                if (composer3.O(changed3 & 1, (changed3 & 3) != 2)) {
                    if (content == null) {
                        composer3.X(-1686015539);
                    } else {
                        composer3.X(-2132597580);
                        content.invoke(composer3, 0);
                    }
                    composer3.p(false);
                } else {
                    composer3.R();
                }
                break;
            case 4:
                k1.h0_2 composer4 = (k1.h0_2) obj;
                int changed4 = (Integer) obj2;
                if (composer4.O(changed4 & 1, (changed4 & 3) != 2)) {
                    // Case 4 emits a node inline, and the order matters. a0 comes first, then
                    // k(applierRef) when S is set or k0() otherwise. Next the properties are set,
                    // then content runs, and p(true) closes the node.
                    b0.b_2 layoutLambda = new b0.b_2(21);

                    a2.r_2 modifier = w2.e0_2.n(a2.o_2.b, layoutLambda);

                    w2.b1_2 measurePolicy = g0.m_2.d(a2.b_2.a, false);

                    int hashCode = Long.hashCode(composer4.T);
                    u1.g_2 currentCompositionLocalMap = composer4.l();
                    a2.r_2 materializedModifier = a2.a_2.c(modifier, composer4);

                    y2.h_2.A.getClass();
                    y2.f_2 applierRef = y2.g_2.b;
                    composer4.a0();
                    if (composer4.S) {
                        composer4.k(applierRef);
                    } else {
                        composer4.k0();
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer4);
                    k1.r_2.x(y2.g_2.e, currentCompositionLocalMap, composer4);
                    Integer intObject = hashCode;
                    k1.r_2.x(y2.g_2.g, intObject, composer4);

                    k1.r_2.u(composer4, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materializedModifier, composer4);

                    // Unlike cases 1-3 there is no null check, so cases 4 and 5 require non-null
                    // content.
                    content.invoke(composer4, 0);
                    composer4.p(true);
                } else {
                    composer4.R();
                }
                break;
            case 5:
                k1.h0_2 composer5 = (k1.h0_2) obj;
                int changed5 = (Integer) obj2;
                if (composer5.O(changed5 & 1, (changed5 & 3) != 2)) {
                    content.invoke(composer5, 0);
                } else {
                    composer5.R();
                }
                break;
            default:
                x1.a_2 scope = (x1.a_2) obj;
                // content must return a list. When scope.b is set, every non-null item must pass
                // its a(), otherwise an IllegalArgumentException naming the index is thrown. Null
                // items skip the check.
                List<?> list = (List) content.invoke(scope, obj2);
                int size = list.size();
                while (i < size) {
                    Object item = list.get(i);
                    if (item != null) {
                        x1.e_2 registry = scope.b;
                        if (registry != null) {
                            if (!registry.a(item)) {
                                String message = "item at index " + i + " can't be saved: " + item;
                                throw new IllegalArgumentException(message);
                            }
                        }
                    }
                    i++;
                }
                // An empty list yields null; any other list is copied into a new ArrayList.
                return !list.isEmpty() ? new ArrayList<>(list) : null;
        }
        return unit;
    }
}
