/*
 * Opens a dialog for adding a swap group to a combo: a name field, a count field that starts at 1,
 * and one checkbox per dish. Checking boxes fills a set of chosen dishes. The confirm button hands
 * that set, both fields, the shared swapGroups list and a ReloadTask to SaveDialogClickListener.
 * The ReloadTask redraws the swap-group summary and the dish total from the same list and maps
 * this listener holds, so those views can follow what the save adds.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AddComboGroupListener implements View.OnClickListener {
    public final SimpleListActivity activity;
    public final List dishes;
    public final ArrayList swapGroups;
    public final TextView swapSummaryView;
    public final TextView dishTotalView;
    public final LinkedHashMap selectedDishes;
    public final LinkedHashMap dishPrices;

    public AddComboGroupListener(SimpleListActivity activity, List dishes, ArrayList swapGroups, TextView swapSummaryView, TextView dishTotalView, LinkedHashMap selectedDishes, LinkedHashMap dishPrices) {
        this.activity = activity;
        this.dishes = dishes;
        this.swapGroups = swapGroups;
        this.swapSummaryView = swapSummaryView;
        this.dishTotalView = dishTotalView;
        this.selectedDishes = selectedDishes;
        this.dishPrices = dishPrices;
    }

    @Override
    public final void onClick(View view) {
        ArrayList swapGroups = this.swapGroups;
        TextView swapSummaryView = this.swapSummaryView;
        TextView dishTotalView = this.dishTotalView;
        LinkedHashMap selectedDishes = this.selectedDishes;
        LinkedHashMap dishPrices = this.dishPrices;
        // Built on every click from the shared list, maps and views, so a refresh reads whatever
        // swapGroups and the maps hold at the moment it runs.
        ReloadTask reloadTask = new ReloadTask(swapSummaryView, swapGroups, dishTotalView, selectedDishes, dishPrices);
        SimpleListActivity activity = this.activity;
        List dishList = this.dishes;
        // A new set per click, so each dialog opens with nothing chosen. Because it is a linked
        // set, it keeps dishes in the order they were checked and holds each dish once.
        LinkedHashSet selectedDishIds = new LinkedHashSet();
        LinearLayout body = new LinearLayout(activity);
        // The padding values are raw pixels, not dp.
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(36, 8, 36, 0);
        EditText nameField = activity.addFormField(body, "换菜组名称", "", "例如：主菜任选一份");
        EditText countField = activity.addFormField(body, "需要选择几项", "1", "");
        // One checkbox per dish, labelled with the name and the price to two decimals in the
        // default locale. An empty dish list gives a dialog with only the two fields.
        Iterator dishIterator = dishList.iterator();
        while (dishIterator.hasNext()) {
            AdminDish dish = (AdminDish) dishIterator.next();
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(String.format("%s · ¥%.2f", dish.getName(), dish.getPrice()));
            checkBox.setTextColor(activity.getColor(2131034949));
            // The same set object goes to every checkbox listener and to the save listener, and
            // that shared set is how the choices reach the save.
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(selectedDishIds, 4, dish));
            body.addView(checkBox);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

        builder.setTitle("添加换菜组");
        // The body is wrapped in a ScrollView so that a long dish list stays reachable.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(body);
        builder.setView(scrollView);
        // No listener is given, so cancelling only closes the dialog and nothing is added.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("添加", new SaveDialogClickListener(nameField, selectedDishIds, activity, swapGroups, countField, reloadTask));
        builder.show();
    }
}
