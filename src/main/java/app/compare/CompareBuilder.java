/*
 * Chains three-way comparisons so that the first pair that differs decides the order. Each
 * compareX call does nothing once result is nonzero; otherwise it stores the outcome of comparing
 * its two arguments and returns the same builder, so calls can be strung together. Callers read
 * the final order through getResult or the public result field, which stays 0 only if every
 * compared pair was equal. Array methods order first by null, then by length, then element by
 * element, and compareObjects sends arrays through compareArrays, which picks the typed array
 * method from the runtime type of lhs.
 */
package app.compare;

import java.util.Comparator;

import objects.ObjectChecks;

public class CompareBuilder {

    /**
     * Running outcome of the chain; any nonzero value freezes the builder because every compare
     * method returns early, so reusing an instance needs result set back to 0.
     */
    public int result = 0;

    public CompareBuilder compareByte(byte lhs, byte rhs) {
        // Skipping later pairs once the order is decided makes the earliest differing pair win,
        // e.g. compareInt(1, 2).compareInt(9, 0) ends with result -1.
        if (result != 0) return this;
        result = Byte.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareChar(char lhs, char rhs) {
        if (result != 0) return this;
        result = Character.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareDouble(double lhs, double rhs) {
        if (result != 0) return this;
        // Double.compare puts NaN above every other value and equal to itself, and -0.0 below 0.0,
        // unlike the < and == operators.
        result = Double.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareFloat(float lhs, float rhs) {
        if (result != 0) return this;
        result = Float.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareInt(int lhs, int rhs) {
        if (result != 0) return this;
        result = Integer.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareLong(long lhs, long rhs) {
        if (result != 0) return this;
        result = Long.compare(lhs, rhs);
        return this;
    }

    /**
     * Passes no comparator, so non-array arguments must implement Comparable.
     */
    public CompareBuilder compare2(Object lhs, Object rhs) {
        return compareObjects(lhs, rhs, null);
    }

    public CompareBuilder compareObjects(Object lhs, Object rhs, Comparator<?> comparator) {
        if (result != 0) return this;
        // The same reference, including both being null, counts as equal and leaves result at 0.
        if (lhs == rhs) {
            return this;
        }
        // Null sorts before any non-null value: (null, "a") gives -1 and ("a", null) gives 1.
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }

        // Only lhs is tested for being an array; rhs is then cast to the same array type, so it
        // must be an array of the same kind or a ClassCastException follows.
        if(ObjectChecks.isArray(lhs)) {
            compareArrays(lhs, rhs, comparator);
        } else if (comparator == null) {
            // Without a comparator lhs must be Comparable; result keeps compareTo's raw value,
            // which may be any negative or positive int, not just -1 or 1.
            result = ((Comparable)lhs).compareTo(rhs);
        } else {
            // The raw cast lets the wildcard-typed comparator accept the Object arguments.
            result = ((Comparator)comparator).compare(lhs, rhs);
        }
        return this;
    }

    public CompareBuilder compareShort(short lhs, short rhs) {
        if (result != 0) return this;
        result = Short.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder compareBoolean(boolean lhs, boolean rhs) {
        if (result != 0) return this;
        // False sorts before true: (true, false) gives 1 and (false, true) gives -1.
        if(lhs == rhs)
            return this;
        if(lhs)
            result = 1;
        else
            result = -1;
        return this;
    }

    public CompareBuilder compareByteArrays(byte[] lhs, byte[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        // Length decides before any contents, so the shorter array comes first: {9} against {1, 2}
        // gives -1 without looking at elements; since the lengths differ here, >= acts as >.
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        // The loop stops at the first unequal element: {1, 2, 3} against {1, 5, 0} stops at index
        // 1 with result -1.
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareByte(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareCharArrays(char[] lhs, char[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareChar(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareDoubleArrays(double[] lhs, double[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareDouble(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareFloatArrays(float[] lhs, float[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareFloat(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareIntArrays(int[] lhs, int[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareInt(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareLongArrays(long[] lhs, long[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareLong(lhs[i], rhs[i]);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public CompareBuilder compareObjectArrays(Object[] lhs, Object[] rhs, Comparator<?> comparator) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            // Each element goes through compareObjects, so null elements sort first and nested
            // arrays are compared recursively with the same comparator.
            compareObjects(lhs[i], rhs[i], comparator);
        }
        return this;
    }

    public CompareBuilder compareShortArrays(short[] lhs, short[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareShort(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder compareBooleanArrays(boolean[] lhs, boolean[] rhs) {
        if (result != 0) return this;
        if(lhs == rhs)
            return this;
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length >= rhs.length ? 1:-1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            compareBoolean(lhs[i], rhs[i]);
        }
        return this;
    }


    /**
     * Tests the eight primitive array types in turn and casts anything else to Object[], which
     * covers arrays of any reference type; it does not check result itself because each typed
     * method does.
     */
    public final void compareArrays(Object lhs, Object rhs, Comparator<?> comparator) {
        if(lhs instanceof long[])
            compareLongArrays((long[])lhs, (long[])rhs);
        else if(lhs instanceof int[])
            compareIntArrays((int[])lhs, (int[])rhs);
        else if(lhs instanceof short[])
            compareShortArrays((short[])lhs, (short[])rhs);
        else if(lhs instanceof char[])
            compareCharArrays((char[])lhs, (char[])rhs);
        else if(lhs instanceof byte[])
            compareByteArrays((byte[])lhs, (byte[])rhs);
        else if(lhs instanceof double[])
            compareDoubleArrays((double[])lhs, (double[])rhs);
        else if(lhs instanceof float[])
            compareFloatArrays((float[])lhs, (float[])rhs);
        else if(lhs instanceof boolean[])
            compareBooleanArrays((boolean[])lhs, (boolean[])rhs);
        else
            compareObjectArrays((Object[])lhs, (Object[])rhs, comparator);
    }

    public int getResult() {
        return result;
    }

}
