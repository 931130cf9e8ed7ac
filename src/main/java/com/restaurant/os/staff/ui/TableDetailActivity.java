/*
 * Shows one table's items and action buttons for staff. onCreate binds the layout's views, builds
 * the staff API client from stored preferences, and reads the table id, number and session token
 * from the launching intent. It then wires each button and the pull-to-refresh to handler objects,
 * each given this activity. reloadDetail starts the item load as a coroutine in the activity's
 * lifecycle scope; it runs at the end of onCreate and again on every resume. The public fields,
 * including the API returned by getApi, can be reached by the handler and loader objects, which
 * all receive this activity.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.staff.handlers.RefreshAndNavigationListener;

import app.client.StaffApi;

import app.staff.handlers.ActionDispatcher;
import app.staff.handlers.ItemAdapter;
import app.staff.handlers.LayoutAwareActivity;
import app.staff.handlers.TableDetailActionListener;
import app.staff.handlers.TableItemsLoadContinuation;

import app.support.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.client.ApiFactory;

import com.restaurant.os.staff.databinding.ActivityTableDetailBinding;



public final class TableDetailActivity extends LayoutAwareActivity {
    public ItemAdapter adapter;
    public ActivityTableDetailBinding binding;
    public String paymentSignature;
    public String checkoutTableNo;
    public String checkoutRequestId;
    /**
     * May be null when the launching intent has no "session_token" extra; unlike tableNo it gets
     * no default.
     */
    public String sessionToken;
    /**
     * Starts as an empty string, and onCreate keeps it non-null by replacing a missing intent
     * extra with "".
     */
    public String tableNo = "";
    /**
     * Read from the "table_id" intent extra, and 0 when the extra is absent.
     */
    public long tableId;
    /**
     * Set in onCreate before the first reloadDetail, so getApi returns null only if it is read
     * before onCreate.
     */
    public StaffApi api;
    public String paymentRequestId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent; setContentView below attaches it as the screen's content.
        View root = getLayoutInflater().inflate(2131427373, null, false);
        // Bind the layout views; a missing one names its id in the exception.
        ActivityTableDetailBinding inflated = null;
        // missingId is set before each lookup, so after a null lookup it still holds that view's
        // id, and the nesting skips every later lookup.
        int missingId = 2131230822;
        MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230822);
        if (addButton != null) {
            missingId = 2131230825;
            MaterialButton billButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230825);
            if (billButton != null) {
                missingId = 2131230828;
                MaterialButton callUpButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230828);
                if (callUpButton != null) {
                    missingId = 2131230847;
                    MaterialButton ledgerButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230847);
                    if (ledgerButton != null) {
                        missingId = 2131230863;
                        TextView statusButton = (TextView) ViewBindings.findChildViewById(root, 2131230863);
                        if (statusButton != null) {
                            missingId = 2131231229;
                            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231229);
                            if (itemsList != null) {
                                missingId = 2131231335;
                                SwipeRefreshLayout swipeRefresh =
                                        (SwipeRefreshLayout) ViewBindings.findChildViewById(root, 2131231335);
                                if (swipeRefresh != null) {
                                    missingId = 2131231364;
                                    ImageButton backButton =
                                            (ImageButton) ViewBindings.findChildViewById(root, 2131231364);
                                    if (backButton != null) {
                                        missingId = 2131231397;
                                        TextView emptyView = (TextView) ViewBindings.findChildViewById(root, 2131231397);
                                        if (emptyView != null) {
                                            missingId = 2131231412;
                                            TextView summaryText = (TextView) ViewBindings.findChildViewById(root, 2131231412);
                                            if (summaryText != null) {
                                                missingId = 2131231470;
                                                TextView tableNoText =
                                                        (TextView) ViewBindings.findChildViewById(root, 2131231470);
                                                if (tableNoText != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // top element must be one.
                                                    inflated = new ActivityTableDetailBinding((LinearLayout) root,
                                                            addButton, billButton, callUpButton, ledgerButton,
                                                            statusButton, itemsList, swipeRefresh, backButton,
                                                            emptyView, summaryText, tableNoText);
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
        if (inflated == null) {
            // Reached only when some lookup returned null; the id is turned into its resource name
            // for the message.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = inflated;
        ActivityTableDetailBinding activityTableDetailBinding = inflated;

        setContentView(root);
        // The API client is built from a PreferenceStore over this activity, and it must exist
        // before reloadDetail runs at the end of onCreate.
        this.api = ApiFactory.create(new PreferenceStore(this));
        this.tableId = getIntent().getLongExtra("table_id", 0);
        this.tableNo = getIntent().getStringExtra("table_no");
        if (this.tableNo == null) {
            this.tableNo = "";
        }
        this.sessionToken = getIntent().getStringExtra("session_token");
        // The header is the fixed prefix followed by the table number; for example, number "A3"
        // gives "桌号 A3", and a missing number leaves only the prefix.
        StringBuilder sb = new StringBuilder("桌号 ");
        String number = this.tableNo;
        sb.append(number != null ? number : "");
        activityTableDetailBinding.tableNoText.setText(sb.toString());
        // Each of the six clickable views gets its own TableDetailActionListener, bound to this
        // activity and given a distinct integer from 0 to 5.
        activityTableDetailBinding.btnStatus.setOnClickListener(new TableDetailActionListener(this, 0));

        this.adapter = new ItemAdapter(new ActionDispatcher(2, this));
        activityTableDetailBinding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        activityTableDetailBinding.itemsList.setAdapter(this.adapter);
        // TablesActivity uses the same refresh listener class, with 11 instead of 10.
        activityTableDetailBinding.swipeRefresh.setOnRefreshListener(new RefreshAndNavigationListener(10, this));
        activityTableDetailBinding.textBack.setOnClickListener(new TableDetailActionListener(this, 1));
        activityTableDetailBinding.btnAdd.setOnClickListener(new TableDetailActionListener(this, 2));

        activityTableDetailBinding.btnCallUp.setOnClickListener(new TableDetailActionListener(this, 3));
        activityTableDetailBinding.btnBill.setOnClickListener(new TableDetailActionListener(this, 4));
        activityTableDetailBinding.btnLedger.setOnClickListener(new TableDetailActionListener(this, 5));
        // Runs last, after the adapter, the API, the table fields and every listener are set.
        reloadDetail();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground, so the items show changes made
        // on other screens. On first start, this load follows the one already begun in onCreate.
        reloadDetail();
    }

    public final void reloadDetail() {
        // Each call launches a new coroutine in the lifecycle scope, and that coroutine is
        // cancelled when the activity is destroyed; nothing here cancels earlier loads. The body
        // creates a fresh TableItemsLoadContinuation for this activity and passes it the
        // coroutine's continuation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new TableItemsLoadContinuation(this).load(continuation));
    }

    /** The name the Kotlin jobs read the API by. */
    public final StaffApi getApi() {
        return this.api;
    }

}
