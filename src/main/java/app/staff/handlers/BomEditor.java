/*
 * Holds one material together with the checkbox and the quantity and waste fields that edit it,
 * with equality, hashing and text form built from all four.
 */
package app.staff.handlers;

import android.widget.CheckBox;
import android.widget.EditText;

import com.restaurant.os.staff.model.MaterialItem;

import kotlin.jvm.internal.Intrinsics;

public final class BomEditor {
    public final CheckBox enabled;
    public final MaterialItem material;
    public final EditText quantity;
    public final EditText waste;

    public BomEditor(MaterialItem material, CheckBox enabled, EditText quantity, EditText waste) {
        this.material = material;
        this.enabled = enabled;
        this.quantity = quantity;
        this.waste = waste;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BomEditor)) {
            return false;
        }
        BomEditor bomEditor = (BomEditor) obj;
        // Equal only when the material and all three views match; the views are compared with
        // their own equals.
        return Intrinsics.areEqual(this.material, bomEditor.material) && Intrinsics.areEqual(this.enabled, bomEditor.enabled) && Intrinsics.areEqual(this.quantity, bomEditor.quantity) && Intrinsics.areEqual(this.waste, bomEditor.waste);
    }

    public final int hashCode() {
        // Combines the four hashes as ((material*31 + enabled)*31 + quantity)*31 + waste, over the
        // same fields equals compares.
        return this.waste.hashCode() + ((this.quantity.hashCode() + ((this.enabled.hashCode() + (this.material.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "BomEditor(material=" + this.material + ", enabled=" + this.enabled + ", quantity=" + this.quantity + ", waste=" + this.waste + ")";
    }
}
