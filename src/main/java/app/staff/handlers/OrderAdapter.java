/*
 * Binds the rows of a RecyclerView. The mode is fixed by which constructor is used, and all rows
 * come from one item list that replaceItems swaps wholesale. Each view holder is built by looking
 * up its child views by ID and throws if one is absent. Order rows derive all their texts from the
 * order: a status badge, an info line with item count, a relative time and an urged mark, a
 * shortened order number, the amount and an optional remark. They also get a divider, shown on
 * every row but the last. Row clicks go to ClickDispatcher together with this adapter or its
 * holder.
 */
package app.staff.handlers;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import app.util.NoOpRowClick;
import com.restaurant.os.staff.databinding.ItemAdminOrderBinding;
import com.restaurant.os.staff.databinding.ItemPairRowBinding;

import com.restaurant.os.staff.model.AdminOrder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// Mode 0 lists admin orders, mode 1 lists two-line rows built from pairs.
public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 for order rows, 1 for pair rows. It is set only by the constructors and is read by both
     * view creation and binding.
     */
    public final int mode;
    public final List items;
    /**
     * Holds the callback given at construction, or NoOpRowClick in mode 1 when mask bit 2 is set.
     */
    public final Function1 context;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Copies list rather than keeping it, so list must not be items itself, which the clear would
     * empty first. The full notify rebinds every row, which also takes the divider off the new
     * last row.
     */
    public void replaceItems(List list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Same as replaceItems: the whole list is swapped, with no diffing or item animation.
     */
    public void submitList(List list) {
        replaceItems(list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the layout follows the adapter's mode.
        switch (mode) {
            case 0: {
                View root = LayoutInflater.from(parent.getContext()).inflate(2131427409, parent, false);
                // missingId always holds the ID being looked up, so the exception names the first missing
                // view.
                int missingId = 2131230968;
                View divider = ViewBindings.findChildViewById(root, 2131230968);
                if (divider != null) {
                    missingId = 2131231362;
                    TextView totalAmount = (TextView) ViewBindings.findChildViewById(root, 2131231362);
                    if (totalAmount != null) {
                        missingId = 2131231406;
                        TextView itemInfo = (TextView) ViewBindings.findChildViewById(root, 2131231406);
                        if (itemInfo != null) {
                            missingId = 2131231411;
                            TextView orderNo = (TextView) ViewBindings.findChildViewById(root, 2131231411);
                            if (orderNo != null) {
                                missingId = 2131231434;
                                TextView remark = (TextView) ViewBindings.findChildViewById(root, 2131231434);
                                if (remark != null) {
                                    missingId = 2131231449;
                                    TextView status = (TextView) ViewBindings.findChildViewById(root, 2131231449);
                                    if (status != null) {
                                        missingId = 2131231458;
                                        TextView tableNo = (TextView) ViewBindings.findChildViewById(root, 2131231458);
                                        if (tableNo != null) {
                                            // Reached only when all seven views were found; the
                                            // root must be a LinearLayout for the cast to succeed.
                                            ItemAdminOrderBinding binding = new ItemAdminOrderBinding((LinearLayout) root, divider, totalAmount, itemInfo, orderNo, remark, status, tableNo);
                                            return new AdminOrderViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
            default: {
                View root = LayoutInflater.from(parent.getContext()).inflate(2131427416, parent, false);
                // Same pattern as mode 0: missingId records which lookup failed for the exception message.
                int missingId = 2131231455;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(root, 2131231455);
                if (primaryText != null) {
                    missingId = 2131231470;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(root, 2131231470);
                    if (secondaryText != null) {
                        ItemPairRowBinding binding = new ItemPairRowBinding((LinearLayout) root, primaryText, secondaryText);
                        // The holder keeps this adapter, and binding later hands it to the click
                        // dispatcher.
                        return new TableGroupHolder(this, binding);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                AdminOrderViewHolder orderHolder = (AdminOrderViewHolder) holder;
                List list = this.items;
                AdminOrder order = (AdminOrder) list.get(position);
                // True for all rows but the last. With 3 items, positions 0 and 1 get a divider
                // and position 2 does not.
                boolean hasNext = position < list.size() - 1;
                ItemAdminOrderBinding binding = orderHolder.binding;
                String tableNo = order.getTableNo();
                // A null or blank table number is shown as a dash.
                if (tableNo == null || StringsKt.isBlank(tableNo)) tableNo = "\u2014";
                String status = order.getStatus();
                OrderStatusStyle style = null;
                if (status != null) {
                    // Matching is exact and case-sensitive, so "served" in lower case falls
                    // through to the raw-text fallback below. Several statuses share one label and
                    // color pair.
                    switch (status) {
                        case "SERVED":
                            style = new OrderStatusStyle("\u5df2\u4e0a\u83dc", 2131034917, 2131034915);
                            break;
                        case "DISPATCHED":
                            style = new OrderStatusStyle("\u5df2\u51fa\u9910", 2131034917, 2131034915);
                            break;
                        case "NEW":
                        case "PENDING":
                        case "CREATED":
                        case "CONFIRMED":
                            style = new OrderStatusStyle("\u5f85\u5904\u7406", 2131034955, 2131034918);
                            break;
                        case "READY":
                            style = new OrderStatusStyle("\u5f85\u4e0a\u83dc", 2131034955, 2131034918);
                            break;
                        case "COOKING":
                            style = new OrderStatusStyle("\u5236\u4f5c\u4e2d", 2131034137, 2131034138);
                            break;
                        case "FINISHED":
                        case "COMPLETED":
                            style = new OrderStatusStyle("\u5df2\u5b8c\u6210", 2131034951, 2131034151);
                            break;
                        case "CANCELLED":
                        case "ERROR":
                        case "REJECTED":
                        case "FAILED":
                            style = new OrderStatusStyle("\u5f02\u5e38", 2131034174, 2131034891);
                            break;
                        default:
                            break;
                    }
                }
                if (style == null) {
                    // Unknown statuses show their raw text, blank ones a placeholder
                    String label = status;
                    if (label == null || StringsKt.isBlank(label)) label = "\u672a\u77e5";
                    // Fallback style with fixed colors for any status not matched above.
                    style = new OrderStatusStyle(label, 2131034950, 2131034151);
                }
                // Urged orders get a suffix on the info line and a different info text color
                // further down.
                String urgedSuffix = order.getUrged() ? " · 催单" : "";
                TextView tvTable = binding.tableText;
                TextView tvRemark = binding.remarkText;
                TextView tvInfo = binding.infoText;
                View view = binding.root;
                TextView tvStatus = binding.statusText;
                tvTable.setText(tableNo);
                String label = style.label;
                tvStatus.setText(label);
                tvStatus.setContentDescription("\u8ba2\u5355\u72b6\u6001\uff1a".concat(label));
                tvStatus.setTextColor(ContextCompat.getColor(view.getContext(), style.textColor));
                GradientDrawable drawable = new GradientDrawable();
                // Converts 8 dp to pixels: at density 2.0 the badge corners get a radius of 16.
                drawable.setCornerRadius(view.getContext().getResources().getDisplayMetrics().density * 8.0F);
                drawable.setColor(ContextCompat.getColor(view.getContext(), style.backgroundColor));
                tvStatus.setBackground(drawable);
                int itemCount = order.getItemCount();
                String createdAt = order.getCreatedAt();
                // Trimmed so that surrounding spaces neither block parsing nor count as content. A
                // null value becomes empty, which keeps the dash.
                String created = createdAt != null ? StringsKt.trim((CharSequence) createdAt).toString() : null;
                if (created == null) created = "";
                String timeStr = "\u2014";
                if (created.length() != 0) {
                    LocalDateTime time;
                    try {
                        // First try: a timestamp with an offset such as +08:00, converted to the
                        // device's time zone before display.
                        time = OffsetDateTime.parse(created, DateTimeFormatter.ISO_DATE_TIME)
                                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
                    } catch (Throwable e) {
                        time = null;
                    }
                    if (time == null) {
                        try {
                            // Second try: a timestamp with no offset, taken as local time as it
                            // stands.
                            time = LocalDateTime.parse(created, DateTimeFormatter.ISO_DATE_TIME);
                        } catch (Throwable e) {
                            time = null;
                        }
                    }
                    if (time == null) {
                        // Unparseable text is shown raw, with T replaced by a space and cut to 16
                        // characters, which in an ISO layout reaches the minutes.
                        timeStr = StringsKt.take(created.replace('T', ' '), 16);
                    } else {
                        // Today comes from the device clock and zone. The format grows with
                        // distance: time only for today, a prefix for yesterday, month and day for
                        // this year, and the full date otherwise.
                        LocalDate today = LocalDate.now();
                        LocalDate day = time.toLocalDate();
                        timeStr = time.format(DateTimeFormatter.ofPattern("HH:mm"));
                        if (day.equals(today)) {
                            // today: time only
                        } else if (day.equals(today.minusDays(1L))) {
                            timeStr = "\u6628\u5929 " + timeStr;
                        } else if (day.getYear() == today.getYear()) {
                            timeStr = time.format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
                        } else {
                            timeStr = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                        }
                    }
                }
                // Count, time and urged suffix are joined with dots; an order with 3 items that is
                // not urged shows no suffix.
                tvInfo.setText(itemCount + "项 · " + timeStr + urgedSuffix);
                tvInfo.setTextColor(ContextCompat.getColor(view.getContext(), order.getUrged() ? 2131034955 : 2131034950));
                TextView tvOrderNo = binding.orderNoText;
                String orderNo = order.getOrderNo();
                long id = order.getId();
                // Otherwise only the part after the last '-' is kept: ORD-12-0042 shows as #0042,
                // and a number without '-' is shown whole.
                String trimmedNo = orderNo != null ? StringsKt.trim((CharSequence) orderNo).toString() : null;
                if (trimmedNo == null) trimmedNo = "";
                // When the order number is null or blank once trimmed, the numeric id is used
                // after the '#'.
                tvOrderNo.setText(trimmedNo.length() == 0 ? "#".concat(String.valueOf(id)) : "#".concat(StringsKt.substringAfterLast(trimmedNo, '-', trimmedNo)));
                // Two decimals, with the decimal separator taken from the device locale.
                binding.amountText.setText(String.format(Locale.getDefault(), "¥%.2f", order.getTotalAmount()));
                String remark = order.getRemark();
                // A blank remark counts as no remark: the view is GONE rather than showing an
                // empty label.
                if (remark == null || StringsKt.isBlank(remark)) remark = null;
                tvRemark.setVisibility(remark == null ? View.GONE : View.VISIBLE);
                // The text is also cleared when hidden, so a recycled row shows no earlier remark.
                tvRemark.setText(remark != null ? "备注：".concat(remark) : "");
                binding.divider.setVisibility(hasNext ? View.VISIBLE : View.GONE);
                // Code 4, with this adapter and the order, is what the dispatcher receives to
                // handle the click.
                orderHolder.itemView.setOnClickListener(new ClickDispatcher(this, 4, order));
                return;
            }
            default: {
                TableGroupHolder rowHolder = (TableGroupHolder) holder;
                // In mode 1, every item must be a Pair; its first and second fill the two lines.
                Pair row = (Pair) this.items.get(position);
                ItemPairRowBinding binding = rowHolder.binding;
                // Both pair components must be CharSequence or null, or these casts throw.
                binding.primaryText.setText((CharSequence) row.getFirst());
                binding.secondaryText.setText((CharSequence) row.getSecond());
                View root = binding.root;
                OrderAdapter owner = rowHolder.adapter;
                // Code 10, with the holder and its adapter, is what the dispatcher receives for a
                // pair-row click.
                root.setOnClickListener(new ClickDispatcher(rowHolder, 10, owner));
                return;
            }
        }
    }

    // Bit 2 of mask stands for an omitted dispatcher, which is then replaced by the default handler.
    public OrderAdapter(Function1 actionDispatcher, int mask) {
        this.mode = 1;
        this.items = new ArrayList();
        // Example: mask 2 or 3 replaces actionDispatcher with NoOpRowClick(2), while mask 0 or 1
        // keeps it.
        this.context = (mask & 2) != 0 ? new NoOpRowClick(2) : actionDispatcher;
    }

    /**
     * Order-row mode; the action is stored as given.
     */
    public OrderAdapter(Function1 action) {
        this.mode = 0;
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.context = action;
    }
}
