/*
 * Card entry in a ListItem list, holding a dish name, its total quantity, the task it came from
 * and whether it is held, compared and hashed by all four values.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.TaskItem;

import kotlin.jvm.internal.Intrinsics;

public final class CardItem extends ListItem {
    public final String dishName;
    public final boolean isHeld;
    public final TaskItem task;
    public final double totalQty;

    public CardItem(String dishName, double totalQty, TaskItem task, boolean isHeld) {
        Intrinsics.checkNotNullParameter(dishName, "dishName");
        Intrinsics.checkNotNullParameter(task, "task");
        this.dishName = dishName;
        this.totalQty = totalQty;
        this.task = task;
        this.isHeld = isHeld;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardItem)) {
            return false;
        }
        CardItem cardItem = (CardItem) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Intrinsics.areEqual(this.dishName, cardItem.dishName) && Double.compare(this.totalQty, cardItem.totalQty) == 0 && Intrinsics.areEqual(this.task, cardItem.task) && this.isHeld == cardItem.isHeld;
    }

    public final int hashCode() {
        // Folds dishName, totalQty, task and isHeld in that order with multiplier 31.
        return Boolean.hashCode(this.isHeld) + ((this.task.hashCode() + ((Double.hashCode(this.totalQty) + (this.dishName.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The text form is labelled Card rather than with the class name.
        return "Card(dishName=" + this.dishName + ", totalQty=" + this.totalQty + ", task=" + this.task + ", isHeld=" + this.isHeld + ")";
    }
}
