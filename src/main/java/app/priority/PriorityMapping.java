/*
 * Converts Priority values to stored ints and back through two static tables filled once when the
 * class loads.
 */
package app.priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Fixed two-way map between Priority and its stored int. Only DEFAULT, VERY_LOW and
 * HIGHEST have values.
 */
public final class PriorityMapping {

    public static HashMap<Priority, Integer> priorityValues = new HashMap<>();
    public static SparseArray<Priority> priorities = new SparseArray<>();

    static {
        priorityValues.put(Priority.DEFAULT, 0);
        priorityValues.put(Priority.VERY_LOW, 1);
        priorityValues.put(Priority.HIGHEST, 2);

        // The reverse table is built from the forward one so both stay consistent, e.g. HIGHEST
        // maps to 2 and 2 maps back to HIGHEST.
        for (Priority type : priorityValues.keySet()) {
            priorities.append(priorityValues.get(type), type);
        }
    }

    public static int toValue(Priority type) {
        Integer value = priorityValues.get(type);
        // Any Priority without an entry above throws here.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + type);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority type = priorities.get(value);
        // Values other than 0, 1 and 2, e.g. 3, have no entry and throw.
        if (type == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return type;
    }
}
