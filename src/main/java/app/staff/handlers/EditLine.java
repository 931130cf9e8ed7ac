/*
 * Immutable value for one edited order line: a dish id, its name and a quantity. Equality and
 * hashing use all three fields, so two lines match only when the id, the name and the quantity are
 * all equal.
 */
package app.staff.handlers;

import kotlin.jvm.internal.Intrinsics;

public final class EditLine {
    public final long dishId;
    public final String dishName;
    public final int quantity;

    public EditLine(long dishId, String dishName, int quantity) {
        this.dishId = dishId;
        this.dishName = dishName;
        this.quantity = quantity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditLine)) {
            return false;
        }
        EditLine other = (EditLine) obj;
        if (this.dishId != other.dishId) {
            return false;
        }
        // Intrinsics.areEqual compares the names by value and accepts null on either side.
        if (!Intrinsics.areEqual(this.dishName, other.dishName)) {
            return false;
        }
        return this.quantity == other.quantity;
    }

    @Override
    public final int hashCode() {
        // The three parts combine as (hash(id) * 31 + hash(name)) * 31 + quantity, so swapping the
        // field order would change the result.
        int result = Long.hashCode(this.dishId) * 31;
        int hash = (this.dishName.hashCode() + result) * 31;
        return Integer.hashCode(this.quantity) + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EditLine(dishId=").append(this.dishId).append(", dishName=").append(this.dishName)
                .append(", quantity=").append(this.quantity).append(")").toString();
    }
}
