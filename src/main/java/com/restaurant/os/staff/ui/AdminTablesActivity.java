/*
 * Manages the admin table list and the add/edit table dialog. onCreate requires each view, creates
 * the API client and an adapter that gets two AdminTableActionHandler instances, wires the back,
 * add, coupon and state-text clicks plus pull-to-refresh, and ends by calling loadTables.
 * loadTables shows the refresh indicator and runs the load coroutine with this activity.
 * showTableDialog builds the form and passes its fields, the chosen status, the table and the
 * dialog to TableDialogSaveListener; a null table means adding, a non-null one means editing.
 * tables, statusOptions, getApi, getPrefs and getAdapter are the state and entry points that code
 * holding the activity uses.
 */
package com.restaurant.os.staff.ui;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.restaurant.os.staff.databinding.ActivityAdminTablesBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.staff.handlers.RefreshAndNavigationListener;
import app.client.StaffApi;
import app.staff.handlers.AdminTableActionHandler;
import app.staff.handlers.AdminTablesClickListener;
import app.staff.handlers.ClickDispatcher;
import app.staff.handlers.TableDialogSaveListener;
import app.staff.handlers.DismissClickListener;
import app.staff.handlers.LoadTablesCoroutineKt;
import app.staff.handlers.AdminKitchenListAdapter;
import app.support.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.AdminTable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import app.client.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import com.restaurant.os.staff.databinding.DialogEditTableBinding;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.client.PreferenceStore;

/**
 * Admin list of tables with back, add and issue-coupon buttons, a state text that reloads on tap, plus
 * pull-to-refresh. The list is loaded once at the end of onCreate and again through loadTables.
 */
public final class AdminTablesActivity extends AppCompatActivity {

    /**
     * Created with the activity, so it is an empty list, never null, before the first load.
     */
    public final ArrayList tables = new ArrayList();
    /**
     * Null until onCreate; getAdapter returns it as is.
     */
    public AdminKitchenListAdapter tableAdapter;
    /**
     * Ordered pairs of a status key and its display label. The order is the order of the radio
     * buttons in the edit dialog. Keys are compared exactly, case included, with the table's
     * status, so a status not in this list leaves every button unchecked.
     */
    public final List statusOptions = CollectionsKt.listOf(new Pair[]{new Pair("IDLE", "空闲"), new Pair("OCCUPIED", "就餐中"), new Pair("CLEANING", "未打扫"), new Pair("RESERVED", "预订")});
    public StaffApi api;
    public PreferenceStore prefs;
    public ActivityAdminTablesBinding binding;

