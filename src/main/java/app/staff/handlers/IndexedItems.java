/*
 * Pairs an iterable of items with an int index in one immutable holder.
 */
package app.staff.handlers;

public final class IndexedItems {
    public final int index;
    public final Iterable items;

    public IndexedItems(Iterable items, int index) {
        this.index = index;
        this.items = items;
    }
}
