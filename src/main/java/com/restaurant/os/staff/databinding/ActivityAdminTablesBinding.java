/*
 * Final holders for the admin tables screen's views, assigned as given by the constructor. Nothing
 * here finds or validates them.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;

/** Views of layout activity_admin_tables, in the order the code looks them up. */
public final class ActivityAdminTablesBinding {
    public final LinearLayout root;
    public final MaterialButton btnAddTable;
    public final MaterialButton issueCouponButton;
    public final RecyclerView recyclerTables;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton btnBack;
    public final TextView stateText;

    /**
     * Both MaterialButtons follow root. Swapping btnAddTable and issueCouponButton compiles and
     * puts each button's role on the other view.
     */
    public ActivityAdminTablesBinding(LinearLayout root, MaterialButton btnAddTable, MaterialButton issueCouponButton, RecyclerView recyclerTables, SwipeRefreshLayout swipeRefresh, ImageButton btnBack, TextView stateText) {
        this.root = root;
        this.btnAddTable = btnAddTable;
        this.issueCouponButton = issueCouponButton;
        this.recyclerTables = recyclerTables;
        this.swipeRefresh = swipeRefresh;
        this.btnBack = btnBack;
        this.stateText = stateText;
    }
}