    /** Names the table handlers use for the API client, the preferences and the list adapter. */
    public final StaffApi getApi() { return api; }
    public final PreferenceStore getPrefs() { return prefs; }
    /**
     * Returns tableAdapter, which is null before onCreate.
     */
    public final AdminKitchenListAdapter getAdapter() { return tableAdapter; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent null and attach false; the tree is attached only by setContentView below.
        View root = getLayoutInflater().inflate(2131427362, null, false);
        // Each lookup first stores its resource ID in missingId, so the exception at the end names the
        // first missing view.
        int missingId = 2131230823;
        MaterialButton btnAddTable = (MaterialButton) ViewBindings.findChildViewById(root, 2131230823);
        if (btnAddTable != null) {
            missingId = 2131230846;
            MaterialButton issueCouponButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230846);
            if (issueCouponButton != null) {
                missingId = 2131231240;
                RecyclerView recyclerTables = (RecyclerView) ViewBindings.findChildViewById(root, 2131231240);
                if (recyclerTables != null) {
                    missingId = 2131231335;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, 2131231335);
                    if (swipeRefresh != null) {
                        missingId = 2131231364;
                        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(root, 2131231364);
                        if (btnBack != null) {
                            missingId = 2131231448;
                            TextView stateText = (TextView) ViewBindings.findChildViewById(root, 2131231448);
                            if (stateText != null) {
                                // The root is cast to LinearLayout, so the layout's top element
                                // must be one, or this throws ClassCastException.
                                this.binding = new ActivityAdminTablesBinding((LinearLayout) root, btnAddTable, issueCouponButton, recyclerTables, swipeRefresh, btnBack, stateText);
                                setContentView(root);
                                PreferenceStore preferenceStore = new PreferenceStore(this);
                                this.prefs = preferenceStore;
                                // The client is built from the same PreferenceStore that is kept
                                // in prefs, so both use one store.
                                this.api = ApiFactory.create(preferenceStore);
                                // The two handlers differ only by their index, 0 and 1. The
                                // adapter receives them as separate callbacks, and what each one
                                // does is decided inside AdminTableActionHandler.
                                this.tableAdapter = new AdminKitchenListAdapter(new AdminTableActionHandler(this, 0), new AdminTableActionHandler(this, 1));
                                ActivityAdminTablesBinding adminTablesBinding = this.binding;
                                if (adminTablesBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                adminTablesBinding.recyclerTables.setLayoutManager(new LinearLayoutManager(this));
                                ActivityAdminTablesBinding adminTablesBinding2 = this.binding;
                                if (adminTablesBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // This guard reports the name "adapter", which matches getAdapter
                                // rather than the field name; it passes here because the adapter
                                // was just created.
                                AdminKitchenListAdapter tableAdapter2 = this.tableAdapter;
                                if (tableAdapter2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adminTablesBinding2.recyclerTables.setAdapter(tableAdapter2);
                                ActivityAdminTablesBinding adminTablesBinding3 = this.binding;
                                if (adminTablesBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // One listener class serves four views, told apart by the second
                                // argument: 0 for back, 1 for add, 2 for the coupon button and 3
                                // for the state text.
                                adminTablesBinding3.btnBack.setOnClickListener(new AdminTablesClickListener(this, 0));
                                ActivityAdminTablesBinding adminTablesBinding4 = this.binding;
                                if (adminTablesBinding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                adminTablesBinding4.btnAddTable.setOnClickListener(new AdminTablesClickListener(this, 1));
                                ActivityAdminTablesBinding adminTablesBinding5 = this.binding;
                                if (adminTablesBinding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                adminTablesBinding5.issueCouponButton.setOnClickListener(new AdminTablesClickListener(this, 2));
                                ActivityAdminTablesBinding adminTablesBinding6 = this.binding;
                                if (adminTablesBinding6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // RefreshAndNavigationListener takes the index first and the
                                // activity second, the reverse of the click listeners; its index
                                // here is 4.
                                adminTablesBinding6.swipeRefresh.setOnRefreshListener(new RefreshAndNavigationListener(4, this));
                                ActivityAdminTablesBinding adminTablesBinding7 = this.binding;
                                if (adminTablesBinding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                adminTablesBinding7.stateText.setOnClickListener(new AdminTablesClickListener(this, 3));
                                // Called last, after the adapter and listeners are in place, so
                                // the first load has a list to fill and a refresh indicator to
                                // show.
                                loadTables();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first view that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Starts a reload: the indicator is turned on here and the coroutine does the fetch. It is
     * public so that handlers holding the activity can start it.
     */
    public final void loadTables() {
        ActivityAdminTablesBinding adminTablesBinding = this.binding;
        if (adminTablesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Turned on before the launch, so the indicator also shows when loading starts from code
        // and not only from a pull. Nothing in this class turns it off again.
        adminTablesBinding.swipeRefresh.setRefreshing(true);
        // Each call launches a new coroutine in the lifecycle scope. A pull during a running load
        // starts a second load rather than joining the first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadTablesCoroutineKt.loadTables(this, continuation));
    }

    public final void showToast(String message) {
        // Shows a short toast with this activity as context; it is public so that handlers can
        // report results.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Shows the add/edit dialog; the status choices are only offered when editing an existing table.
    public final void showTableDialog(AdminTable adminTable) {
        // Inflated with no parent, like the activity layout; the dialog takes the tree through
        // setView below.
        View view = getLayoutInflater().inflate(2131427397, null, false);
        // As in onCreate, missingId tracks the lookup in progress so the exception names the missing
        // view.
        int missingId = 2131230871;
        MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(view, 2131230871);
        if (btnCancel != null) {
            missingId = 2131230872;
            MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(view, 2131230872);
            if (btnSave != null) {
                missingId = 2131230984;
                EditText etArea = (EditText) ViewBindings.findChildViewById(view, 2131230984);
                if (etArea != null) {
                    missingId = 2131230987;
                    EditText etCapacity = (EditText) ViewBindings.findChildViewById(view, 2131230987);
                    if (etCapacity != null) {
                        missingId = 2131230998;
                        EditText etTableNo = (EditText) ViewBindings.findChildViewById(view, 2131230998);
                        if (etTableNo != null) {
                            missingId = 2131231328;
                            RadioGroup rgStatus = (RadioGroup) ViewBindings.findChildViewById(view, 2131231328);
                            if (rgStatus != null) {
                                missingId = 2131231329;
                                LinearLayout statusContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231329);
                                if (statusContainer != null) {
                                    missingId = 2131231466;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131231466);
                                    if (tvTitle != null) {
                                        DialogEditTableBinding editTableBinding = new DialogEditTableBinding((LinearLayout) view, btnCancel, btnSave, etArea, etCapacity, etTableNo, rgStatus, statusContainer, tvTitle);
                                        // A null table gives the add title and any other table the
                                        // edit title; the same null check drives the field
                                        // defaults below.
                                        tvTitle.setText(adminTable == null ? "新增桌台" : "编辑桌台");
                                        String areaText = "";
                                        String tableNo;
                                        // Short-circuit: a null table and a table with a null
                                        // number both give an empty field, so getTableNo is only
                                        // called on a non-null table.
                                        if (adminTable == null || (tableNo = adminTable.getTableNo()) == null) {
                                            tableNo = "";
                                        }
                                        etTableNo.setText(tableNo);
                                        // A new table starts with capacity 4. An edited table
                                        // shows its own value, so a capacity of 6 becomes the text
                                        // "6".
                                        etCapacity.setText(String.valueOf(adminTable != null ? adminTable.getCapacity() : 4));
                                        if (adminTable != null) {
                                            String area = adminTable.getArea();
                                            if (area != null) {
                                                areaText = area;
                                            }
                                        }
                                        etArea.setText(areaText);
                                        // A Ref.ObjectRef gives one mutable slot that is passed to
                                        // each radio-button handler and to the save listener, so
                                        // all of them see the same current value; a plain Java
                                        // local could not be reassigned from inside those objects.
                                        Ref.ObjectRef selectedStatus = new Ref.ObjectRef();
                                        String status;
                                        // A new table, or one with a null status, starts as
                                        // "IDLE". New tables get no status buttons, so for them
                                        // this default reaches the save listener unchanged.
                                        if (adminTable == null || (status = adminTable.getStatus()) == null) {
                                            status = "IDLE";
                                        }
                                        selectedStatus.element = status;
                                        if (adminTable != null) {
                                            // The status choices are shown only when editing; for
                                            // a new table the container keeps whatever visibility
                                            // the dialog layout gives it.
                                            statusContainer.setVisibility(View.VISIBLE);
                                            for (Pair pair : (List<Pair>) this.statusOptions) {
                                                String key = (String) pair.getFirst();
                                                String label = (String) pair.getSecond();
                                                RadioButton radioButton = new RadioButton(this);
                                                radioButton.setText(label);
                                                radioButton.setTextColor(ContextCompat.getColor(this, 2131034949));
                                                // The button for the table's current status starts
                                                // checked. Intrinsics.areEqual also handles a null
                                                // element without throwing.
                                                radioButton.setChecked(Intrinsics.areEqual(key, selectedStatus.element));
                                                // Each button's handler carries that button's own
                                                // key together with the shared selectedStatus.
                                                radioButton.setOnClickListener(new ClickDispatcher(selectedStatus, 6, key));
                                                // Adding the buttons to the RadioGroup makes the
                                                // group keep at most one of them checked as the user
                                                // taps.
                                                editTableBinding.rgStatus.addView(radioButton);
                                            }
                                        }
                                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                                        builder.setView(editTableBinding.root);
                                        // create() builds the dialog without showing it, so the
                                        // cancel and save buttons can be given the dialog before
                                        // show().
                                        AlertDialog dialog = builder.create();
                                        editTableBinding.btnCancel.setOnClickListener(new DismissClickListener(dialog, 1));
                                        // The save listener gets the form binding, the shared
                                        // status slot, the original table (null when adding), this
                                        // activity, the dialog and a final argument of 1.
                                        editTableBinding.btnSave.setOnClickListener(new TableDialogSaveListener(editTableBinding, selectedStatus, adminTable, this, dialog, 1));
                                        dialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first view that was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        // Reported the same way as in onCreate: the resource name of the first missing dialog
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
