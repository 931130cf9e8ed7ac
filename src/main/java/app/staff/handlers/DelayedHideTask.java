/*
 * Runnable that collapses the adapter's expanded panel when it runs, but only if the dish id
 * captured as token is still the adapter's expandedId at that moment.
 */
package app.staff.handlers;

public final class DelayedHideTask implements Runnable {
    public final MenuDishAdapter owner;
    public final long token;

    public DelayedHideTask(MenuDishAdapter owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        MenuDishAdapter owner = this.owner;
        Long expandedId = owner.expandedId;
        // Hide only if the same dish is still expanded
        if (expandedId != null && expandedId.longValue() == this.token) {
            owner.hideExpanded(true);
        }
    }
}
