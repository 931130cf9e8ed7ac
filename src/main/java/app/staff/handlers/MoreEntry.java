/*
 * Value object for one entry of a list: a label, an optional menu key, an owner-only flag and the
 * action to run. The constructor derives the key and flag from a bit mask. Equality, hashing and
 * the string form each cover all four fields, with the action compared through areEqual.
 */
package app.staff.handlers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MoreEntry {
    public final String label;
    public final String menuKey;
    public final boolean ownerOnly;
    public final Function0 action;

    // Bit 2 of mask drops menuKey, bit 4 clears ownerOnly
    public MoreEntry(String label, String menuKey, Function0 action, int mask) {
        String shownMenuKey = menuKey;
        if ((mask & 2) != 0) {
            shownMenuKey = null;
        }
        // ownerOnly is true unless the 4 bit is set. With mask 6, menuKey becomes null and
        // ownerOnly false. With mask 0, the given key is kept and ownerOnly is true.
        boolean isOwnerOnly = (mask & 4) == 0;
        this.label = label;
        this.menuKey = shownMenuKey;
        this.ownerOnly = isOwnerOnly;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoreEntry)) {
            return false;
        }
        MoreEntry entry = (MoreEntry) other;
        if (!Intrinsics.areEqual(label, entry.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(menuKey, entry.menuKey)) {
            return false;
        }
        if (ownerOnly != entry.ownerOnly) {
            return false;
        }
        return Intrinsics.areEqual(action, entry.action);
    }

    @Override
    public final int hashCode() {
        int hash = label.hashCode();
        String menuKeyStr = menuKey;
        int menuKeyHash = menuKeyStr == null ? 0 : menuKeyStr.hashCode();
        // Fields are combined in the order label, menuKey, ownerOnly, action with multiplier 31,
        // and a null menuKey adds 0. label and action are dereferenced, so both must be non-null.
        int boolHash = ((hash * 31 + menuKeyHash) * 31 + Boolean.hashCode(ownerOnly)) * 31;
        return action.hashCode() + boolHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("MoreEntry(label=").append(label).append(", menuKey=").append(menuKey).append(", ownerOnly=")
               .append(ownerOnly).append(", action=").append(action).append(")").toString();
    }
}
