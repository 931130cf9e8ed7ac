/*
 * Handles raw-material items on a SimpleListActivity. Action 0 maps a menu choice to an edit
 * dialog, a stock-in dialog, a stock-out dialog or a delete confirmation. Action 1 turns the
 * submitted material form into a MaterialRequest and starts either a create action or a save
 * action. The branch is fixed by the constructor used, and each constructor's argument order tells
 * it apart from the other.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.model.MaterialRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MaterialLambda implements Function1<Object, Object> {
    public final int action;
    public final MaterialItem material;
    public final SimpleListActivity activity;

    /**
     * Form-submit constructor, which sets action 1. The material is null when the form is for a
     * new item.
     */
    public MaterialLambda(MaterialItem material, SimpleListActivity activity) {
        this.action = 1;
        this.material = material;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    int choice = (Integer) value;
                    SimpleListActivity activity = this.activity;
                    MaterialItem materialItem = this.material;
                    // Choices 0 to 3 each open a different dialog. Any other index does nothing
                    // and just returns Unit.
                    if (choice == 0) {
                        activity.showMaterialDialog(materialItem);
                    } else if (choice == 1) {
                        // The same stock dialog serves both directions. It receives "IN" or "OUT"
                        // to say which one applies.
                        activity.showStockDialog(materialItem, "IN");
                    } else if (choice == 2) {
                        activity.showStockDialog(materialItem, "OUT");
                    } else if (choice == 3) {
                        // The confirmation text quotes the material's name, and
                        // DeleteConfirmAction with tag 4 runs only if the user confirms.
                        activity.showConfirm("删除原料", "确定删除「" + materialItem.getName() + "」吗？", new DeleteConfirmAction(activity, materialItem, 4));
                    }
                    return result;
                }
            default:
                {
                    List values = (List) value;
                    // Eight form values are read in order. Indexes 3 to 5 go through toDoubleOrNull
                    // with no fallback, unlike the refund amount.
                    MaterialRequest request = new MaterialRequest((String) values.get(0), (String) values.get(1),
                            (String) values.get(2), StringsKt.toDoubleOrNull((String) values.get(3)),
                            StringsKt.toDoubleOrNull((String) values.get(4)), StringsKt.toDoubleOrNull((String) values.get(5)),
                            (String) values.get(6), 1, (String) values.get(7));
                    MaterialItem materialItem = this.material;
                    SimpleListActivity activity = this.activity;
                    // A null material means a new item, so the create continuation with tag 5
                    // runs. Otherwise AdminRequestCoroutine with tag 4 saves the change against
                    // the existing item.
                    if (materialItem == null) {
                        SimpleListActivity.launchAction(activity, "新增原料", new ListActionContinuation(activity, request, null, 5));
                    } else {
                        SimpleListActivity.launchAction(activity, "保存原料", new AdminRequestCoroutine(activity, materialItem, request, null, 4));
                    }
                    return result;
                }
        }
    }

    /**
     * Menu constructor, which sets action 0. Its activity-first argument order is what separates
     * it from the form constructor.
     */
    public MaterialLambda(SimpleListActivity activity, MaterialItem material) {
        this.action = 0;
        this.activity = activity;
        this.material = material;
    }
}
