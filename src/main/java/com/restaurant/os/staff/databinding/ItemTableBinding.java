package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.R;

/** Views of layout item_table (a table row of the admin tables list). */
public final class ItemTableBinding {
    public final LinearLayout root;
    public final TextView tvTableNo;
    public final TextView tvTableMeta;
    public final MaterialButton btnEdit;
    public final MaterialButton btnDelete;
    /** The root under the name TableItemHolder reads. */
    public final LinearLayout b;

    public ItemTableBinding(LinearLayout root, TextView tvTableNo, TextView tvTableMeta, MaterialButton btnEdit, MaterialButton btnDelete) {
        this.root = root;
        this.tvTableNo = tvTableNo;
        this.tvTableMeta = tvTableMeta;
        this.btnEdit = btnEdit;
        this.btnDelete = btnDelete;
        this.b = root;
    }

    public static ItemTableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.item_table, parent, attach);
        return new ItemTableBinding((LinearLayout) view, view.findViewById(R.id.tv_table_no), view.findViewById(R.id.tv_table_meta),
                view.findViewById(R.id.btn_edit), view.findViewById(R.id.btn_delete));
    }
}
