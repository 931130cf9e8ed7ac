/*
 * Adapter that shows MenuDish cards in a RecyclerView and keeps per-dish state that outlives view
 * recycling: chosen quantities, checkbox states and the one row whose quick-action panel is open.
 * onCreateViewHolder inflates and binds the card layout. onBindViewHolder rebuilds every view from
 * the dish and those maps, then wires click and check listeners that call back into this adapter.
 * hideExpanded and expandWithDelay manage the open panel through expandedId, a weak reference to
 * its view and one pending task on a main-looper Handler. Since they touch views, they belong on
 * the main thread.
 */
package app.staff.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.MenuDish;

import app.client.ImageLoader;
import com.restaurant.os.staff.databinding.ItemMenuDishBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuDishAdapter extends RecyclerView.Adapter {
    /**
     * Id of the dish whose quick-action panel is shown, or null when none is. Being a single
     * value, it allows at most one expanded row.
     */
    public Long expandedId;
    /**
     * Weak, so a recycled or detached panel view can still be collected. It is set when the
     * expanded dish is bound and cleared by hideExpanded.
     */
    public WeakReference expandedView;
    /**
     * The task last posted by expandWithDelay, kept so that a newer call or hideExpanded can
     * cancel it.
     */
    public DelayedHideTask pendingExpand;
    public final List dishes;
    public final Map<Long, Boolean> checkedStates;
    /**
     * Quantities by dish id. A dish with no entry binds as quantity 0.
     */
    public final Map<Long, Double> selectedQuantities;
    /** checkedStates under the name the taste dialog's save button uses. */
    public final Map<Long, Boolean> checkedByDish;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread.
     */
    public final Handler handler;
    public final Function1 onSelect;
    public final Function1 tasteSummarizer;
    public final Function2 diffCallback;
    public final String imageBaseUrl;

    public MenuDishAdapter(String imageBaseUrl, Function1<MenuDish, String> tasteSummarizer, Function1<MenuDish, Unit> onSelect, Function2<MenuDish, Double, Unit> dishQuantityCallback) {
        Intrinsics.checkNotNullParameter(imageBaseUrl, "imageBaseUrl");
        this.imageBaseUrl = imageBaseUrl;
        this.tasteSummarizer = tasteSummarizer;
        this.onSelect = onSelect;
        this.diffCallback = dishQuantityCallback;
        this.dishes = new ArrayList();
        this.selectedQuantities = new LinkedHashMap();
        this.checkedStates = new LinkedHashMap();
        this.checkedByDish = this.checkedStates;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final int getItemCount() {
        return this.dishes.size();
    }

    /**
     * Rebuilds every part of the card from the dish at this position and the adapter's maps,
     * because the holder may still show a dish it was bound to earlier.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DishViewHolder dishViewHolder = (DishViewHolder) viewHolder;
        MenuDish dish = (MenuDish) this.dishes.get(position);
        MenuDishAdapter menuDishAdapter = dishViewHolder.adapter;
        Intrinsics.checkNotNullParameter(dish, "dish");
        ItemMenuDishBinding bind = dishViewHolder.binding;
        TextView tvDishName = bind.textDishName;
        TextView tvTasteSummary = bind.textTasteSummary;
        MaterialButton tastePill = bind.btnTaste;
        CheckBox cbSelectDish = bind.cbHold;
        View layoutDishActions = bind.quickActions;
        tvDishName.setText(dish.getName());
        TextView tvDishInfo = bind.textDishPrice;
        // For example, a price of 12.5 with unit kg and no half portion formats as ¥12.50 / kg.
        // The half-portion flag appends an extra note.
        Object[] priceArgs = new Object[3];
        priceArgs[0] = Double.valueOf(dish.getPrice());
        priceArgs[1] = dish.getUnit();
        priceArgs[2] = dish.getSupportsHalfPortion() ? " · 可选 1.5 份" : "";
        tvDishInfo.setText(String.format("¥%.2f / %s%s", priceArgs));
        String imageUrl = dish.getImageUrl();
        String url = null;
        // A null or blank image leaves url null for ImageLoader.load. Other
        // values are used as they are when they start with "http", and otherwise joined to
        // imageBaseUrl.
        if (imageUrl != null) {
            if (StringsKt.isBlank(imageUrl)) {
                imageUrl = null;
            }
            if (imageUrl != null) {
                // The prefix check is case-sensitive. A value like img/a.png becomes imageBaseUrl
                // followed by img/a.png, while anything starting with http, https included, passes
                // through unchanged.
                if (!StringsKt.startsWith(imageUrl, "http", false)) {
                    url = menuDishAdapter.imageBaseUrl + imageUrl;
                } else {
                    url = imageUrl;
                }
            }
        }
        ImageView ivDishImage = bind.ivDishImage;
        ImageLoader.load(ivDishImage, url);

        Double selectedQuantity = (Double) menuDishAdapter.selectedQuantities.get(dish.getId());
        double quantity = selectedQuantity != null ? selectedQuantity : 0.0d;
        DishViewHolder.bindQuantity(dishViewHolder, quantity);
        // Cancels any fade still running on this recycled panel, so it cannot change visibility or
        // alpha after the new state is set below.
        layoutDishActions.animate().cancel();
        Long currentExpandedId = menuDishAdapter.expandedId;

        long dishId = dish.getId();
        // Only the row whose id equals expandedId shows its panel, fully opaque, and its view
        // becomes the new weak reference. Every other row is hidden at zero alpha.
        if (currentExpandedId == null || currentExpandedId.longValue() != dishId) {
            layoutDishActions.setVisibility(View.GONE);
            layoutDishActions.setAlpha(0.0f);
        } else {
            layoutDishActions.setVisibility(View.VISIBLE);
            layoutDishActions.setAlpha(1.0f);
            menuDishAdapter.expandedView = new WeakReference(layoutDishActions);
        }
        String tasteSummary = (String) menuDishAdapter.tasteSummarizer.invoke(dish);
        tastePill.setText(dish.getTasteGroups().isEmpty() ? "制作要求" : "口味 / 要求");
        // When the summary is blank, a placeholder is shown instead. It is chosen by whether
        // the dish has taste groups.
        if (StringsKt.isBlank(tasteSummary)) {
            tasteSummary = dish.getTasteGroups().isEmpty() ? "可填写制作要求" : "点此选择口味";
        }
        tvTasteSummary.setText(tasteSummary);
        tastePill.setOnClickListener(new MenuDishClickListener(menuDishAdapter, dish, 0));
        tvTasteSummary.setOnClickListener(new MenuDishClickListener(menuDishAdapter, dish, 1));
        bind.btnMinus.setOnClickListener(new MenuDishQuantityClickListener(menuDishAdapter, dish, dishViewHolder, 0));
        bind.btnPlus.setOnClickListener(new MenuDishQuantityClickListener(menuDishAdapter, dish, dishViewHolder, 1));
        bind.root.setOnClickListener(new MenuDishQuantityClickListener(menuDishAdapter, dish, dishViewHolder, 2));
        layoutDishActions.setOnClickListener(new MenuDishClickListener(menuDishAdapter, dish, 2));
        // Detaching the listener first keeps setChecked from firing the earlier binding's
        // CheckChangeListener, which would store this value under the previous dish's id.
        cbSelectDish.setOnCheckedChangeListener(null);
        Boolean checked = (Boolean) menuDishAdapter.checkedStates.get(dish.getId());
        cbSelectDish.setChecked(checked != null ? checked.booleanValue() : false);
        boolean hasQuantity = quantity > 0.0d;
        // The box can be toggled only while the dish has a positive quantity, but its stored state
        // is shown either way.
        cbSelectDish.setEnabled(hasQuantity);
        cbSelectDish.setOnCheckedChangeListener(new CheckChangeListener(menuDishAdapter, 1, dish));
    }

    /**
     * Inflates without attaching, because RecyclerView adds the view itself. Then it checks each
     * required child in turn. The root is cast to CardView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(2131427414, viewGroup, false);
        // missingId is updated before each lookup, so the exception names the first missing view.
        int missingId = 2131230849;
        MaterialButton minusButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230849);
        if (minusButton != null) {
            missingId = 2131230854;
            MaterialButton plusButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230854);
            if (plusButton != null) {
                missingId = 2131230873;
                MaterialButton tastePill = (MaterialButton) ViewBindings.findChildViewById(root, 2131230873);
                if (tastePill != null) {
                    missingId = 2131230906;
                    CheckBox cbSelectDish = (CheckBox) ViewBindings.findChildViewById(root, 2131230906);
                    if (cbSelectDish != null) {
                        missingId = 2131231057;
                        ImageView ivDishImage = (ImageView) ViewBindings.findChildViewById(root, 2131231057);
                        if (ivDishImage != null) {
                            missingId = 2131231217;
                            LinearLayout layoutDishActions = (LinearLayout) ViewBindings.findChildViewById(root, 2131231217);
                            if (layoutDishActions != null) {
                                missingId = 2131231393;
                                TextView tvDishName = (TextView) ViewBindings.findChildViewById(root, 2131231393);
                                if (tvDishName != null) {
                                    missingId = 2131231394;
                                    TextView tvDishInfo = (TextView) ViewBindings.findChildViewById(root, 2131231394);
                                    if (tvDishInfo != null) {
                                        missingId = 2131231427;
                                        TextView tvQuantityBadge = (TextView) ViewBindings.findChildViewById(root, 2131231427);
                                        if (tvQuantityBadge != null) {
                                            missingId = 2131231453;
                                            TextView tvSelectedQty = (TextView) ViewBindings.findChildViewById(root, 2131231453);
                                            if (tvSelectedQty != null) {
                                                missingId = 2131231469;
                                                TextView tvTasteSummary = (TextView) ViewBindings.findChildViewById(root, 2131231469);
                                                if (tvTasteSummary != null) {
                                                    return new DishViewHolder(this, new ItemMenuDishBinding((CardView) root, minusButton, plusButton, tastePill, cbSelectDish, ivDishImage, layoutDishActions, tvDishName, tvDishInfo, tvQuantityBadge, tvSelectedQty, tvTasteSummary));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Collapses the expanded row. Animate fades it out, otherwise the row hides at once.
     */
    public final void hideExpanded(boolean animate) {
        DelayedHideTask pendingExpand = this.pendingExpand;
        // Cancels any pending delayed task first, so it cannot fire after the collapse.
        if (pendingExpand != null) {
            this.handler.removeCallbacks(pendingExpand);
        }
        this.pendingExpand = null;
        WeakReference expandedView = this.expandedView;
        View view = expandedView != null ? (View) expandedView.get() : null;
        Long expandedId = this.expandedId;
        // State is cleared before the view check, so the adapter forgets the expansion even when
        // the view has already been collected.
        this.expandedId = null;
        this.expandedView = null;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (!animate) {
            view.setAlpha(0.0f);
            view.setVisibility(View.GONE);
            return;
        }
        // After the 180 ms fade, the view is set GONE only when expandedId no longer equals the id
        // captured here. If expandedId was set back to that id during the fade, the view stays
        // visible.
        view.animate().alpha(0.0f).setDuration(180L).withEndAction(() -> { if (!Objects.equals(this.expandedId, expandedId)) view.setVisibility(View.GONE); }).start();
    }

    /**
     * Replaces any pending task with a DelayedHideTask for the given id, posted to run 3500 ms
     * later on the main looper. Only the newest task stays scheduled, so repeated calls restart
     * the wait.
     */
    public final void expandWithDelay(long id) {
        DelayedHideTask currentTask = this.pendingExpand;
        Handler mainHandler = this.handler;
        if (currentTask != null) {
            mainHandler.removeCallbacks(currentTask);
        }
        DelayedHideTask newTask = new DelayedHideTask(this, id);
        mainHandler.postDelayed(newTask, 3500L);
        this.pendingExpand = newTask;
    }
}
