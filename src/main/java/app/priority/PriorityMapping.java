package app.priority;

import transport.InformationState;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Fixed two-way map between InformationState and its stored int. Only DEFAULT, VERY_LOW and
 * HIGHEST have values.
 */
public final class PriorityMapping {

    public static HashMap<InformationState, Integer> priorityValues = new HashMap<>();
    public static SparseArray<InformationState> priorities = new SparseArray<>();

    static {
        priorityValues.put(InformationState.DEFAULT, 0);
        priorityValues.put(InformationState.VERY_LOW, 1);
        priorityValues.put(InformationState.HIGHEST, 2);

        // Builds the reverse lookup. Each value must be unique, because a repeated int would leave
        // only one state reachable.
        for (InformationState type : priorityValues.keySet()) {
            priorities.append(priorityValues.get(type), type);
        }
    }

    /**
     * Any unmapped state, null included, throws IllegalStateException.
     */
    public static int toValue(InformationState type) {
        Integer value = priorityValues.get(type);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + type);
        }
        return value;
    }

    /**
     * For example, 2 gives HIGHEST, and 3 throws IllegalArgumentException.
     */
    public static InformationState fromValue(int value) {
        InformationState type = priorities.get(value);
        if (type == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return type;
    }
}
