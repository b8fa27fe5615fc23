package mapitem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sex of the user, as set in the user parameters; stored by ordinal, so the order stays male,
 * female.
 */
public enum Sex {
    MALE,
    FEMALE;

    /** All values in ordinal order, as the radio buttons list them. */
    public static final List<Sex> orderedList = Collections.unmodifiableList(Arrays.asList(values()));
}
