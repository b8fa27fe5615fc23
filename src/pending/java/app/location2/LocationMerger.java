/*
 * Merges a non-empty run of Location objects into one new Location, key by key, and also renders a
 * Compose info dialog about battery optimization. For each key the merge reads the value from
 * every input, usually drops nulls, then applies one rule per key: the arithmetic mean for numeric
 * keys, the single shared value for two string keys, the maximum or minimum for some float and
 * short keys, and the earliest-ranked entry of GnssQualityIndicator.solutions for the quality
 * code. The dialog method follows the Compose restart-group pattern and keeps its two button
 * actions in the composer's remembered slots between recompositions.
 */
package app.location2;

import app.export5.ActionLambda;

import collections.NullableAdditiveMap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import app.backup.ComposeLambda2;

import app.store.ActivityAction;

import app.background.DialogsKt;

import app.gis.GisUtils;

import app.gnss.QualityIndicators;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import app.middlepoint.StreamCloser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import locus.api.objects.extra.Location;

import app.common.ResourceStrings;

import app.collections2.e0_2;
import kotlin.collections.CollectionsKt;

import app.ui7.StyledText;

import app.ui.Utils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;

/**
 * Holds no instance state; the merge is static, while the dialog method needs an instance, which
 * is also handed to the restart lambda at the end of that method.
 */
public final class LocationMerger {

    public static final LocationMerger INSTANCE = new LocationMerger();

