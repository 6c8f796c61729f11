/*
 * Collects list and iterable helpers as static methods of CollectionsKt, each passing its
 * arguments straight to one of the CollectionsKt__ or CollectionsKt___ parts and returning what
 * that part returns. Mutation helpers go to the MutableCollections parts. Most construction
 * helpers go to CollectionsKt__CollectionsKt, and query and conversion helpers go to
 * CollectionsKt___CollectionsKt. The class extends CollectionsKt___CollectionsKt, so that part's
 * other helpers are reachable through it as well. No method here keeps state, so calls may come in
 * any order.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

// Facade forwarding to the collection extension parts
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Both addAll forms report true only when the collection changed as a result.
     */
    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> boolean addAll(Collection<? super T> collection, T[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static <T> Sequence<T> asSequence(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * Raw types come from the $default form receiving arguments before defaults are filled in;
     * mask chooses which of fromIndex and toIndex fall back to their defaults.
     */
    public static int binarySearch$default(List list, Comparable element, int fromIndex, int toIndex, int mask,
            Object handler) {
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, fromIndex, toIndex, mask, handler);
    }

    /**
     * Yields the size when iterable is a Collection and defaultSize otherwise, giving callers an
     * initial capacity without iterating.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> dropLast(List<? extends T> list, int n) {
        return CollectionsKt___CollectionsKt.dropLast(list, n);
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * Throws NoSuchElementException on an empty list; lastOrNull below returns null instead.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    public static <T> int getLastIndex(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    /**
     * Returns the same buffer it appended to, so calls can be chained.
     */
    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform,
            int mask, Object handler) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, handler);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object handler) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, handler);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.lastOrNull(list);
    }

    /**
     * The one-element overload is routed to the JVM part, separately from the vararg listOf below.
     */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    public static <T> List<T> listOfNotNull(T... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    /**
     * Gives null rather than throwing when iterable is empty.
     */
    public static <T extends Comparable<? super T>> T minOrNull(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.minOrNull(iterable);
    }

    public static <T> List<T> mutableListOf(T... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    public static <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, T element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    /**
     * Throws unless iterable holds exactly one element.
     */
    public static <T> T single(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    /**
     * The delegate call is expected to throw; throw null only makes the method end abruptly, and
     * if it were ever reached it would raise a NullPointerException.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
        throw null;
    }

    public static boolean[] toBooleanArray(Collection<Boolean> collection) {
        return CollectionsKt___CollectionsKt.toBooleanArray(collection);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }
}
