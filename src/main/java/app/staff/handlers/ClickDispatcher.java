/*
 * Routes every click this listener handles through one switch on kind, so a single class serves
 * buttons in activities, fragments, adapters and dialogs. The creator must pass a target and a
 * payload whose runtime types match the chosen kind, since each branch casts both without
 * checking; a mismatch throws ClassCastException only when the click happens. Most branches write
 * the payload into a field of the target and then call its refresh methods in a fixed order.
 * Adapter branches hand the payload to an owner callback instead. Any kind outside 0 to 13 falls
 * to the tables-activity status filter.
 */
package app.staff.handlers;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.DialogDishFormBinding;
import app.client.PreferenceStore;
import app.client.SoundManager;
import com.restaurant.os.staff.model.AdminOrder;
import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;

/**
 * Holds no mutable state: all three fields are fixed at construction, so one instance can serve
 * repeated clicks on the same view.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; for example kind 5 reads target as an OrderCenterFragment and
     * payload as a status string.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                AddItemsActivity addItemsActivity = (AddItemsActivity) target;
                Long categoryId = (Long) payload;
                // The new id is stored first so that the chip rebuild and the dish filter that
                // follow run after the selection has changed; a null id is stored as it is.
                addItemsActivity.selectedCategoryId = categoryId;
                addItemsActivity.buildCategoryChips();
                addItemsActivity.filterDishes();
                return;
            case 1:
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) target;
                AlertDialog dialog = (AlertDialog) payload;
                // Drops the activity's reference to the dish form before closing the dialog that
                // showed it.
                adminMenuActivity.dishFormBinding = null;
                dialog.dismiss();
                return;
            case 2:
                AdminMenuActivity filterActivity = (AdminMenuActivity) target;
                CategoryFilterOption option = (CategoryFilterOption) payload;
                // The flag and the category number both come from the one option object and are
                // set before the list is refreshed.
                filterActivity.showAllCategories = option.enabled;
                filterActivity.selectedCategoryId = option.number;
                filterActivity.refreshDishList();
                return;
            case 3:
                AdminMenuActivity pickerActivity = (AdminMenuActivity) target;
                DialogDishFormBinding dishFormBinding = (DialogDishFormBinding) payload;
                // Keeping the binding on the activity leaves the form reachable after this click
                // returns, while the picker is still open.
                pickerActivity.dishFormBinding = dishFormBinding;
                // Launch the registered image picker through its result registry
                pickerActivity.activityLauncher.launch("image/*");
                return;
            case 4:
                OrderAdapter orderAdapter = (OrderAdapter) target;
                AdminOrder adminOrder = (AdminOrder) payload;
                // The adapter's field named context is used here as a callback that receives the
                // clicked order.
                orderAdapter.context.invoke(adminOrder);
                return;
            case 5:
                OrderCenterFragment orderCenterFragment = (OrderCenterFragment) target;
                String status = (String) payload;
                // The filter is set before the counts are updated and the orders reloaded, in that
                // order.
                orderCenterFragment.statusFilter = status;
                orderCenterFragment.updateCounts();
                orderCenterFragment.loadOrders();
                return;
            case 6:
                Ref.ObjectRef actionRef = (Ref.ObjectRef) target;
                String action = (String) payload;
                // Only records the chosen action in the shared reference; nothing runs here, and
                // the holder of the reference reads it later.
                actionRef.element = action;
                return;
            case 7:
                ItemAdapter tableItemAdapter = (ItemAdapter) target;
                TableItem tableItem = (TableItem) payload;
                ((ActionDispatcher) tableItemAdapter.owner).invoke(tableItem);
                return;
            case 8:
                DialogInterface moreDialog = (DialogInterface) target;
                MoreEntry settingItem = (MoreEntry) payload;
                // The dialog is dismissed before the entry's action runs, so anything the action
                // opens comes after this dialog is closing.
                moreDialog.dismiss();
                settingItem.action.invoke();
                return;
            case 9:
                TableListFragment tableListFragment = (TableListFragment) target;
                String tableStatus = (String) payload;
                tableListFragment.statusFilter = tableStatus;
                tableListFragment.filterTables();
                return;
            case 10:
                RecyclerView.ViewHolder tableGroupHolder = (TableGroupHolder) target;
                OrderAdapter groupAdapter = (OrderAdapter) payload;
                // Resolve the holder's position within its own adapter
                int bindingAdapterPosition;
                bindingAdapterPosition = tableGroupHolder.getBindingAdapterPosition();
                // NO_POSITION (-1) means the holder is not bound to an item, for example just
                // after a removal, so the click is dropped rather than passing -1 on.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    groupAdapter.context.invoke(bindingAdapterPosition);
                }
                return;
            case 11:
                StaffItemAdapter readyAdapter = (StaffItemAdapter) target;
                ReadyItem readyItem = (ReadyItem) payload;
                ((StaffEventLambda) readyAdapter.owner).invoke(readyItem);
                return;
            case 12:
                StaffItemAdapter callAdapter = (StaffItemAdapter) target;
                ServiceCall serviceCall = (ServiceCall) payload;
                ((StaffEventLambda) callAdapter.owner).invoke(serviceCall);
                return;
            case 13:
                TonePreset tonePreset = (TonePreset) target;
                SettingsActivity settingsActivity = (SettingsActivity) payload;
                int toneType = tonePreset.toneType;
                PreferenceStore preferenceStore = settingsActivity.prefs;
                // The stored volume defaults to 100 when unset and is used as the ToneGenerator
                // volume, which the platform takes on a 0 to 100 scale.
                int volume = preferenceStore.preferences.getInt("sound_volume", 100);
                // Recreate the tone generator when it is missing or the volume changed
                ToneGenerator toneGenerator = SoundManager.toneGenerator;
                // For example, a stored volume of 60 against a cached 100 releases the old
                // generator and builds a new one at 60, while an equal volume reuses the cached
                // generator.
                if (toneGenerator == null || SoundManager.soundVolume != volume) {
                    SoundManager.soundVolume = volume;
                    if (toneGenerator != null) {
                        try {
                            toneGenerator.release();
                        } catch (Throwable th) {
                            SoundManager.createFailure(th);
                        }
                    }
                    Object created;
                    try {
                        // Uses the alarm stream, so the preview also follows the device's alarm
                        // volume.
                        created = new ToneGenerator(AudioManager.STREAM_ALARM, SoundManager.soundVolume);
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
                        // Plays the preset's tone for 350 milliseconds; a failure here goes to
                        // createFailure instead of escaping the click handler.
                        current.startTone(toneType, 350);
                    }
                } catch (Throwable th) {
                    SoundManager.createFailure(th);
                }
                return;
            default:
                // Reached for every kind not listed above, with the payload as the new table
                // status filter.
                TablesActivity tablesActivity = (TablesActivity) target;
                String filterStatus = (String) payload;
                tablesActivity.statusFilter = filterStatus;
                tablesActivity.applyFilter();
                return;
        }
    }
}
