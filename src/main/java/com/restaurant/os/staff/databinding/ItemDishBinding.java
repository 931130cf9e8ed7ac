/*
 * Builds and holds the views of one dish row of the admin menu. inflate creates the row from its
 * layout and finds each child by id, and the constructor only stores the references.
 */
package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.restaurant.os.staff.R;

/** Views of layout item_dish (a dish row of the admin menu list). */
public final class ItemDishBinding {
    public final LinearLayout root;
    public final TextView tvName;
    public final TextView tvPrice;
    public final TextView tvMeta;
    public final SwitchMaterial switchAvailable;
    public final MaterialButton btnEdit;

    public ItemDishBinding(LinearLayout root, TextView tvName, TextView tvPrice, TextView tvMeta, SwitchMaterial switchAvailable, MaterialButton btnEdit) {
        this.root = root;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvMeta = tvMeta;
        this.switchAvailable = switchAvailable;
        this.btnEdit = btnEdit;
    }

    /**
     * attach goes straight to LayoutInflater, which returns the new row when attach is false and
     * parent when it is true. Whichever comes back is cast to LinearLayout and searched for the
     * children, and an id missing from the layout leaves its field null.
     */
    public static ItemDishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.item_dish, parent, attach);
        return new ItemDishBinding((LinearLayout) view, view.findViewById(R.id.tv_name), view.findViewById(R.id.tv_price),
                view.findViewById(R.id.tv_meta), view.findViewById(R.id.switch_available), view.findViewById(R.id.btn_edit));
    }
}
