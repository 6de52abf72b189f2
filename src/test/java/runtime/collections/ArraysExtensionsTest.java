/*
 * Pins ArraysExtensions. indexOf gives the first index whose element equals the value, matches a
 * null value only to a null element, and gives -1 when nothing matches; contains agrees with it.
 * single on a char array returns its only element, throws NoSuchElementException when the array is
 * empty and IllegalArgumentException when it holds more than one.
 */
package runtime.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import org.junit.Test;

public class ArraysExtensionsTest {
    @Test
    public void findsFirstMatchByEqualityAndNullByReference() {
        // new String("b") at index 2 is a distinct object equal to "b", so getting 2 rather than 3
        // shows that equals decides, not identity.
        String[] items = {"a", null, new String("b"), "b"};
        assertEquals(2, ArraysExtensions.indexOf(items, "b"));
        assertEquals(1, ArraysExtensions.indexOf(items, null));
        // With no null element, a null value finds nothing.
        assertEquals(-1, ArraysExtensions.indexOf(new String[] {"a"}, null));
        assertEquals(-1, ArraysExtensions.indexOf(items, "c"));
        assertTrue(ArraysExtensions.contains(items, "a"));
        assertFalse(ArraysExtensions.contains(items, "c"));
    }

    @Test
    public void singleNeedsExactlyOneElement() {
        assertEquals('x', ArraysExtensions.single(new char[] {'x'}));
        assertThrows(NoSuchElementException.class, () -> ArraysExtensions.single(new char[0]));
        assertThrows(IllegalArgumentException.class, () -> ArraysExtensions.single(new char[] {'x', 'y'}));
    }
}
