package app.sld.filter;

import app.collections2.CollectionUtils2;
import app.request.Pair2;

import com.dradenia.locus.gis.project.layers.styles.sld.condition.BooleanEqualToCondition;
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
 * Maps integer condition codes to the condition classes that implement them.
 */
public final class ConditionRegistry {

    /**
     * Keys run 0 to 24 with each appearing once, but they are not grouped by value type: the
     * or-equal comparisons sit at 16 to 19 and the not-equal ones at 20 to 24. Renumbering or
     * reusing a key changes which class an existing code selects, so new conditions should take
     * the next free number. The map is returned raw, so callers must cast the keys and values
     * themselves.
     */
    public static Map buildConditionMap() {
        return CollectionUtils2.mapOf(
            new Pair2(0, TextContainsCondition.class),
            new Pair2(1, TextEqualsCondition.class),
            new Pair2(2, IntegerEqualToCondition.class),
            new Pair2(3, IntegerLessThanCondition.class),
            new Pair2(4, IntegerGreaterThanCondition.class),
            new Pair2(5, IntegerBetweenIncludingEndpointsCondition.class),
            new Pair2(6, DoubleEqualToCondition.class),
            new Pair2(7, DoubleLessThanCondition.class),
            new Pair2(8, DoubleGreaterThanCondition.class),
            new Pair2(9, DoubleBetweenIncludingEndpointsCondition.class),
            new Pair2(10, DateAfterCondition.class),
            new Pair2(11, DateBeforeCondition.class),
            new Pair2(12, DateBetweenCondition.class),
            new Pair2(13, BooleanEqualToCondition.class),
            new Pair2(14, EnumerationEqualsCondition.class),
            new Pair2(15, GnssQualityEqualToCondition.class),
            new Pair2(16, IntegerLessThanOrEqualToCondition.class),
            new Pair2(17, IntegerGreaterThanOrEqualToCondition.class),
            new Pair2(18, DoubleLessThanOrEqualToCondition.class),
            new Pair2(19, DoubleGreaterThanOrEqualToCondition.class),
            new Pair2(20, EnumerationContainsCondition.class),
            new Pair2(21, TextDoesNotEqualCondition.class),
            new Pair2(22, IntegerNotEqualToCondition.class),
            new Pair2(23, DoubleNotEqualToCondition.class),
            new Pair2(24, GnssQualityNotEqualToCondition.class)
        );
    }
}
