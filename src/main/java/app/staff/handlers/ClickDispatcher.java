package app.staff.handlers;

import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.DishFormBinding;
import app.client.PreferenceStore;
import app.client.SoundManager;
import com.restaurant.os.staff.model.AdminOrder;
import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.AdminTablesActivity;
import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.HashMap;
import java.util.Set;

/**
 * One click listener shared by many screens. The kind value picks the branch, and that branch
 * casts target and payload to the types it expects, so a wrong pairing of kind and arguments fails
 * with ClassCastException only when the view is clicked.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        // Any kind not listed here, including values above 13, falls to the default branch, which
        // treats target as a TablesActivity.
        switch (i) {
            case 0:
                AddItemsActivity addItemsActivity = (AddItemsActivity) obj2;
                Long l = (Long) obj;
                addItemsActivity.selectedCategoryId = l;
                addItemsActivity.buildCategoryChips();
                addItemsActivity.filterDishes();
                return;
            case 1:
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) obj2;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) obj;
                // Case 3 sets this binding just before it launches the picker. This branch clears
                // it when the dialog is closed.
                adminMenuActivity.dishFormBinding = null;
                dialog.dismiss();
                return;
            case 2:
                AdminMenuActivity adminMenuActivity2 = (AdminMenuActivity) obj2;
                AreaSectionKey pair = (AreaSectionKey) obj;
                int i4 = AdminMenuActivity.INITIAL_VALUE;
                adminMenuActivity2.showAllCategories = pair.showAll;
                adminMenuActivity2.selectedCategoryId = pair.categoryId;
                adminMenuActivity2.refreshDishList();
                return;
            case 3:
                AdminMenuActivity adminMenuActivity3 = (AdminMenuActivity) obj2;
                DishFormBinding dishFormBinding = (DishFormBinding) obj;
                // This must be set before the launch below, because case 1 clears it.
                adminMenuActivity3.dishFormBinding = dishFormBinding;
                // Launch the registered image picker through its result registry
                adminMenuActivity3.activityLauncher.launch("image/*");
                return;
            case 4:
                OrderAdapter orderAdapter = (OrderAdapter) obj2;
                AdminOrder adminOrder = (AdminOrder) obj;
                orderAdapter.context.invoke(adminOrder);
                return;
            case 5:
                OrderCenterFragment orderCenterFragment = (OrderCenterFragment) obj2;
                String str = (String) obj;
                orderCenterFragment.statusFilter = str;
                orderCenterFragment.updateCounts();
                orderCenterFragment.loadOrders();
                return;
            case 6:
                kotlin.jvm.internal.Ref.ObjectRef actionRef = (kotlin.jvm.internal.Ref.ObjectRef) obj2;
                String str2 = (String) obj;
                int i8 = AdminTablesActivity.NO_VALUE;
                actionRef.element = str2;
                return;
            case 7:
                ItemAdapter orderListAdapter = (ItemAdapter) obj2;
                TableItem tableItem = (TableItem) obj;
                ((ActionDispatcher) orderListAdapter.owner).invoke(tableItem);
                return;
            case 8:
                android.content.DialogInterface dialog2 = (android.content.DialogInterface) obj2;
                MoreEntry settingItem = (MoreEntry) obj;
                Set<String> set = OwnerActivity.ALL_MENU_KEYS;
                dialog2.dismiss();
                settingItem.action.invoke();
                return;
            case 9:
                TableListFragment tableListFragment = (TableListFragment) obj2;
                String str3 = (String) obj;
                tableListFragment.statusFilter = str3;
                tableListFragment.filterTables();
                return;
            case 10:
                RecyclerView.ViewHolder tableGroupHolder = (TableGroupHolder) obj2;
                OrderAdapter orderAdapter2 = (OrderAdapter) obj;
                // Resolve the holder's position within its own adapter
                int bindingAdapterPosition;
                RecyclerView recyclerView;
                // The position stays -1 unless the holder is attached, its list has an adapter,
                // and that adapter is the one the holder is bound to. This rejects detached
                // holders and holders that belong to another adapter.
                bindingAdapterPosition = tableGroupHolder.getBindingAdapterPosition();
                // A click on a holder with no valid position is dropped.
                if (bindingAdapterPosition != -1) {
                    orderAdapter2.context.invoke(bindingAdapterPosition);
                }
                return;
            case 11:
                StaffItemAdapter orderListAdapter2 = (StaffItemAdapter) obj2;
                ReadyItem readyItem = (ReadyItem) obj;
                ((StaffEventLambda) orderListAdapter2.owner).invoke(readyItem);
                return;
            case 12:
                StaffItemAdapter orderListAdapter3 = (StaffItemAdapter) obj2;
                ServiceCall serviceCall = (ServiceCall) obj;
                ((StaffEventLambda) orderListAdapter3.owner).invoke(serviceCall);
                return;
            case 13:
                TonePreset tonePreset = (TonePreset) obj2;
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                int i14 = SettingsActivity.DEFAULT_INDEX;
                int i15 = tonePreset.toneType;
                PreferenceStore preferenceStore = settingsActivity.prefs;
                // The volume defaults to 100 when no value has been saved.
                int volume = ((SharedPreferences) preferenceStore.delegate).getInt("sound_volume", 100);
                // Recreate the tone generator when it is missing or the volume changed
                ToneGenerator toneGenerator = SoundManager.toneGenerator;
                // A new generator is built only when none exists or the saved volume differs from
                // the one in use. Otherwise the current generator is reused.
                if (toneGenerator == null || SoundManager.soundVolume != volume) {
                    SoundManager.soundVolume = volume;
                    // The old generator is released before it is replaced. A failure during
                    // release goes to createFailure and does not stop the rebuild.
                    if (toneGenerator != null) {
                        try {
                            toneGenerator.release();
                        } catch (Throwable th) {
                            SoundManager.createFailure(th);
                        }
                    }
                    Object created;
                    try {
                        created = new ToneGenerator(4, SoundManager.soundVolume);
                    } catch (Throwable th) {
                        created = SoundManager.createFailure(th);
                    }
                    // A failure result stores null, so the tone below is skipped until a later click
                    // rebuilds the generator.
                    SoundManager.toneGenerator = (ToneGenerator) (!(created instanceof Throwable) ? created : null);
                }
                try {
                    ToneGenerator current = SoundManager.toneGenerator;
                    if (current != null) {
                        // Plays the preset's tone type for 350 ms. Errors while playing are passed
                        // to createFailure instead of being thrown.
                        current.startTone(i15, 350);
                    }
                } catch (Throwable th) {
                    SoundManager.createFailure(th);
                }
                return;
            default:
                TablesActivity tablesActivity = (TablesActivity) obj2;
                String str4 = (String) obj;
                tablesActivity.statusFilter = str4;
                tablesActivity.applyFilter();
                return;
        }
    }
}
