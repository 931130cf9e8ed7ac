/*
 * Header row in a ListRow list carrying a non-null title; two rows are equal, and hash alike, when
 * their titles are equal.
 */
package app.staff.handlers;

import kotlin.jvm.internal.Intrinsics;

public final class TitleRow extends ListRow {
    public final String title;

    public TitleRow(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleRow)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((TitleRow) other).title);
    }

    public final int hashCode() {
        return this.title.hashCode();
    }

    public final String toString() {
        // Printed as Header(...), the same label TitleItem uses.
        return "Header(title=" + this.title + ")";
    }
}
