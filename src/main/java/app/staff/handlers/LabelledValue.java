/*
 * Pairs a display label with an optional Long value. toString returns only the label, so a widget
 * that prints its items shows just the label text.
 */
package app.staff.handlers;

import kotlin.jvm.internal.Intrinsics;

public final class LabelledValue {
    public final String label;
    public final Long value;
    /** The category id, also read as id by the dish form. */
    public final Long id;

    public LabelledValue(String label, Long value) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.value = value;
        // id comes from the same argument as value, so the two always match; equals and hashCode
        // therefore compare label and value only.
        this.id = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LabelledValue)) return false;
        LabelledValue that = (LabelledValue) other;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        return Intrinsics.areEqual(this.value, that.value);
    }

    @Override
    public final int hashCode() {
        int labelHash = this.label.hashCode() * 31;
        Long value = this.value;
        // A null value adds 0, so an item with a null value hashes as label.hashCode() * 31.
        return labelHash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
