/*
 * Each RecyclerView callback switches on the type fixed at construction: getItemCount and
 * getItemId read the matching list, onCreateViewHolder inflates that type's row and checks its
 * child views, and onBindViewHolder fills them from the model at that position. Each holder is
 * given this adapter, and the click and switch listeners built during binding take the adapter
 * from the holder together with the row's model. Each row list starts empty in its constructor,
 * and getItems exposes that list for the list-backed types.
 */
package app.staff.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import com.restaurant.os.staff.databinding.ItemOrderItemBinding;
import com.restaurant.os.staff.databinding.ItemStockAlertBinding;
import com.restaurant.os.staff.databinding.ItemReadyBinding;
import com.restaurant.os.staff.databinding.ItemServiceCallBinding;
import com.restaurant.os.staff.databinding.ItemRecommendDishBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.ModelsKt;
import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.model.StationDish;
import com.restaurant.os.staff.model.TableItem;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One adapter serves five lists, chosen by `type` at construction: 0 TableItem, 1 ReadyItem, 2
 * StationDish, 3 ServiceCall, 4 AdminDish. Every switch below relies on this mapping, so a new
 * type needs a branch in every one of them.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which list, row layout and holder this adapter serves.
    public final int type;
    /**
     * For type 2 this holds the Function2 passed in, and `owner` holds the dish list. For every other
     * type this is the list and `owner` is the callback target. The casts in each switch depend on
     * this split.
     */
    public final Object item;
    public final Object owner;

    /**
     * Station-dish adapter: the callback is stored in item and an empty dish list in owner. Stable
     * ids are not enabled, which matches getItemId falling to its default branch for this type.
     */
    public ItemAdapter(Function2 item) {
        super();
        type = 2;
        this.item = item;
        owner = new ArrayList<StationDish>();
    }

    /**
     * Service-call adapter with stable ids; getItemId returns each call's id, so ids must be
     * unique within the list for RecyclerView to track rows correctly.
     */
    public ItemAdapter(StaffEventLambda owner) {
        super();
        type = 3;
        item = new ArrayList<ServiceCall>();
        this.owner = owner;
        setHasStableIds(true);
    }

    /**
     * The byte argument only tells this overload apart from the service-call constructor; its
     * value is ignored, and rows are ReadyItems keyed by order item id.
     */
    public ItemAdapter(StaffEventLambda owner, byte unused) {
        super();
        type = 1;
        item = new ArrayList<ReadyItem>();
        this.owner = owner;
        setHasStableIds(true);
    }

    /**
     * Table-item adapter with stable ids keyed by each item's order item id, which must be unique
     * within the list.
     */
    public ItemAdapter(ActionDispatcher owner) {
        super();
        type = 0;
        item = new ArrayList<TableItem>();
        this.owner = owner;
        setHasStableIds(true);
    }

    /**
     * The byte argument only separates this overload from the table-item one; admin-dish rows get
     * no stable ids.
     */
    public ItemAdapter(ActionDispatcher owner, byte unused) {
        super();
        type = 4;
        item = new ArrayList<AdminDish>();
        this.owner = owner;
    }

    /**
     * Type 2 counts the owner list because item holds the callback there; every other type counts
     * item.
     */
    @Override public final int getItemCount() {
        switch (type) {
            case 0: return ((List<TableItem>) item).size();
            case 1: return ((List<ReadyItem>) item).size();
            case 2: return ((ArrayList<StationDish>) owner).size();
            case 3: return ((List<ServiceCall>) item).size();
            default: return ((List<AdminDish>) item).size();
        }
    }

    /**
     * Only the three types that enabled stable ids return model ids; types 2 and 4 reach the
     * default, which returns RecyclerView.NO_ID.
     */
    @Override public long getItemId(int position) {
        switch (type) {
            case 0: return ((List<TableItem>) item).get(position).getOrderItemId();
            case 1: return ((List<ReadyItem>) item).get(position).getOrderItemId();
            case 3: return ((List<ServiceCall>) item).get(position).getId();
            default: return super.getItemId(position);
        }
    }

    /**
     * Layout and holder depend only on `type`; `viewType` is ignored. Rows are inflated with attachToRoot
     * false, so the parent is used only for layout params. `missingId` is set before each lookup,
     * so a failure names the first absent child view.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                // The row is inflated first, then its children are looked up one at a time; a null
                // at any step skips the remaining lookups and falls through to the throw after the
                // nested ifs.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427415, parent, false);
                int missingId = 2131230831;
                MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131230831);
                if (button != null) {
                    // The root view is the card itself, and it becomes the binding's root.
                    CardView card = (CardView) view;
                    missingId = 2131231391;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231391);
                    if (titleView != null) {
                        missingId = 2131231440;
                        TextView statusView = (TextView) ViewBindings.findChildViewById(view, 2131231440);
                        if (statusView != null) {
                            // The binding holds the card as root plus the three checked children,
                            // and the holder gets this adapter so the listeners built during
                            // binding can reach it.
                            ItemOrderItemBinding binding = new ItemOrderItemBinding(card, button, titleView, statusView);
                            return new TableItemViewHolder(this, binding);
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the id into its
                // resource name for the message, and throws Resources.NotFoundException itself if
                // the id is unknown.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427417, parent, false);
                int missingId = 2131230860;
                TextView actionView = (TextView) ViewBindings.findChildViewById(view, 2131230860);
                if (actionView != null) {
                    LinearLayout layout = (LinearLayout) view;
                    missingId = 2131231377;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131231377);
                    if (firstText != null) {
                        missingId = 2131231430;
                        TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131231430);
                        if (secondText != null) {
                            ItemReadyBinding binding = new ItemReadyBinding(layout, actionView, firstText, secondText);
                            return new ReadyItemViewHolder(this, binding);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427418, parent, false);
                int missingId = 2131231337;
                SwitchMaterial toggle = (SwitchMaterial) ViewBindings.findChildViewById(view, 2131231337);
                if (toggle != null) {
                    missingId = 2131231393;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231393);
                    if (titleView != null) {
                        // This type checks only two children and casts the root to LinearLayout
                        // inline while building the binding.
                        ItemRecommendDishBinding binding = new ItemRecommendDishBinding((LinearLayout) view, toggle, titleView);
                        return new StationDishViewHolder(this, binding);
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427420, parent, false);
                int missingId = 2131230820;
                TextView actionView = (TextView) ViewBindings.findChildViewById(view, 2131230820);
                if (actionView != null) {
                    LinearLayout layout = (LinearLayout) view;
                    missingId = 2131231368;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131231368);
                    if (firstText != null) {
                        missingId = 2131231369;
                        TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131231369);
                        if (secondText != null) {
                            ItemServiceCallBinding binding = new ItemServiceCallBinding(layout, actionView, firstText, secondText);
                            return new ServiceCallHolder(this, binding);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Type 4 lands here, since the constructors set only values 0 to 4; its row needs four
            // children.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427421, parent, false);
                int missingId = 2131231361;
                TextView firstView = (TextView) ViewBindings.findChildViewById(view, 2131231361);
                if (firstView != null) {
                    missingId = 2131231393;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, 2131231393);
                    if (nameView != null) {
                        missingId = 2131231404;
                        TextView statusView = (TextView) ViewBindings.findChildViewById(view, 2131231404);
                        if (statusView != null) {
                            missingId = 2131231454;
                            TextView detailView = (TextView) ViewBindings.findChildViewById(view, 2131231454);
                            if (detailView != null) {
                                ItemStockAlertBinding binding = new ItemStockAlertBinding((LinearLayout) view, firstView, nameView, statusView, detailView);
                                return new StockAlertHolder(this, binding);
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Binds the row at `position` for the current type. Holders are recycled, so every field and
     * listener is set again on each bind.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (type) {
            case 0: {
                TableItemViewHolder tableHolder = (TableItemViewHolder) viewHolder;
                // The local variable shadows the field, so the list is read through this.item.
                TableItem item = ((List<TableItem>) this.item).get(position);
                ItemOrderItemBinding cardBinding = tableHolder.binding;
                MaterialButton cancelButton = cardBinding.btnCancelItem;
                TextView statusView = cardBinding.textServeStatus;
                Context context = cardBinding.root.getContext();
                // The served flag comes from the raw status code and picks the colour pair below;
                // only SERVED gets the first pair.
                boolean served = Intrinsics.areEqual(item.getServeStatus(), "SERVED");
                String statusLabel;
                // Known codes map to fixed labels and any other code is shown unchanged; a String
                // switch calls hashCode, so a null status would throw NullPointerException here.
                switch (item.getServeStatus()) {
                    case "SERVED":
                        statusLabel = "已上桌";
                        break;
                    case "CANCELLED":
                        statusLabel = "已退";
                        break;
                    case "PENDING":
                        statusLabel = "待制作";
                        break;
                    case "READY":
                        statusLabel = "已备好";
                        break;
                    default:
                        statusLabel = item.getServeStatus();
                        break;
                }
                String comboName = item.getComboName();
                // A null or blank combo name gives no prefix; for example combo A, dish Soup and
                // quantity 2 give "[A] Soup x " followed by fmtQty's text for 2.
                String comboPrefix = comboName != null && !StringsKt.isBlank(comboName) ? "[" + comboName + "] " : "";
                String itemTxt = comboPrefix + item.getDishName() + " x " + ModelsKt.fmtQty(item.getQuantity());
                // Each pair holds the card background colour first and the status text colour
                // second, both as colour resource ids resolved through ContextCompat below.
                Pair<Integer, Integer> colors = served ? new Pair<>(2131034233, 2131034232) : new Pair<>(2131034230, 2131034229);
                int cardColor = colors.getFirst().intValue();
                int statusColor = colors.getSecond().intValue();
                cardBinding.textDishLine.setText(itemTxt);
                statusView.setText(statusLabel);
                cardBinding.root.setCardBackgroundColor(ContextCompat.getColor(context, cardColor));
                statusView.setTextColor(ContextCompat.getColor(context, statusColor));
                // Non-cancellable items hide the button and take up no space.
                cancelButton.setVisibility(item.getCancellable() ? View.VISIBLE : View.GONE);
                // The listener is rebuilt on every bind with the current item, so a recycled
                // button never acts on the row it showed before; 7 is the mode code passed with
                // it.
                cancelButton.setOnClickListener(new TableClickListener(tableHolder.adapter, 7, item));
                break;
            }
            case 1: {
                ReadyItemViewHolder readyHolder = (ReadyItemViewHolder) viewHolder;
                ReadyItem ready = ((List<ReadyItem>) item).get(position);
                ItemReadyBinding binding = readyHolder.binding;
                View root = binding.root;
                TextView badgeView = binding.textCategoryBadge;
                Context ctx = root.getContext();
                // Only rows whose category name equals this exact literal show the badge; every
                // other row sets it to GONE so a recycled row does not keep a stale badge.
                if (Intrinsics.areEqual(ready.getCategoryName(), "饮品")) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText("饮品");
                    badgeView.setTextColor(ContextCompat.getColor(ctx, 2131034219));
                    badgeView.setBackgroundResource(2131165311);
                } else badgeView.setVisibility(View.GONE);
                // One line joins table number, dish name and formatted quantity with a middle dot
                // and a multiplication sign.
                binding.textReadyDish.setText("桌号 " + ready.getTableNo() + " · " + ready.getDishName() + " × " + ModelsKt.fmtQty(ready.getQuantity()));
                // Rebuilt per bind with this row's item under mode code 11, for the same recycling
                // reason as the cancel button.
                binding.btnServe.setOnClickListener(new TableClickListener(readyHolder.adapter, 11, ready));
                break;
            }
            case 2: {
                StationDishViewHolder stationHolder = (StationDishViewHolder) viewHolder;
                StationDish dish = ((ArrayList<StationDish>) owner).get(position);
                ItemRecommendDishBinding stationBinding = stationHolder.binding;
                TextView titleView = stationBinding.textDishName;
                SwitchMaterial toggle = stationBinding.switchRecommend;
                titleView.setText(dish.getName());
                // The old listener is removed before setChecked, so restoring the state on a
                // recycled switch does not fire the previous row's listener as if the user had
                // toggled it.
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(dish.getRecommended());
                // The new listener is attached only after the state is set, so it reacts only to
                // user toggles of this row's dish.
                toggle.setOnCheckedChangeListener(new StationDishSwitchListener(stationHolder.adapter, 2, dish));
                break;
            }
            case 3: {
                ServiceCallHolder callHolder = (ServiceCallHolder) viewHolder;
                ServiceCall call = ((List<ServiceCall>) item).get(position);
                ItemServiceCallBinding callBinding = callHolder.binding;
                TextView detailView = callBinding.textCallDetail, typeView = callBinding.textCallLabel;
                Context ctx = callBinding.root.getContext();
                // Any type other than CALL_STAFF is treated as the second kind and takes the
                // second label, colour and background.
                boolean staffCall = Intrinsics.areEqual(call.getType(), "CALL_STAFF");
                typeView.setText(staffCall ? "呼叫服务员" : "请求结账");
                typeView.setTextColor(ContextCompat.getColor(ctx, staffCall ? 2131034163 : 2131034903));
                typeView.setBackgroundResource(staffCall ? 2131165311 : 2131165312);
                // The elapsed text stays empty if createdAt is null or cannot be parsed as an ISO
                // local date-time, because the catch swallows the exception; the detail line then
                // ends with the separator.
                String elapsed = "";
                try {
                    LocalDateTime created = LocalDateTime.parse(call.getCreatedAt());
                    // Integer division gives whole minutes: 45 seconds shows as 45 seconds, and
                    // 150 seconds as 150 / 60 = 2 minutes; a createdAt later than now gives a
                    // negative count, which is under 60 and shown in seconds.
                    long secs = Duration.between(created, LocalDateTime.now()).getSeconds();
                    elapsed = (secs < 60 ? secs + "秒前" : (secs / 60) + "分钟前");
                } catch (Exception ignored) { }
                detailView.setText("桌号 " + call.getTableNo() + " · " + elapsed);
                // Mode code 12 goes with the call into a listener rebuilt on each bind.
                callBinding.btnAccept.setOnClickListener(new TableClickListener(callHolder.adapter, 12, call));
                break;
            }
            default: {
                StockAlertHolder holder = (StockAlertHolder) viewHolder;
                AdminDish dish = ((List<AdminDish>) item).get(position);
                ItemAdapter adapter = holder.adapter;
                ItemStockAlertBinding dishBinding = holder.binding;
                Double daily = dish.getDailyStockLimit();
                // A null daily limit or remaining stock counts as 0 in the label choice and the
                // detail text.
                double dailyLimit = daily == null ? 0.0 : daily;
                Double remainValue = dish.getRemainingStock();
                double remaining = remainValue == null ? 0.0 : remainValue;
                // Remaining 0 or less gives the first label; with limit 50, remaining 10 (10 <= 50
                // * 0.2) gives the second and remaining 11 the third; a limit of 0 skips the
                // middle test, so any positive stock gets the third.
                String stockLabel = (remaining <= 0.0 ? "已估清" : dailyLimit > 0 && remaining <= dailyLimit * 0.2 ? "库存紧张" : "库存预警");
                // The quantities are joined into the string already formatted, and only %.2f is
                // left for String.format, which fills it with the price using the default locale,
                // so 12.5 shows as 12.50.
                String detailFormat = "剩余 " + ModelsKt.fmtQty(remaining) + " / 每日 " + ModelsKt.fmtQty(dailyLimit) + " · ¥%.2f";

                dishBinding.textDishName.setText(dish.getName());
                dishBinding.textLevel.setText(stockLabel);
                dishBinding.textStockDetail.setText(String.format(detailFormat, dish.getPrice()));
                // Row tap and adjust tap use the same listener class, told apart by the last
                // argument, 0 for the row and 1 for the adjust view.
                dishBinding.root.setOnClickListener(new StockDishRowClickListener(adapter, dish, 0));
                dishBinding.textAdjust.setOnClickListener(new StockDishRowClickListener(adapter, dish, 1));
                break;
            }
        }
    }

    /** The Kotlin loaders' name for the row list of types 0, 1, 3 and 4. */
    public final List getItems() {
        return (List) item;
    }
}
