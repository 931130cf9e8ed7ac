/*
 * Holds a status label with its text and background colour values as an immutable value. equals,
 * hashCode and toString use all three fields, so equal styles hash alike; label must be non-null
 * because equals and hashCode call methods on it.
 */
package app.staff.handlers;

public final class OrderStatusStyle {
	public final String label;
	public final int textColor;
	public final int backgroundColor;

	public OrderStatusStyle(String label, int textColor, int backgroundColor) {
		this.label = label;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
	}

	@Override public final boolean equals(Object other) {
		if (this == other) return true;
		if (other instanceof OrderStatusStyle) {
			OrderStatusStyle that = (OrderStatusStyle) other;
			return label.equals(that.label) && textColor == that.textColor && backgroundColor == that.backgroundColor;
		}
		return false;
	}

	@Override public final int hashCode() {
		// For label hash h and colours 1 and 2 this gives (h * 31 + 1) * 31 + 2, with int overflow
		// wrapping silently.
		return (label.hashCode() * 31 + textColor) * 31 + backgroundColor;
	}

	@Override public final String toString() {
		return "OrderStatusStyle(label=" + label + ", textColor=" + textColor + ", backgroundColor=" + backgroundColor + ")";
	}}
