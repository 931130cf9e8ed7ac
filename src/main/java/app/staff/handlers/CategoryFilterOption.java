/*
 * Holds one filter choice as a label, an optional number and an enabled flag, compared by value
 * over all three fields. toString returns only the label, so text built from the object shows just
 * that label.
 */
package app.staff.handlers;

public final class CategoryFilterOption {
    public final String label;
    public final Long number;
    public final boolean enabled;

    /**
     * label must not be null and is checked at once; number may be null.
     */
    public CategoryFilterOption(String label, Long number, boolean enabled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.number = number;
        this.enabled = enabled;
    }

    /**
     * A null number equals only another null number, through areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryFilterOption) {
                CategoryFilterOption other = (CategoryFilterOption) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.label, other.label) && kotlin.jvm.internal.Intrinsics.areEqual(this.number, other.number) && this.enabled == other.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the same three fields as equals in multiply-by-31 steps, a null number counting as
     * 0, so equal options hash alike.
     */
    @Override
    public final int hashCode() {
        int labelHash = this.label.hashCode() * 31;
        Long number = this.number;
        return ((labelHash + (number == null ? 0 : number.hashCode())) * 31) + Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
