/*
 * E.g. isArray(new int[0]) and isArray(new String[1]) are true, while isArray("x") is false.
 */
package objects;

/**
 * Checks on plain objects.
 */
public final class ObjectChecks {

    /** Whether the object is an array (of objects or of a primitive type); null is not. */
    public static boolean isArray(Object object) {
        return object != null && object.getClass().isArray();
    }
}
