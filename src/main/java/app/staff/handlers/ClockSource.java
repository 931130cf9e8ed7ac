/*
 * Abstract supplier of a long timestamp for subclasses to define.
 */
package app.staff.handlers;

public abstract class ClockSource {
    public abstract long timestamp();
}
