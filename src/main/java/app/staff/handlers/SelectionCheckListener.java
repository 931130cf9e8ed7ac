/*
 * Edits a map from taste group id to the set of chosen option ids whenever one option's checkbox
 * changes, and creates the group's set the first time it is needed. A check is added only while
 * the set holds fewer ids than maxSelectOf gives for the group. perGroup pairs option ids with
 * their checkboxes, so a swap can uncheck the rest.
 */
package app.staff.handlers;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.restaurant.os.staff.model.MenuTasteGroup;
import com.restaurant.os.staff.model.MenuTasteOption;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

/**
 * Keeps one taste option's id in the dialog's selection for its group. Above the group's limit a single-choice
 * group swaps to the new option; a multi-choice group refuses it with a toast.
 */
public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LinkedHashMap selection;
    public final MenuTasteGroup group;
    public final MenuTasteOption option;
    public final AddItemsActivity activity;
    public final List perGroup;

    public SelectionCheckListener(LinkedHashMap selection, MenuTasteGroup group, MenuTasteOption option,
            AddItemsActivity activity, List perGroup) {
        this.selection = selection;
        this.group = group;
        this.option = option;
        this.activity = activity;
        this.perGroup = perGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Set ids = (Set) selection.get(group.getId());
        if (ids == null) {
            ids = new LinkedHashSet();
            selection.put(group.getId(), ids);
        }
        Long id = option.getId();
        if (!checked) {
            ids.remove(id);
            return;
        }
        // An id that is already held is not added again.
        if (ids.contains(id)) {
            return;
        }
        int limit = AddItemsActivity.maxSelectOf(group);
        // With a limit of 2 and two ids held, a third check is refused; with a limit of 1 the new
        // id replaces the held one.
        if (ids.size() < limit) {
            ids.add(id);
        } else if (limit == 1) {
            ids.clear();
            ids.add(id);
            for (Pair ref : (List<Pair>) perGroup) {
                // The new option's own box stays checked.
                if (!id.equals(ref.getFirst())) {
                    ((CheckBox) ref.getSecond()).setChecked(false);
                }
            }
        } else {
            // Unchecking the box runs this listener again with checked false, and remove then
            // finds nothing to drop.
            button.setChecked(false);
            Toast.makeText(activity, "最多选" + limit + "项", Toast.LENGTH_SHORT).show();
        }
    }
}
