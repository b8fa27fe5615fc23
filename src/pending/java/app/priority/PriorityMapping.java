/*
 * Maps datatransport Priority values to small integers and back. Both maps are filled once at
 * class load from three pairs: DEFAULT 0, VERY_LOW 1 and HIGHEST 2.
 */
package app.priority;

import app.dispatch.MultiTypeCallback;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

import app.image.MultiHandler;

import app.format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public abstract class PriorityMapping {
    public static final HashMap valueByPriority = new HashMap();
    public static final SparseArray priorityByValue = new SparseArray();

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        }
        // A Priority absent from the map reaches this helper with the given message prefix.
        MultiHandler.throwIllegalStateWithPrefix(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }
    
    public static Priority toPriority(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        // For example, toPriority(2) returns HIGHEST above, while toPriority(5) comes here with 5
        // in the message.
        Intrinsics.throwIllegalArgument(StringFormatter.formatInt(value, "Unknown Priority for value "));
        return null;
    }

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority key : (Set<Priority>) valueByPriority.keySet()) {
            // The reverse array is built from the forward map so the two agree, and append accepts
            // keys in whatever order the HashMap yields them.
            priorityByValue.append(((Integer) valueByPriority.get(key)).intValue(), key);
        }
    }
}
