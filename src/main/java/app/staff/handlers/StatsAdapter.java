/*
 * Feeds a RecyclerView with one of two row kinds, fixed by which constructor built the adapter:
 * the list constructor gives ranked dish-sales rows, and the no-argument one gives trend rows over
 * an initially empty list. Each callback switches on mode to count, inflate or bind the matching
 * kind. Rows are built by looking up each child view by id and failing with the name of the first
 * missing one.
 */
package app.staff.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import android.view.LayoutInflater;

import com.restaurant.os.staff.R;
import com.restaurant.os.staff.model.DishSales;
import com.restaurant.os.staff.model.DishTrendPoint;
import com.restaurant.os.staff.model.ModelsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Mode 0 shows the dish sales ranking, mode 1 the per-day trend. */
public final class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds DishSales in mode 0 and DishTrendPoint in mode 1; the adapter reads this same list on
     * every count and bind.
     */
    public final List items;

    /**
     * Set only by a constructor; each callback relies on it matching the holder type that
     * onCreateViewHolder made.
     */
    public final int mode;

    /**
     * Mode 0 keeps the caller's list itself, not a copy.
     */
    public StatsAdapter(List list) {
        this.mode = 0;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                SalesRankHolder salesRankHolder = (SalesRankHolder) viewHolder;
                DishSales dishSales = (DishSales) this.items.get(position);
                Intrinsics.checkNotNullParameter(dishSales, "item");
                com.restaurant.os.staff.databinding.AdminDishBinding adminDishBinding = salesRankHolder.binding;
                // Rank is one-based: position 0 shows 1.
                adminDishBinding.rankView.setText(String.valueOf(position + 1));
                adminDishBinding.nameView.setText(dishSales.getDishName());
                adminDishBinding.qtyView.setText("x" + ModelsKt.fmtQty(dishSales.getQuantity()));
                // The amount is shown with a currency sign and two decimals, e.g. 12.5 becomes
                // ¥12.50; String.format uses the default locale.
                adminDishBinding.amountView.setText(String.format("\u00A5%.2f", dishSales.getAmount()));
                return;
            default:
                TrendHolder trendHolder = (TrendHolder) viewHolder;
                DishTrendPoint dishTrendPoint = (DishTrendPoint) ((ArrayList) this.items).get(position);
                Intrinsics.checkNotNullParameter(dishTrendPoint, "item");
                com.restaurant.os.staff.databinding.ItemRowBinding itemRowBinding = trendHolder.binding;
                itemRowBinding.dateView.setText(dishTrendPoint.getDate());
                // The quantity keeps one decimal followed by a unit character, e.g. 2 shows as
                // 2.0.
                itemRowBinding.qtyView.setText(String.format("%.1f \u4EFD", dishTrendPoint.getQuantity()));
                itemRowBinding.amountView.setText(String.format("\u00A5%.2f", dishTrendPoint.getAmount()));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.admin_dish, viewGroup, false);
                // missingId is advanced before each lookup, so when one returns null the exception
                // names that view; all four views must exist for the holder to be built.
                int missingId = R.id.amountView;
                TextView amountView = (TextView) ViewBindings.findChildViewById(view, R.id.amountView);
                if (amountView != null) {
                    missingId = R.id.nameView;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.nameView);
                    if (nameView != null) {
                        missingId = R.id.qtyView;
                        TextView qtyView = (TextView) ViewBindings.findChildViewById(view, R.id.qtyView);
                        if (qtyView != null) {
                            missingId = R.id.rankView;
                            TextView rankView = (TextView) ViewBindings.findChildViewById(view, R.id.rankView);
                            if (rankView != null) {
                                return new SalesRankHolder(new com.restaurant.os.staff.databinding.AdminDishBinding((LinearLayout) view, amountView, nameView, qtyView, rankView));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            default:
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
                // The trend row follows the same pattern with numeric ids: amount, date and
                // quantity views are looked up in that order, and the last one tried is reported.
                int missingRowId = 2131231362;
                TextView trendAmountView = (TextView) ViewBindings.findChildViewById(rowView, 2131231362);
                if (trendAmountView != null) {
                    missingRowId = 2131231386;
                    TextView trendDateView = (TextView) ViewBindings.findChildViewById(rowView, 2131231386);
                    if (trendDateView != null) {
                        missingRowId = 2131231427;
                        TextView trendQtyView = (TextView) ViewBindings.findChildViewById(rowView, 2131231427);
                        if (trendQtyView != null) {
                            return new TrendHolder(new com.restaurant.os.staff.databinding.ItemRowBinding((LinearLayout) rowView, trendAmountView, trendDateView, trendQtyView));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rowView.getResources().getResourceName(missingRowId)));
        }
    }

    /**
     * Mode 1 starts from its own empty ArrayList, so the count is zero until entries are added to
     * items.
     */
    public StatsAdapter() {
        this.mode = 1;
        this.items = new ArrayList();
    }
}
