/*
 * An empty package-private class: no fields, no methods, no state.
 */
package runtime.collections;

class ArraysExtensionsBase {
}
