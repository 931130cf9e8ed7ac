package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.R;

/** Views of layout item_table_order (one table's page in the KDS whole-order pager; the root is the dish list). */
public final class ItemTableOrderBinding {
    public final RecyclerView root;
    public final RecyclerView rvDishes;

    public ItemTableOrderBinding(RecyclerView root, RecyclerView rvDishes) {
        this.root = root;
        this.rvDishes = rvDishes;
    }

    public static ItemTableOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.item_table_order, parent, attach);
        return new ItemTableOrderBinding((RecyclerView) view, (RecyclerView) view);
    }
}
