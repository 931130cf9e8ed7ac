package app.staff.handlers;

import l0.i0_2;
import o1.TableGroupBinding;

/**
 * Holder for a table group row. It keeps the binding so its views can be filled in.
 */
public final class ItemHolder extends i0_2 {
    public final TableGroupBinding source;

    public ItemHolder(TableGroupBinding itemBinding) {
        super(itemBinding.root);
        this.source = itemBinding;
    }
}
