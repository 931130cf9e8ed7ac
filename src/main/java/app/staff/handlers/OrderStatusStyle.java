package app.staff.handlers;

/**
 * Value type for a status label and its two colour ints. `label` must be non-null because equals
 * and hashCode call methods on it.
 */
public final class OrderStatusStyle {
	public final String label;
	public final int textColor;
	public final int backgroundColor;

	public OrderStatusStyle(String p, int p1, int p2) {
		label = p;
		textColor = p1;
		backgroundColor = p2;
	}

	@Override public final boolean equals(Object p) {
		if (this == p) return true;
		if (p instanceof OrderStatusStyle) {
			OrderStatusStyle e = (OrderStatusStyle) p;
			return label.equals(e.label) && textColor == e.textColor && backgroundColor == e.backgroundColor;
		}
		return false;
	}

	@Override public final int hashCode() {
		// All three fields are mixed in, so styles that are equal hash equally. For example, label
		// hash 1 with colours 2 and 3 gives (31+2)*31+3 = 1026.
		return (label.hashCode() * 31 + textColor) * 31 + backgroundColor;
	}

	@Override public final String toString() {
		return "OrderStatusStyle(label=" + label + ", textColor=" + textColor + ", backgroundColor=" + backgroundColor + ")";
	}}
