/*
 * Gathers array helpers as static methods of ArraysKt, each passing its arguments unchanged to
 * ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt and returning that result. The class also extends
 * ArraysKt___ArraysKt, so further helpers of that part are reachable through it. The copyInto
 * forms return the destination array themselves after the delegated copy. The $default forms carry
 * a mask and handler alongside the ordinary arguments.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.ranges.IntRange;

// Facade forwarding to the array extension parts
public final class ArraysKt extends ArraysKt___ArraysKt {
    public static <T> List<T> asList(T[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    /**
     * The result is the same destination array that was passed in, filled from source between
     * startIndex and endIndex, starting at destinationOffset.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
        return destination;
    }

    /**
     * mask marks which of destinationOffset, startIndex and endIndex take their defaults instead
     * of the passed values; the destination is still what comes back.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object handler) {
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex, mask,
                handler);
        return destination;
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object handler) {
        ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex, mask,
                handler);
        return destination;
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Writes element into indices from fromIndex up to, but not including, toIndex.
     */
    public static <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object handler) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, handler);
    }

    public static <T> T first(T[] array) {
        return ArraysKt___ArraysKt.first(array);
    }

    public static <T> IntRange getIndices(T[] array) {
        return ArraysKt___ArraysKt.getIndices(array);
    }

    public static <T> int getLastIndex(T[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static <T> int indexOf(T[] array, T element) {
        return ArraysKt___ArraysKt.indexOf(array, element);
    }

    /**
     * Returns the only element of the array; an empty array, or one with more than one element, is
     * an error.
     */
    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    public static <T> T singleOrNull(T[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.sortedWith(array, comparator);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }

    public static <T> Iterable<IndexedValue<T>> withIndex(T[] array) {
        return ArraysKt___ArraysKt.withIndex(array);
    }
}
