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
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Each click opens a fresh dialog for adding a swap group to a combo from the given dishes.
 */
public final class AddComboGroupListener implements View.OnClickListener {
    public final SimpleListActivity activity;
    public final List dishes;
    public final ArrayList items;
    public final TextView totalView;
    public final TextView summaryView;
    public final LinkedHashMap quantities;
    public final LinkedHashMap prices;

    public AddComboGroupListener(SimpleListActivity activity, List dishes, ArrayList items, TextView totalView, TextView summaryView, LinkedHashMap quantities, LinkedHashMap prices) {
        this.activity = activity;
        this.dishes = dishes;
        this.items = items;
        this.totalView = totalView;
        this.summaryView = summaryView;
        this.quantities = quantities;
        this.prices = prices;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = items;
        TextView totalView = this.totalView;
        TextView summaryView = this.summaryView;
        LinkedHashMap linkedHashMap = this.quantities;
        LinkedHashMap linkedHashMap2 = this.prices;
        // The task shares this listener's lists and maps, so once an add succeeds it redraws them
        // with the new content.
        ReloadTask reloadTask = new ReloadTask(totalView, list, summaryView, linkedHashMap, linkedHashMap2);
        SimpleListActivity activity = this.activity;
        List list2 = this.dishes;
        // Created per click, so ticks from an earlier dialog never carry over; the set keeps tick
        // order and drops duplicates.
        LinkedHashSet selectedDishIds = new LinkedHashSet();
        LinearLayout linearLayout = new LinearLayout(activity);
        // 1 is vertical; the padding values are raw pixels, not dp.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(36, 8, 36, 0);
        EditText addFormField = activity.addFormField(linearLayout, "换菜组名称", "", "例如：主菜任选一份");
        // The required-count field starts at 1.
        EditText addFormField2 = activity.addFormField(linearLayout, "需要选择几项", "1", "");
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            AdminDish adminDish = (AdminDish) it.next();
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(String.format("%s · ¥%.2f", Arrays.copyOf(new Object[]{adminDish.getName(), adminDish.getPrice()}, 2)));
            checkBox.setTextColor(activity.getColor(2131034949));
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(selectedDishIds, 4, adminDish));
            linearLayout.addView(checkBox);
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);

        alertDialogBuilder.setTitle("添加换菜组");
        // Wrapped in a ScrollView so a long dish list stays reachable.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(linearLayout);
        alertDialogBuilder.setView(scrollView);
        alertDialogBuilder.setNegativeButton("取消", null);
        alertDialogBuilder.setPositiveButton("添加", new SaveDialogClickListener(addFormField, selectedDishIds, activity, list, addFormField2, reloadTask));
        alertDialogBuilder.show();
    }
}
