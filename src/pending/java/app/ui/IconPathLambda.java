/*
 * A single Function1 whose kind picks one of thirty bodies, cases 0 to 28 plus a default. Kinds 21
 * to 28, and every value outside 0 to 28, build Android Path symbols centred on the origin from a
 * Float size; the rest convert, test or configure the object they receive. Only kind is stored, so
 * one instance can be reused, but the argument must have the type the chosen case casts to or
 * invoke throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Path;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.work.impl.WorkDatabase;

import app.listitem.ListItemParams;
import app.callback.TagSelectedEvent;
import app.callback.OnTagSelected;
import app.dispatch6.SearchMode;
import app.dispatch6.SourceFinder;
import app.pool.FloatArrayPool;
import app.tags.TagItem;
import app.ui8.ContainerBuilder;
import app.ui8.InnerViewType;
import app.ui8.ToolbarMode;
import app.coordinate.ServiceHelpers;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DateAttribute;
import com.dradenia.locus.gis.data.DateOnlyAttribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.settings.Settings2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.collections.CollectionsKt;

/**
 * Shared single-argument lambda; {@link #kind} selects which body runs.
 */
public final class IconPathLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction; negative values and values above 28 fall to the default branch.
     */
    public final int kind;

    public IconPathLambda(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (n) {
            // Diamond f tall and f/2 wide, traced once around and over its first edge again, plus
            // vertical and horizontal centre lines as separate subpaths; for f = 20 the corners
            // are (0,-10), (-5,0), (0,10) and (5,0).
            default: {
                float f = (Float)object;
                Path path = new Path();
                path.moveTo(0.0f, -f / 2.0f);
                path.lineTo(-f / 4.0f, 0.0f);
                path.lineTo(0.0f, f / 2.0f);
                path.lineTo(f / 4.0f, 0.0f);
                path.lineTo(0.0f, -f / 2.0f);
                path.lineTo(-f / 4.0f, 0.0f);
                path.moveTo(0.0f, -f / 2.0f);
                path.lineTo(0.0f, f / 2.0f);
                path.moveTo(-f / 4.0f, 0.0f);
                path.lineTo(f / 4.0f, 0.0f);
                return path;
            }
            case 28: {
                float f = (Float)object;
                Path path = new Path();
                // Circle of radius f/4 plus a small triangle in the upper right, since negative y
                // is up on a canvas; for f = 12 its corners are (5,-5), (1.5,-3.5) and (3.5,-1.5).
                path.addCircle(0.0f, 0.0f, f / 4.0f, Path.Direction.CW);
                path.moveTo(f / 12.0f * 5.0f, -f / 12.0f * 5.0f);
                path.lineTo(f / 12.0f * 1.5f, -f / 12.0f * 3.5f);
                path.lineTo(f / 12.0f * 3.5f, -f / 12.0f * 1.5f);
                path.lineTo(f / 12.0f * 5.0f, -f / 12.0f * 5.0f);
                path.lineTo(f / 12.0f * 1.5f, -f / 12.0f * 3.5f);
                return path;
            }
            case 27: {
                float f = (Float)object;
                Path path = new Path();
                // Bow tie inside a box f wide and 2f/3 tall: two diagonals joined by the left and
                // right edges, with the first diagonal drawn twice; for f = 12 it runs (-6,-4),
                // (6,4), (6,-4), (-6,4), (-6,-4), (6,4).
                path.moveTo(-f / 2.0f, -f / 12.0f * 4.0f);
                path.lineTo(f / 2.0f, f / 12.0f * 4.0f);
                path.lineTo(f / 2.0f, -f / 12.0f * 4.0f);
                path.lineTo(-f / 2.0f, f / 12.0f * 4.0f);
                path.lineTo(-f / 2.0f, -f / 12.0f * 4.0f);
                path.lineTo(f / 2.0f, f / 12.0f * 4.0f);
                return path;
            }
            case 26: {
                float f = (Float)object;
                float f2 = f / 2.0f;
                // f3 is half of 15 percent of f, the half-width of each arm; for f = 100, f2 = 50
                // and f3 = 7.5.
                float f3 = f / 100.0f * 15.0f / 2.0f;
                Path path = new Path();
                // Twelve-corner outline of an X whose arms reach the square's corners; it starts
                // at the top notch and repeats its first edge at the end.
                path.moveTo(0.0f, -f3);
                path.lineTo(f2 - f3, -f2);
                path.lineTo(f2, -f2 + f3);
                path.lineTo(f3, 0.0f);
                path.lineTo(f2, f2 - f3);
                path.lineTo(f2 - f3, f2);
                path.lineTo(0.0f, f3);
                path.lineTo(-f2 + f3, f2);
                path.lineTo(-f2, f2 - f3);
                path.lineTo(-f3, 0.0f);
                path.lineTo(-f2, -f2 + f3);
                path.lineTo(-f2 + f3, -f2);
                path.lineTo(0.0f, -f3);
                path.lineTo(f2 - f3, -f2);
                return path;
            }
            case 25: {
                float f = (Float)object;
                float f2 = f / 2.0f;
                float f3 = f / 100.0f * 15.0f / 2.0f;
                Path path = new Path();
                // Plus-sign outline with arms 2·f3 wide reaching f/2 from the centre: twelve
                // corners starting on the left arm, with the first edge drawn again at the end.
                path.moveTo(-f2, -f3);
                path.lineTo(-f3, -f3);
                path.lineTo(-f3, -f2);
                path.lineTo(f3, -f2);
                path.lineTo(f3, -f3);
                path.lineTo(f2, -f3);
                path.lineTo(f2, f3);
                path.lineTo(f3, f3);
                path.lineTo(f3, f2);
                path.lineTo(-f3, f2);
                path.lineTo(-f3, f3);
                path.lineTo(-f2, f3);
                path.lineTo(-f2, -f3);
                path.lineTo(-f3, -f3);
                return path;
            }
            case 24: {
                float f = (Float)object;
                float f2 = f / 2.0f;
                Path path = new Path();
                // Five-pointed star with outer radius f/2 and inner radius f/4, starting at the
                // top point.
                path.moveTo(0.0f, -f2);
                // star outline: even points on the outer radius, odd points on the inner one
                for (int i = 1; i < 12; ++i) {
                    double r = i % 2 == 0 ? f2 : f2 / 2.0f;
                    // The angle steps by 36 degrees from 90 and is turned into radians by dividing
                    // by degrees per radian; i = 10 returns to the top and i = 11 redraws the
                    // first inner edge. For f = 20, i = 1 gives 126 degrees at radius 5, about
                    // (-2.94, -4.05) after the flip.
                    double d = ((float)i * 36.0f + 90.0f) / 57.29577951308232;
                    float f5 = (float)(Math.cos(d) * r);
                    float f6 = (float)(Math.sin(d) * r);
                    // y is negated because canvas y grows downward, so rising angles turn
                    // counterclockwise on screen.
                    path.lineTo(f5, f6 * -1.0f);
                }
                return path;
            }
            case 23: {
                float f = (Float)object;
                float f7 = f / 2.0f;
                double d = 3.141592653589793;
                // Equilateral triangle of side f centred on its centroid: f8 = tan(30°)·f/2 is the
                // distance to the base and f9 = (f/2)/cos(30°) the distance to the apex. For f =
                // 20, f8 ≈ 5.77 and f9 ≈ 11.55, which gives a height of about 17.32.
                double d2 = Math.tan(d / 6.0) * (double)f7;
                float f8 = (float)(d2);
                double d3 = 3.141592653589793;
                double d4 = Math.cos(d3 / 6.0);
                float f9 = (float)((double)f7 / d4);
                Path path = new Path();
                path.moveTo(0.0f, f8);
                path.lineTo(-f7, f8);
                path.lineTo(0.0f, -f9);
                path.lineTo(f7, f8);
                path.lineTo(0.0f, f8);
                return path;
            }
            case 22: {
                float f = (Float)object;
                float f10 = f / 2.0f;
                Path path = new Path();
                // Square of side f, closed by returning to its first corner.
                path.moveTo(-f10, -f10);
                path.lineTo(f10, -f10);
                path.lineTo(f10, f10);
                path.lineTo(-f10, f10);
                path.lineTo(-f10, -f10);
                return path;
            }
            case 21: {
                float f = (Float)object;
                float f11 = f / 2.0f;
                Path path = new Path();
                // Circle of diameter f.
                path.addCircle(0.0f, 0.0f, f11, Path.Direction.CW);
                return path;
            }
            case 20: {
                cg.a_2 item = (cg.a_2)object;
                return item.b.a;
            }
            case 19: {
                // Returns a boxed Boolean; any non-null input, of any type, gives false.
                return object == null;
            }
            case 18: {
                d80.j_2 sequence = (d80.j_2)object;
                return sequence.iterator();
            }
            case 17: {
                CompositionLocalMap scope = (CompositionLocalMap)object;
                // Walks the wrapper chain of the composition's Android context. An Activity is
                // itself a ContextWrapper, so one is returned on the first pass; a context that is
                // not a wrapper, or a chain with no Activity, gives null.
                Context context = (Context)scope.get(AndroidCompositionLocals_androidKt.getLocalContext());
                // unwrap context wrappers until an Activity is found
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        return (Activity)context;
                    }
                    context = ((ContextWrapper)context).getBaseContext();
                }
                return null;
            }
            case 16: {
                ListItemParams listItemParams = (ListItemParams)object;
                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                // A missing tag throws NullPointerException before either event is posted.
                TagItem tag = (TagItem)Objects.requireNonNull(listItemParams.tag);
                // The chooser serves two dialogs: the service search's TagsViewModel takes the tag
                // as TagSelectedEvent, the share dialog's ShareServiceViewModel as OnTagSelected.
                eventBus.post(new TagSelectedEvent(tag.serviceTag));
                eventBus.post(new OnTagSelected(tag.serviceTag));
                return Boolean.TRUE;
            }
            case 15: {
                Enumeration enumeration = (Enumeration)object;
                // Kinds 14 and 15 both map an Enumeration to its label.
                return enumeration.getLabel();
            }
            case 14: {
                Enumeration enumeration = (Enumeration)object;
                return enumeration.getLabel();
            }
            case 13: {
                Settings2 settings2 = (Settings2)object;
                // Kinds 13 and 2 accept their argument and do nothing.
                return unit;
            }
            case 12: {
                Integer value = (Integer)object;
                // Kinds 10, 11 and 12 share one body: concatIntString joins the integer with the
                // suffix " %".
                return badge.util.CommonUtils.concatIntString(value, " %");
            }
            case 11: {
                Integer value = (Integer)object;
                return badge.util.CommonUtils.concatIntString(value, " %");
            }
            case 10: {
                Integer value = (Integer)object;
                return badge.util.CommonUtils.concatIntString(value, " %");
            }
            case 9: {
                Attribute attribute = (Attribute)object;
                // True when the attribute is a DateAttribute or a DateOnlyAttribute whose
                // getAutoUpdate() is true; every other attribute type, and either date type with
                // auto-update off, gives false.
                boolean autoUpdate = false;
                DateAttribute dateAttribute;
                if (attribute instanceof DateAttribute) {
                    dateAttribute = (DateAttribute)attribute;
                } else {
                    dateAttribute = null;
                }
                if (dateAttribute == null || !dateAttribute.getAutoUpdate()) {
                    DateOnlyAttribute dateOnlyAttribute;
                    if (attribute instanceof DateOnlyAttribute) {
                        dateOnlyAttribute = (DateOnlyAttribute)attribute;
                    } else {
                        dateOnlyAttribute = null;
                    }
                    if (dateOnlyAttribute != null && dateOnlyAttribute.getAutoUpdate()) {
                        autoUpdate = true;
                    }
                } else {
                    autoUpdate = true;
                }
                return autoUpdate;
            }
            case 8: {
                Attribute attribute = (Attribute)object;
                return attribute.getType().e;
            }
            case 7: {
                SourceFinder finder = (SourceFinder)object;
                // Sets the finder up for an AROUND search: disabled, located at the envelope of a
                // geometry built from display.scaled(2.0f), with a zoom range from the fixed lower
                // bound up to Double.MAX_VALUE.
                finder.enabled = false;
                org.locationtech.jts.geom.Geometry point = FloatArrayPool.wrap(ServiceHelpers.getMainTaskQueue().display.scaled(2.0f));
                finder.location = point.getEnvelope();
                finder.searchMode = SearchMode.AROUND;
                finder.zoomRange = new kotlin.Pair(Double.valueOf(728.1779626166099), Double.valueOf(Double.MAX_VALUE));
                return unit;
            }
            case 6: {
                ContainerBuilder builder = (ContainerBuilder)object;
                // Base toolbar, enabled, RecyclerView inner view; other builder fields keep their
                // values.
                builder.toolbarMode = ToolbarMode.BASE;
                builder.enabled = true;
                builder.innerViewType = InnerViewType.RECYCLER_VIEW;
                return unit;
            }
            case 5: {
                ca0.j_2 element = (ca0.j_2)object;
                return Boolean.TRUE;
            }
            case 4: {
                ca0.j_2 element = (ca0.j_2)object;
                ba0.a0_2 descriptor = ca0.h_2.f;
                return j00.f_2.d(element.a);
            }
            case 3: {
                WorkDatabase database = (WorkDatabase)object;
                // Reads work specs through the DAO inside x9.a_2.i0 and turns each into a t8.i0_2
                // record; the result list is presized to the row count.
                b9.y_2 dao = database.w();
                List list = (List)x9.a_2.i0(dao.a_3, true, true, new a0.a0_2(dao, 9));
                ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (b9.p_2 spec : (Iterable<b9.p_2>)list) {
                    List progressList = spec.q;
                    t8.h0_2 state = spec.b;
                    // A spec with no progress entries gets the default t8.i_2.b; otherwise only
                    // the first entry is used.
                    t8.i_2 progress = !progressList.isEmpty() ? (t8.i_2)progressList.get(0) : t8.i_2.b;
                    UUID uuid = UUID.fromString(spec.a);
                    HashSet tags = new HashSet<>(spec.p);
                    t8.i_2 output = spec.c;
                    int attempts = spec.h;
                    int generation = spec.m;
                    t8.f_2 constraints = spec.g;
                    long delay = spec.d;
                    long interval = spec.e;
                    t8.g0_2 periodicity = null;
                    // A periodicity exists only for a non-zero interval; specs with no interval
                    // pass null.
                    if (interval != 0L) {
                        periodicity = new t8.g0_2(interval, spec.f);
                    }
                    t8.h0_2 enqueued = t8.h0_2.ENQUEUED;
                    long nextRunTime;
                    // Only ENQUEUED specs get a computed next run time, with retrying true once at
                    // least one attempt was made; every other state reports Long.MAX_VALUE.
                    if (state == enqueued) {
                        boolean retrying = state == enqueued && attempts > 0;
                        nextRunTime = q9.g_2.c(retrying, attempts, spec.i, spec.j_3, spec.k, spec.l, interval != 0L, delay, spec.f, interval, spec.n);
                    } else {
                        nextRunTime = Long.MAX_VALUE;
                    }
                    result.add(new t8.i0_2(uuid, state, tags, output, progress, attempts, generation, constraints, delay, periodicity, nextRunTime, spec.o));
                }
                return result;
            }
            case 2: {
                w2.p1_2 entry = (w2.p1_2)object;
                return unit;
            }
            case 1: {
                List list = (List)object;
                // The list must hold an Integer, an Integer and a Boolean at indexes 0 to 2; a
                // shorter list throws IndexOutOfBoundsException, and other element types throw
                // ClassCastException.
                int n6 = (Integer)list.get(0);
                int n7 = (Integer)list.get(1);
                boolean bl = (Boolean)list.get(2);
                return new c1.sc_2(n6, n7, bl);
            }
            case 0: {
                g3.z_2 receiver = (g3.z_2)object;
                p50.v_2[] properties = g3.x_2.a;
                receiver.i(g3.v_2.e, unit);
                return unit;
            }
        }
    }
}
