/*
 * Pairs a table number with its list of dishes, both required non-null, and compares and hashes by
 * both; the dishes list is stored as passed, not copied.
 */
package app.staff.handlers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TableOrder {
    public final List dishes;
    public final String tableNo;

    public TableOrder(String tableNo, List dishes) {
        Intrinsics.checkNotNullParameter(tableNo, "tableNo");
        Intrinsics.checkNotNullParameter(dishes, "dishes");
        this.tableNo = tableNo;
        this.dishes = dishes;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableOrder)) {
            return false;
        }
        TableOrder tableOrder = (TableOrder) other;
        return Intrinsics.areEqual(this.tableNo, tableOrder.tableNo) && Intrinsics.areEqual(this.dishes, tableOrder.dishes);
    }

    public final int hashCode() {
        // The hash is dishes.hashCode() + 31 * tableNo.hashCode(), consistent with equals.
        return this.dishes.hashCode() + (this.tableNo.hashCode() * 31);
    }

    public final String toString() {
        return "TableOrder(tableNo=" + this.tableNo + ", dishes=" + this.dishes + ")";
    }
}
