/*
 * Stand-in for the support library's android.support.v4.util.SparseArrayCompat (support-v4 is not
 * served), used by material-calendarview 1.4.3: the androidx.collection one under the old name.
 */
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