    // Combines several locations into one, mostly by averaging their values.
    public static Location merge(Location... locations) {
        // With no inputs an empty Location is returned at once, because averaging the E and F
        // lists below would otherwise divide by zero and yield NaN.
        if (locations.length == 0) {
            return new Location();
        }

        Location result = new Location();

        {
            List<String> providers = new ArrayList<>(locations.length);
            for (Location location : locations) {
                providers.add(location.g((byte) 9));
            }
            // toSet collapses duplicates, null included, so singleOrNull yields a value only when
            // every input agrees; for example {a, a} gives a, while {a, b} or {a, null} gives
            // null.
            result.B((String) CollectionsKt.singleOrNull(CollectionsKt.toSet(providers)));
        }

        {
            List<Double> latitudes = new ArrayList<>(locations.length);
            for (Location location : locations) {
                // Unlike the later blocks, E and F are read with no null filter, so every input
                // counts and the mean is never taken over an empty list; for example E values 10.0
                // and 20.0 give 15.0.
                latitudes.add(location.E);
            }
            result.z(CollectionsKt.averageOfDouble(latitudes));
        }

        {
            List<Double> longitudes = new ArrayList<>(locations.length);
            for (Location location : locations) {
                longitudes.add(location.F);
            }
            result.A(CollectionsKt.averageOfDouble(longitudes));
        }

        {
            List<Double> values = new ArrayList<>();
            for (Location location : locations) {
                Double v = location.b((byte) 10);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfDouble(values);
            // Nulls were skipped, so the mean covers only inputs that carry key 10; for example
            // 2.0, null, 4.0 gives 3.0. Kotlin's average of an empty list is NaN, and that NaN is
            // turned back into null so a key absent from all inputs stays absent.
            result.l(Double.isNaN(v) ? null : v);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 11);
                if (v != null) {
                    values.add(v);
                }
            }
            // Float values are averaged in double and narrowed back to float. NaN from an empty
            // list becomes null, and keys 12, 13, 14, 22, 24, 23, 70 and 71 repeat this same
            // pattern.
            double v = CollectionsKt.averageOfFloat(values);
            result.I(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 12);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.m(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 13);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.j(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 14);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.k(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Double> values = new ArrayList<>();
            for (Location location : locations) {
                Double v = location.b((byte) 15);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfDouble(values);
            // Keys 15, 16 and 17 are written through n with the key passed explicitly, instead of
            // through a setter bound to one key as with key 10.
            result.n((byte) 15, Double.isNaN(v) ? null : v);
        }

        {
            List<Double> values = new ArrayList<>();
            for (Location location : locations) {
                Double v = location.b((byte) 16);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfDouble(values);
            result.n((byte) 16, Double.isNaN(v) ? null : v);
        }

        {
            List<Double> values = new ArrayList<>();
            for (Location location : locations) {
                Double v = location.b((byte) 17);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfDouble(values);
            result.n((byte) 17, Double.isNaN(v) ? null : v);
        }

        {
            List<Short> values = new ArrayList<>();
            for (Location location : locations) {
                Short v = location.f((byte) 21);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfShort(values);
            // The double is rounded to the nearest int before the cast to short, so the stored value is
            // that rounded value, narrowed.
            result.C(!Double.isNaN(v) ? Short.valueOf((short) kotlin.math.MathKt.roundToInt(v)) : null);
        }

        {
            List<Short> values = new ArrayList<>();
            for (Location location : locations) {
                Short v = location.f((byte) 20);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfShort(values);
            // Example: 1 and 2 average to 1.5, which roundToInt turns into 2. The NaN check has to
            // come first, since roundToInt throws on NaN.
            result.D(!Double.isNaN(v) ? Short.valueOf((short) kotlin.math.MathKt.roundToInt(v)) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 22);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.F(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 24);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.E(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<Integer> values = new ArrayList<>();
            for (Location location : locations) {
                Integer v = location.d((byte) 25);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfInt(values);
            // The int key uses the same round-then-box rule; for example 3 and 4 average to 3.5
            // and are stored as 4.
            result.G(!Double.isNaN(v) ? Integer.valueOf(kotlin.math.MathKt.roundToInt(v)) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 23);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.H(!Double.isNaN(v) ? Float.valueOf((float) v) : null);
        }

        {
            List<GnssQualityIndicator> values = new ArrayList<>();
            for (Location location : locations) {
                Short code = location.f((byte) 51);
                // An input with no code, or with a code that QualityIndicators.fromId maps to
                // null, drops out before ranking.
                GnssQualityIndicator indicator = code != null ? QualityIndicators.fromId(code.shortValue()) : null;
                if (indicator != null) {
                    values.add(indicator);
                }
            }
            List<GnssQualityIndicator> solutions = new ArrayList<>();
            for (GnssQualityIndicator indicator : values) {
                // Indicators not in the solutions list are discarded, so if every input carries
                // only such indicators, null is stored.
                if (GnssQualityIndicator.solutions.contains(indicator)) {
                    solutions.add(indicator);
                }
            }
            // keep the indicator that comes first in GnssQualityIndicator.solutions
            Iterator<GnssQualityIndicator> iterator = solutions.iterator();
            GnssQualityIndicator zeroOrThrow;
            if (!iterator.hasNext()) {
                zeroOrThrow = null;
            } else {
                zeroOrThrow = iterator.next();
                if (iterator.hasNext()) {
                    // A linear scan for the smallest index in solutions. The strict comparison
                    // keeps the earlier candidate on a tie. For example, with solutions ordered
                    // [X, Y] and inputs Y, X, Y, the result is X.
                    int bestIndex = GnssQualityIndicator.solutions.indexOf(zeroOrThrow);
                    do {
                        GnssQualityIndicator next = iterator.next();
                        int index = GnssQualityIndicator.solutions.indexOf(next);
                        if (bestIndex > index) {
                            zeroOrThrow = next;
                            bestIndex = index;
                        }
                    } while (iterator.hasNext());
                }
            }
            // The chosen indicator is stored back as its Short id, or as null when no candidate
            // survived.
            result.v(zeroOrThrow != null ? Short.valueOf(zeroOrThrow.getId()) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 52);
                if (v != null) {
                    values.add(v);
                }
            }
            // Keys 52, 53 and 54 keep the largest value instead of a mean; maxOrNull returns null
            // when no input has the key.
            result.t(CollectionsKt.maxOrNull(values));
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 53);
                if (v != null) {
                    values.add(v);
                }
            }
            result.y(CollectionsKt.maxOrNull(values));
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 54);
                if (v != null) {
                    values.add(v);
                }
            }
            result.u(CollectionsKt.maxOrNull(values));
        }

        {
            List<Short> values = new ArrayList<>();
            for (Location location : locations) {
                Short v = location.f((byte) 55);
                if (v != null) {
                    values.add(v);
                }
            }
            // Keys 55 and 56 keep the smallest value; for example 7, null, 5 gives 5, and no
            // values gives null.
            result.w((Short) CollectionsKt.minOrNull(values));
        }

        {
            List<Short> values = new ArrayList<>();
            for (Location location : locations) {
                Short v = location.f((byte) 56);
                if (v != null) {
                    values.add(v);
                }
            }
            result.x((Short) CollectionsKt.minOrNull(values));
        }

        {
            List<String> values = new ArrayList<>(locations.length);
            for (Location location : locations) {
                values.add(location.g((byte) 57));
            }
            // This follows the same agreement rule as the first block. toMutableSet removes
            // duplicates and nulls are not filtered out, so singleOrNull gives the one shared
            // value, or null when the inputs differ.
            result.s((String) CollectionsKt.singleOrNull(CollectionsKt.toList(CollectionsKt.toMutableSet(values))), (byte) 57);
        }

        {
            List<Long> values = new ArrayList<>();
            for (Location location : locations) {
                Long v = location.e((byte) 58);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfLong(values);
            // The long mean is cut toward zero by the cast rather than rounded, unlike the short
            // and int keys; for example 1 and 2 average to 1.5 and are stored as 1. Keys 59 and 60
            // repeat this.
            result.q((byte) 58, Double.isNaN(v) ? null : Long.valueOf((long) v));
        }

        {
            List<Long> values = new ArrayList<>();
            for (Location location : locations) {
                Long v = location.e((byte) 59);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfLong(values);
            result.q((byte) 59, Double.isNaN(v) ? null : Long.valueOf((long) v));
        }

        {
            List<Long> values = new ArrayList<>();
            for (Location location : locations) {
                Long v = location.e((byte) 60);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfLong(values);
            result.q((byte) 60, Double.isNaN(v) ? null : Long.valueOf((long) v));
        }

        {
            List<Short> values = new ArrayList<>();
            for (Location location : locations) {
                Short v = location.f((byte) 69);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfShort(values);
            // Key 69 follows the short rule: averaged, rounded with roundToInt and narrowed, or
            // null when no input has it.
            result.r((byte) 69, !Double.isNaN(v) ? Short.valueOf((short) kotlin.math.MathKt.roundToInt(v)) : null);
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 70);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.o((byte) 70, Double.isNaN(v) ? null : Float.valueOf((float) v));
        }

        {
            List<Float> values = new ArrayList<>();
            for (Location location : locations) {
                Float v = location.c((byte) 71);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfFloat(values);
            result.o((byte) 71, Double.isNaN(v) ? null : Float.valueOf((float) v));
        }

        {
            List<Integer> values = new ArrayList<>();
            for (Location location : locations) {
                Integer v = location.d((byte) 72);
                if (v != null) {
                    values.add(v);
                }
            }
            double v = CollectionsKt.averageOfInt(values);
            // Key 72 follows the int rule, so 5 and 6 average to 5.5 and are stored as 6.
            result.p((byte) 72, !Double.isNaN(v) ? Integer.valueOf(kotlin.math.MathKt.roundToInt(v)) : null);
        }

        {
            List<Object> values = new ArrayList<>(locations.length);
            for (Location location : locations) {
                // Every input contributes one entry, in input order, with no filter, so the list
                // has one element per location.
                values.add(GisUtils.readGisMetadata(location));
            }
            // The whole list is wrapped in a NullableAdditiveMap and written onto the result in
            // one call. How the entries combine is decided by that map and by GisUtils.
            GisUtils.updateGisMetadata(result, new NullableAdditiveMap(3, values));
        }

        return result;
    }

    // Dialog about battery optimization with actions to disable it or read more.
    public final void showBatteryOptimizationDialog(final FragmentActivity host, final Function0 onDismiss, Composer composer, final int changed) {
        // All composer calls below go through this one ComposerImpl reference.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This opens a restart group with a fixed key. Both branches fall through to
        // endRestartGroup below, so the group is always closed.
        composerImpl.startRestartGroup(-1516839526);
        // flags takes 4 when host is a different instance from the last composition and 2 when it
        // is the same, merged into the bits the caller passed in changed.
        int flags = changed | (composerImpl.changedInstance(host) ? 4 : 2);
        // The body is skipped only when the masked bits equal 18 and the composer allows skipping.
        // That means bit 0x2 is set, which the host check supplies for an unchanged host, bit 0x10
        // comes from the caller, and bit 0x1 is clear. Any other combination recomposes.
        if ((flags & 0x13) != 18 || !composerImpl.getSkipping()) {
            // The message is built from two resource strings with a blank line between them, each
            // resolved against the context from StreamCloser.getContext().
            String message = Utils.concat3(ResourceStrings.getString(R.string.problem_battery_optimization_01, StreamCloser.getContext()), "\n\n", ResourceStrings.getString(R.string.problem_battery_optimization_02, StreamCloser.getContext()));

            StyledText title = new StyledText(R.string.info, new StyledText[0], 0L, 252);

            StyledText message2 = new StyledText(message, 0);

            StyledText positiveText = new StyledText(R.string.disable, new StyledText[0], 0L, 252);
            boolean hostChanged = composerImpl.changedInstance(host);
            Object positiveAction = composerImpl.rememberedValue();
            // rememberedValue reads the next slot of this group. The action is rebuilt only when
            // host changed or the slot is still empty, so a recomposition with the same host
            // reuses the same action object.
            if (hostChanged || positiveAction == Composer.Companion.getEmpty()) {
                positiveAction = new ActivityAction(host, 2);
                composerImpl.updateRememberedValue(positiveAction);
            }
            Function0 onPositive = (Function0) positiveAction;

            StyledText negativeText = new StyledText(R.string.read_more, new StyledText[0], 0L, 252);
            boolean hostChanged2 = composerImpl.changedInstance(host);
            // This is the group's second remembered slot. The two remember steps must keep their
            // order, since slots are matched by position within the group.
            Object negativeAction = composerImpl.rememberedValue();
            if (hostChanged2 || negativeAction == Composer.Companion.getEmpty()) {
                negativeAction = new ActionLambda(13, host, onDismiss);
                composerImpl.updateRememberedValue(negativeAction);
            }
            // onDismiss is passed to InfoDialog directly, and it is also captured inside the
            // negative action built above.
            DialogsKt.InfoDialog(
                    onDismiss,
                    title,
                    message2,
                    positiveText,
                    onPositive,
                    negativeText,
                    (Function0) negativeAction,
                    composerImpl,
                    2130502,
                    8
            );
        } else {
            // When skipping, the content already emitted for this group is kept unchanged.
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        // endRestartGroup returns null when nothing in the body can be invalidated. Otherwise the
        // registered lambda receives this instance, host, onDismiss and the original changed
        // value, so Compose can rerun this scope when it is invalidated.
        if (scope != null) {
            scope.updateScope((kotlin.jvm.functions.Function2) new ComposeLambda2(
                    changed,
                    8,
                    this,
                    host,
                    onDismiss));
        }
    }
}
