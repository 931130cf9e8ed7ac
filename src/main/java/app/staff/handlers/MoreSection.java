/*
 * An immutable pair of a section title and a list of labels, with value equality. Two sections are
 * equal when their titles match and their lists are equal by List.equals.
 */
package app.staff.handlers;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class MoreSection {
    public final String title;
    public final List labels;

    public MoreSection(String title, List labels) {
        this.title = title;
        this.labels = labels;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MoreSection)) return false;
        MoreSection section = (MoreSection) other;
        if (!Intrinsics.areEqual(this.title, section.title)) return false;
        return Intrinsics.areEqual(this.labels, section.labels);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here, because hashCode dereferences them directly even
        // though equals accepts nulls.
        return (this.title.hashCode() * 31) + this.labels.hashCode();
    }

    @Override
    public final String toString() {
        return "MoreSection(title=" + this.title + ", labels=" + this.labels + ")";
    }
}
