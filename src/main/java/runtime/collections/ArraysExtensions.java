/*
 * Array helpers: a membership test built on a first-index search that also matches null entries,
 * and a single-element accessor for char arrays.
 */
package runtime.collections;

import java.util.NoSuchElementException;

import runtime.lang.internal.Equality;

class ArraysExtensions extends ArraysExtensionsBase {
    public static final <T> boolean contains(T[] array, T element) {
        return indexOf(array, element) >= 0;
    }

    public static final <T> int indexOf(T[] array, T element) {
        int length = array.length;

        int i = 0;
        // Null is matched by reference in its own loop, so null is never passed to Equality; for
        // example, searching [a, null, b] for null returns 1.
        if (element == null) {
            while (i < length) {
                if (array[i] == null) {
                    return i;
                }
                i++;
            }
        } else {

            while (i < length) {
                if (Equality.areEqual(element, array[i])) {
                    return i;
                }
                i++;
            }
        }
        // No match, including an empty array, gives -1, which makes contains false.
        return -1;
    }

    public static final char single(char[] array) {
        // A length of zero throws NoSuchElementException, a length above one throws
        // IllegalArgumentException, and only length one returns.
        switch (array.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return array[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }
}
