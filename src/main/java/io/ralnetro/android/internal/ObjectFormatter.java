/*
 * Appends a readable form of any value to a StringBuffer for log messages. Null becomes "null",
 * other non-arrays use toString, and primitive arrays are listed element by element. Object arrays
 * are formatted recursively, with a map holding the arrays on the current recursion path.
 */
package io.ralnetro.android.internal;

import java.util.Map;

public final class ObjectFormatter {

    /**
     * Format an object, bringing arrays and primitives to life.
     * 
     * @param buf
     *            The buffer to append to.
     * @param obj
     *            An object to be formatted, may be null or an array
     * @param seenSet
     *            A set of visited arrays; prevents formatting cycles
     */
    public static void formatObject(StringBuffer buf, Object obj, Map seenSet) {
        if (obj == null) {
            buf.append("null");
        } else if (!obj.getClass().isArray()) {
            // A throwing toString does not abort the caller: the failure is printed to standard
            // error with the type name, and "[FAILED toString()]" is appended in place of the
            // value.
            try {
                buf.append(obj.toString());
            } catch (Throwable t) {
                System.err.println("SLF4J: Failed toString() invocation on an object of type ["
                        + obj.getClass().getName() + "]");
                t.printStackTrace();
                buf.append("[FAILED toString()]");
            }
        } else if (obj instanceof boolean[]) {
            formatArray(buf, (boolean[]) obj);
        } else if (obj instanceof byte[]) {
            formatArray(buf, (byte[]) obj);
        } else if (obj instanceof char[]) {
            formatArray(buf, (char[]) obj);
        } else if (obj instanceof short[]) {
            formatArray(buf, (short[]) obj);
        } else if (obj instanceof int[]) {
            formatArray(buf, (int[]) obj);
        } else if (obj instanceof long[]) {
            formatArray(buf, (long[]) obj);
        } else if (obj instanceof float[]) {
            formatArray(buf, (float[]) obj);
        } else if (obj instanceof double[]) {
            formatArray(buf, (double[]) obj);
        } else {
            // Any remaining array holds references, so the cast to Object[] holds for String[] as
            // well as for arrays of arrays such as int[][].
            formatArray(buf, (Object[]) obj, seenSet);
        }
    }

    /**
     * Arrays inherit identity equals and hashCode, so the map finds an array by reference. An
     * array {1, itself} prints "[1, [...]]".
     */
    private static void formatArray(StringBuffer buf, Object[] a, Map seenSet) {
        buf.append('[');
        if (!seenSet.containsKey(a)) {
            // The array is tracked only while its own elements are formatted, so the same array
            // may appear again as a sibling without turning into "...".
            seenSet.put(a, null);
            final int len = a.length;
            for (int i = 0; i < len; i++) {
                formatObject(buf, a[i], seenSet);
                // The separator goes only between elements, so an empty array gives "[]".
                if (i != len - 1) {
                    buf.append(", ");
                }
            }
            // allow repeats in siblings
            seenSet.remove(a);
        } else {
            buf.append("...");
        }
        buf.append(']');
    }

    /**
     * Booleans print as true or false.
     */
    private static void formatArray(StringBuffer buf, boolean[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');

    }

    /**
     * Bytes print as signed decimals, so a byte with all bits set prints as -1, not 255.
     */
    private static void formatArray(StringBuffer buf, byte[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Chars are appended as the characters themselves, not their codes, so {'a', 'b'} gives "[a,
     * b]".
     */
    private static void formatArray(StringBuffer buf, char[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Same layout as the other primitive overloads, with decimal values.
     */
    private static void formatArray(StringBuffer buf, short[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Same layout as the other primitive overloads, with decimal values.
     */
    private static void formatArray(StringBuffer buf, int[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Same layout as the other primitive overloads, with decimal values.
     */
    private static void formatArray(StringBuffer buf, long[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Floats use the standard float text form, so 1f prints as 1.0.
     */
    private static void formatArray(StringBuffer buf, float[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

    /**
     * Doubles use the standard double text form, so NaN and infinities print by name.
     */
    private static void formatArray(StringBuffer buf, double[] a) {
        buf.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            buf.append(a[i]);
            if (i != len - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
    }

}
