/*
 * Maps twenty-five integer codes to condition classes that cover text, integer, double, date,
 * boolean, enumeration and GNSS-quality comparisons. buildConditionMap is the only member and
 * keeps no state, so it returns a freshly built map on each call.
 */
package app.sld.filter;


import kotlin.collections.MapsKt;
import kotlin.Pair;

import com.dradenia.locus.gis.project.layers.styles.sld.condition.BooleanEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateAfterCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateBeforeCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateBetweenCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleBetweenIncludingEndpointsCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleGreaterThanCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleGreaterThanOrEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleLessThanCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleLessThanOrEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleNotEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.EnumerationContainsCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.EnumerationEqualsCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.GnssQualityEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.GnssQualityNotEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerBetweenIncludingEndpointsCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerGreaterThanCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerGreaterThanOrEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerLessThanCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerLessThanOrEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerNotEqualToCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextContainsCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextDoesNotEqualCondition;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextEqualsCondition;

import java.util.Map;

/**
 * Has no fields, so every call to buildConditionMap constructs a new map; callers that look codes
 * up repeatedly can keep one result and reuse it.
 */
public final class ConditionRegistry {

    /**
     * Keys run 0 to 24 with each appearing once, but they are not grouped by value type: the
     * or-equal comparisons sit at 16 to 19 and the not-equal ones at 20 to 24. Renumbering or
     * reusing a key changes which class an existing code selects, so new conditions should take
     * the next free number.
     */
    public static Map<Integer, Class<? extends Condition>> buildConditionMap() {
        // Kotlin's mapOf keeps the listed order when the map is iterated. Keys are boxed Integers,
        // so lookups must pass an int or Integer: get(17) yields
        // IntegerGreaterThanOrEqualToCondition, while get(25), get(-1) or a Long 17 yields null,
        // which callers must handle. Values are Class objects, not condition instances. If a key
        // were listed twice, mapOf would keep the later pair's class without any error, so each
        // added pair must be checked against every existing key.
        return MapsKt.mapOf(new Pair(0, TextContainsCondition.class), new Pair(1, TextEqualsCondition.class), new Pair(2, IntegerEqualToCondition.class), new Pair(3, IntegerLessThanCondition.class), new Pair(4, IntegerGreaterThanCondition.class), new Pair(5, IntegerBetweenIncludingEndpointsCondition.class), new Pair(6, DoubleEqualToCondition.class), new Pair(7, DoubleLessThanCondition.class), new Pair(8, DoubleGreaterThanCondition.class), new Pair(9, DoubleBetweenIncludingEndpointsCondition.class), new Pair(10, DateAfterCondition.class), new Pair(11, DateBeforeCondition.class), new Pair(12, DateBetweenCondition.class), new Pair(13, BooleanEqualToCondition.class), new Pair(14, EnumerationEqualsCondition.class), new Pair(15, GnssQualityEqualToCondition.class), new Pair(16, IntegerLessThanOrEqualToCondition.class), new Pair(17, IntegerGreaterThanOrEqualToCondition.class), new Pair(18, DoubleLessThanOrEqualToCondition.class), new Pair(19, DoubleGreaterThanOrEqualToCondition.class), new Pair(20, EnumerationContainsCondition.class), new Pair(21, TextDoesNotEqualCondition.class), new Pair(22, IntegerNotEqualToCondition.class), new Pair(23, DoubleNotEqualToCondition.class), new Pair(24, GnssQualityNotEqualToCondition.class));
    }
}
