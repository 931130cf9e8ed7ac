/*
 * One dish line of a table order: its name, the task behind it and whether it is held, compared
 * and hashed by all three values.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.TaskItem;

import kotlin.jvm.internal.Intrinsics;

public final class TableOrderDish {
    public final String dishName;
    public final boolean isHeld;
    public final TaskItem task;

    public TableOrderDish(String dishName, TaskItem task, boolean isHeld) {
        Intrinsics.checkNotNullParameter(dishName, "dishName");
        this.dishName = dishName;
        this.task = task;
        this.isHeld = isHeld;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableOrderDish)) {
            return false;
        }
        TableOrderDish tableOrderDish = (TableOrderDish) other;
        return Intrinsics.areEqual(this.dishName, tableOrderDish.dishName) && this.task.equals(tableOrderDish.task) && this.isHeld == tableOrderDish.isHeld;
    }

    public final int hashCode() {
        // Folds dishName, task and isHeld with multiplier 31, over the same fields equals
        // compares.
        return Boolean.hashCode(this.isHeld) + ((this.task.hashCode() + (this.dishName.hashCode() * 31)) * 31);
    }

    public final String toString() {
        // The text form lists all three fields, with task in its own text form.
        return "TableOrderDish(dishName=" + this.dishName + ", task=" + this.task + ", isHeld=" + this.isHeld + ")";
    }
}
