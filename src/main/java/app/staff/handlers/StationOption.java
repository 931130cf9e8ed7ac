/*
 * Holds a station choice as a label and a nullable number, which is also exposed as id. Equality
 * and hashing use the label and number, and toString returns only the label.
 */
package app.staff.handlers;

public final class StationOption {
    public final String label;
    public final Long number;
    /** The station id, also read as id by the dish form. */
    public final Long id;

    public StationOption(String label, Long number) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.number = number;
        // id always repeats number, so the two fields can't differ.
        this.id = number;
    }

    /**
     * id is left out of the comparison because it always equals number.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationOption)) {
            return false;
        }
        StationOption option = (StationOption) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, option.label)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.number, option.number);
    }

    /**
     * Matches equals: the label's hash times 31, plus 0 for a null number or the number's hash
     * otherwise.
     */
    @Override
    public final int hashCode() {
        int labelHash = this.label.hashCode() * 31;
        Long number = this.number;
        return labelHash + (number == null ? 0 : number.hashCode());
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
