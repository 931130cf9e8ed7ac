package app.staff.handlers;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.StaffApi;
import app.client.ApiFactory;
import app.client.PreferenceStore;
import app.support.ViewBindings;
import com.restaurant.os.staff.databinding.FragmentOrderCenterBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.restaurant.os.staff.R;

import java.time.LocalDate;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Order list screen with status chips, a date range, a keyword and a swipe-to-refresh list.
 */
public final class OrderCenterFragment extends Fragment {

    public PreferenceStore client;
    public StaffApi disposable;
    public OrderAdapter adapter;
    public Object statusCounts;
    public FragmentOrderCenterBinding binding;
    public long totalCount;

    public String statusFilter;
    public String keyword;
    public String endDate;

    public String startDate;
    public String rangeLabel;

    // Shows the error text in place of the order list and summary bar
    public static final void showError(OrderCenterFragment fragment, String message) {
        // 0 is View.VISIBLE and 8 is View.GONE. After onDestroyView clears the binding this does
        // nothing, so a late result never touches a released view.
        if (fragment.binding == null) return;
        fragment.binding.errorText.setText(message);
        fragment.binding.errorText.setVisibility(0);
        fragment.binding.recycler.setVisibility(8);
        fragment.binding.summaryBar.setVisibility(8);
    }

    /**
     * Inflates the layout and looks up every required view. The first one that is absent fails
     * with its resource name.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_order_center, viewGroup, false);
        // missingId always holds the id being looked up, so the exception names the exact view
        // that is absent.
        int missingId = R.id.allChip;
        Chip chip = (Chip) ViewBindings.findChildViewById(inflate, R.id.allChip);
        if (chip != null) {
            missingId = R.id.cookingChip;
            Chip chip2 = (Chip) ViewBindings.findChildViewById(inflate, R.id.cookingChip);
            if (chip2 != null) {
                missingId = R.id.finishedChip;
                Chip chip3 = (Chip) ViewBindings.findChildViewById(inflate, R.id.finishedChip);
                if (chip3 != null) {
                    missingId = R.id.pendingChip;
                    Chip chip4 = (Chip) ViewBindings.findChildViewById(inflate, R.id.pendingChip);
                    if (chip4 != null) {
                        missingId = R.id.readyChip;
                        Chip chip5 = (Chip) ViewBindings.findChildViewById(inflate, R.id.readyChip);
                        if (chip5 != null) {
                            missingId = R.id.servedChip;
                            Chip chip6 = (Chip) ViewBindings.findChildViewById(inflate, R.id.servedChip);
                            if (chip6 != null) {
                                missingId = R.id.statusChipGroup;
                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(inflate, R.id.statusChipGroup);
                                if (chipGroup != null) {
                                    missingId = R.id.recycler;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler);
                                    if (recyclerView != null) {
                                        missingId = R.id.refresh;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.refresh);
                                        if (swipeRefreshLayout != null) {
                                            missingId = R.id.backButton;
                                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.backButton);
                                            if (imageButton != null) {
                                                missingId = R.id.summaryBar;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.summaryBar);
                                                if (linearLayout != null) {
                                                    missingId = R.id.errorText;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.errorText);
                                                    if (textView != null) {
                                                        missingId = R.id.statusLine;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.statusLine);
                                                        if (textView2 != null) {
                                                            missingId = R.id.searchText;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.searchText);
                                                            if (textView3 != null) {
                                                                missingId = R.id.titleText;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleText);
                                                                if (textView4 != null) {
                                                                    missingId = R.id.footerHint;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.footerHint);
                                                                    if (textView5 != null) {
                                                                        missingId = R.id.footerTotal;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.footerTotal);
                                                                        if (textView6 != null) {
                                                                            // The layout's root must be a LinearLayout, because
                                                                            // it is cast here and returned as the view.
                                                                            LinearLayout linearLayout2 = (LinearLayout) inflate;
                                                                            this.binding = new FragmentOrderCenterBinding(linearLayout2, chip, chip2, chip3, chip4, chip5, chip6, recyclerView, swipeRefreshLayout, imageButton, linearLayout, textView, textView2, textView3, textView4, textView5, textView6);
                                                                            return linearLayout2;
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
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Creates the session store, API and adapter, wires the controls, then shows initial counts
     * and starts the first load.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PreferenceStore sessionManager = new PreferenceStore(requireContext());
        this.client = sessionManager;
        this.disposable = ApiFactory.create(sessionManager);
        this.adapter = new OrderAdapter(new ActionDispatcher(0, this));
        // Arguments are required, and a fragment without them fails here.
        BaseBundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        // show_back defaults to true when it is absent. The title text changes along with the back
        // button.
        boolean showBack = bundle.getBoolean("show_back", true);
        this.binding.backButton.setVisibility(showBack ? 0 : 8);
        this.binding.titleText.setText(showBack ? "\u8ba2\u5355\u4e2d\u5fc3" : "\u8ba2\u5355");
        this.binding.backButton.setOnClickListener(new FilterDialogOpenClickListener(this, 0));
        this.binding.searchText.setOnClickListener(new FilterDialogOpenClickListener(this, 1));
        this.binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                OrderCenterFragment.this.loadOrders();
            }
        });
        RecyclerView recycler = this.binding.recycler;
        requireContext();
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView = this.binding.recycler;
        OrderAdapter orderAdapter = this.adapter;
        recyclerView.setAdapter(orderAdapter);
        Chip chip = this.binding.allChip;
        // A null status marks the "all" chip, which clears the status filter.
        bindStatusChip(chip, null);
        Chip chip2 = this.binding.pendingChip;
        bindStatusChip(chip2, "PENDING");
        Chip chip3 = this.binding.cookingChip;
        bindStatusChip(chip3, "COOKING");
        Chip chip4 = this.binding.readyChip;
        bindStatusChip(chip4, "READY");
        Chip chip5 = this.binding.servedChip;
        bindStatusChip(chip5, "SERVED");
        Chip chip6 = this.binding.finishedChip;
        bindStatusChip(chip6, "FINISHED");
        // Counts are shown before the load starts, so the chips have labels while orders are
        // fetched.
        this.binding.allChip.setChecked(true);
        updateCounts();
        loadOrders();
    }

    public final void bindStatusChip(Chip chip, String status) {
        chip.setOnClickListener(new ClickDispatcher(this, 5, status));
    }

    /**
     * The default range is today to today, stored as ISO dates such as yyyy-MM-dd, with the
     * matching label.
     */
    public OrderCenterFragment() {
        LocalDate today = LocalDate.now();
        this.startDate = today.toString();
        LocalDate today2 = LocalDate.now();
        this.endDate = today2.toString();
        this.rangeLabel = "今天";
        this.statusCounts = MapsKt.emptyMap();
    }


