package runtime.collections;

import java.util.NoSuchElementException;

import runtime.lang.internal.Equality;

class ArraysExtensions extends ArraysExtensionsBase {
    public static final <T> boolean contains(T[] contains, T t) {
        return indexOf(contains, t) >= 0;
    }

    public static final <T> int indexOf(T[] indexOf, T t) {
        int length = indexOf.length;

        int i = 0;
        // Null is matched by reference, so Equality.areEqual never gets a null first argument.
        // Both branches return the first match, or -1 if none.
        if (t == null) {
            while (i < length) {
                if (indexOf[i] == null) {
                    return i;
                }
                i++;
            }
        } else {

            while (i < length) {
                if (Equality.areEqual(t, indexOf[i])) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public static final char single(char[] single) {
        // Empty and multi-element arrays fail with different exception types.
        switch (single.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return single[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }
}
