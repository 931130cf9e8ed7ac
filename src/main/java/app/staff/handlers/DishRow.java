/*
 * ListRow that wraps one AdminDish, which must not be null; it equals another DishRow, and hashes
 * alike, exactly when the wrapped dishes are equal.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.AdminDish;

import kotlin.jvm.internal.Intrinsics;

public final class DishRow extends ListRow {
    public final AdminDish dish;

    public DishRow(AdminDish adminDish) {
        Intrinsics.checkNotNullParameter(adminDish, "dish");
        this.dish = adminDish;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DishRow)) {
            return false;
        }
        return Intrinsics.areEqual(this.dish, ((DishRow) obj).dish);
    }

    public final int hashCode() {
        return this.dish.hashCode();
    }

    public final String toString() {
        return "DishRow(dish=" + this.dish + ")";
    }
}
