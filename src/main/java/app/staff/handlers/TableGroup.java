/*
 * Named group of items, equal to another group when both name and items match; the items list is
 * stored as given, and its own equals and hashCode decide the comparison.
 */
package app.staff.handlers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TableGroup {
    public final List items;
    public final String name;

    public TableGroup(String name, List items) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(items, "items");
        this.name = name;
        this.items = items;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableGroup)) {
            return false;
        }
        TableGroup tableGroup = (TableGroup) other;
        return Intrinsics.areEqual(this.name, tableGroup.name) && Intrinsics.areEqual(this.items, tableGroup.items);
    }

    public final int hashCode() {
        // The hash is items.hashCode() + 31 * name.hashCode(), so groups that are equal hash
        // alike.
        return this.items.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return "TableGroup(name=" + this.name + ", items=" + this.items + ")";
    }
}
