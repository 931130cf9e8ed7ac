/*
 * Header entry in a ListItem list, holding a non-null title and equal to another TitleItem with
 * the same title.
 */
package app.staff.handlers;

import kotlin.jvm.internal.Intrinsics;

public final class TitleItem extends ListItem {
    public final String title;

    public TitleItem(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((TitleItem) other).title);
    }

    public final int hashCode() {
        return this.title.hashCode();
    }

    public final String toString() {
        // The text form is labelled Header, not TitleItem.
        return "Header(title=" + this.title + ")";
    }
}