    /**
     * Converts by display density and truncates the result: 10 dp at density 1.75 gives 17 px, not
     * 18.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the refresh spinner and hides any earlier error before the load runs.
     */
    /** Names the filter dialogs use for redrawing the filter chips and reloading. */
    public final void renderFilters() { updateCounts(); }
    public final void reloadOrders() { loadOrders(); }

    public final void loadOrders() {
        this.binding.refresh.setRefreshing(true);
        this.binding.errorText.setVisibility(8);
        // Must only be called while the fragment's view exists, otherwise this throws.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwnerLiveData().getValue();
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> OrderLoadCoroutineKt.orderLoadCoroutine(this, c));
    }

    /**
     * Does nothing while the adapter or binding is null, for example after u() has cleared the
     * binding.
     */
    public final void updateCounts() {
        if (this.adapter == null || this.binding == null) {
            return;
        }
        // The "all" chip shows totalCount, not the sum of the per-status counts.
        TextView textView = this.binding.allChip;
        StringBuilder sb = new StringBuilder("全部 ");
        sb.append(this.totalCount);
        textView.setText(sb.toString());
        TextView textView2 = this.binding.pendingChip;
        StringBuilder sb2 = new StringBuilder("待处理 ");
        // statusCounts must be a Map with Integer values here. A status missing from it is shown
        // as 0.
        Integer num = (Integer) ((Map) this.statusCounts).get("PENDING");
        sb2.append(num != null ? num.intValue() : 0);
        textView2.setText(sb2.toString());
        TextView textView3 = this.binding.cookingChip;
        StringBuilder sb3 = new StringBuilder("制作中 ");
        Integer num2 = (Integer) ((Map) this.statusCounts).get("COOKING");
        sb3.append(num2 != null ? num2.intValue() : 0);
        textView3.setText(sb3.toString());
        TextView textView4 = this.binding.readyChip;
        StringBuilder sb4 = new StringBuilder("待上菜 ");
        Integer num3 = (Integer) ((Map) this.statusCounts).get("READY");
        sb4.append(num3 != null ? num3.intValue() : 0);
        textView4.setText(sb4.toString());
        TextView textView5 = this.binding.servedChip;
        StringBuilder sb5 = new StringBuilder("已上菜 ");
        Integer num4 = (Integer) ((Map) this.statusCounts).get("SERVED");
        sb5.append(num4 != null ? num4.intValue() : 0);
        textView5.setText(sb5.toString());
        TextView textView6 = this.binding.finishedChip;
        StringBuilder sb6 = new StringBuilder("已完成 ");
        Integer num5 = (Integer) ((Map) this.statusCounts).get("FINISHED");
        sb6.append(num5 != null ? num5.intValue() : 0);
        textView6.setText(sb6.toString());
        // Chip check states are derived again from statusFilter, and a null filter checks only the
        // "all" chip.
        Chip chip = this.binding.allChip;
        String str = this.statusFilter;
        chip.setChecked(str == null);
        this.binding.pendingChip.setChecked(Intrinsics.areEqual(this.statusFilter, "PENDING"));
        this.binding.cookingChip.setChecked(Intrinsics.areEqual(this.statusFilter, "COOKING"));
        this.binding.readyChip.setChecked(Intrinsics.areEqual(this.statusFilter, "READY"));
        this.binding.servedChip.setChecked(Intrinsics.areEqual(this.statusFilter, "SERVED"));
        this.binding.finishedChip.setChecked(Intrinsics.areEqual(this.statusFilter, "FINISHED"));
    }

    /**
     * The binding is released here, so no code may use it after this point.
     */
    @Override
    public final void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    // The names the Kotlin order loader uses.
    public final StaffApi getApi() {
        return this.disposable;
    }

    public final PreferenceStore getPrefs() {
        return this.client;
    }
}
