package app.staff.handlers;

public final class MoreEntry {
    public final String label;
    public final String menuKey;
    public final boolean ownerOnly;
    public final H1.a_2 action;

    // Bit 2 of mask drops menuKey, bit 4 clears ownerOnly
    public MoreEntry(String label, String menuKey, H1.a_2 action, int mask) {
        String menuKey2 = menuKey;
        if ((mask & 2) != 0) {
            menuKey2 = null;
        }
        // ownerOnly is true unless bit 4 is set. Example: mask 6 gives a null menuKey and
        // ownerOnly false, while mask 0 keeps both.
        boolean ownerOnly2 = (mask & 4) == 0;
        this.label = label;
        this.menuKey = menuKey2;
        this.ownerOnly = ownerOnly2;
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
        if (!I1.i.a(label, entry.label)) {
            return false;
        }
        if (!I1.i.a(menuKey, entry.menuKey)) {
            return false;
        }
        if (ownerOnly != entry.ownerOnly) {
            return false;
        }
        return I1.i.a(action, entry.action);
    }

    @Override
    public final int hashCode() {
        // label and action must be non-null or this throws. A null menuKey hashes as 0. equals
        // compares all four fields, action included.
        int hash = label.hashCode();
        String menuKeyStr = menuKey;
        int menuKeyHash = menuKeyStr == null ? 0 : menuKeyStr.hashCode();
        int boolHash = E.a_2.f((hash * 31 + menuKeyHash) * 31, 31, ownerOnly);
        return action.hashCode() + boolHash;
    }

    @Override
    public final String toString() {
        return E.a_2.r("MoreEntry(label=", label, ", menuKey=", menuKey, ", ownerOnly=")
               .append(ownerOnly).append(", action=").append(action).append(")").toString();
    }
}
