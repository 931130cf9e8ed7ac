/*
 * Handles the buttons of a table-grid fragment, with one listener per button whose action number
 * picks what a click does. Depending on the action it logs out, opens a named list, starts another
 * screen, refreshes the tables or switches the owner screen's tab. Every case reads from the
 * owning fragment, and case 0 needs the fragment's prefs to be set before a click arrives.
 */
package app.staff.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.restaurant.os.staff.R;
import com.restaurant.os.staff.service.ReminderService;
import com.restaurant.os.staff.ui.AdminOrdersActivity;
import com.restaurant.os.staff.ui.LoginActivity;
import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.StockAlertsActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import app.client.PreferenceStore;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TableGridClickListener implements View.OnClickListener {
    public final int action;
    public final TableGridFragment owner;

    public TableGridClickListener(TableGridFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        OwnerActivity owner = null;
        TableGridFragment fragment = this.owner;
        switch (action) {
            // Stops the reminder service and clears the stored session before opening login.
            // Finishing the host keeps the logged-out screen off the back stack.
            case 0:
                Context context = fragment.requireContext();
                context.stopService(new Intent(context, ReminderService.class));
                PreferenceStore prefs = fragment.prefs;
                if (prefs != null) {
                    prefs.clearSession();
                    fragment.startActivity(new Intent(fragment.requireContext(), LoginActivity.class));
                    fragment.requireActivity().finish();
                } else {
                    // prefs is an uninitialized lateinit property here, and this call throws, so
                    // the following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                break;
            // Several actions share a target: 1 and 9 open print_jobs, 4 and 6 open
            // TablesActivity, and 5 and the default open AdminOrdersActivity.
            case 1:
                fragment.openList("print_jobs");
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), StockAlertsActivity.class));
                break;
            case 3:
                fragment.refreshTables(true);
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.requireContext(), TablesActivity.class));
                break;
            case 5:
                fragment.startActivity(new Intent(fragment.requireContext(), AdminOrdersActivity.class));
                break;
            case 6:
                fragment.startActivity(new Intent(fragment.requireContext(), TablesActivity.class));
                break;
            case 7:
                fragment.openList("bar");
                break;
            case 8:
                // switch tabs inside the owner screen when hosted there, else open the tables screen
                // Without an attached host, owner stays null and this falls through to opening the
                // tables screen.
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity instanceof OwnerActivity) {
                    owner = (OwnerActivity) hostActivity;
                }
                if (owner != null) {
                    // The tab changes only if the tables or staff menu is allowed; otherwise the
                    // click does nothing and no screen opens. selectedNavId is set first because
                    // both following calls read it.
                    if (owner.isMenuAllowed("tables") || owner.isMenuAllowed("staff")) {
                        owner.selectedNavId = R.id.nav_tables;
                        owner.getNavigationView().setSelectedItemId(owner.selectedNavId);
                        owner.showContentFragment(owner.selectedNavId);
                    }
                } else {
                    fragment.startActivity(new Intent(fragment.requireContext(), TablesActivity.class));
                }
                break;
            case 9:
                fragment.openList("print_jobs");
                break;
            // Any action outside 0 to 9 ends up here, including 10.
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), AdminOrdersActivity.class));
                break;
        }
    }
}
