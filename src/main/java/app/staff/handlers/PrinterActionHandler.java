/*
 * Serves as a Function1 callback for a printer list screen, in one of two modes fixed at
 * construction. Mode 0 receives the form's field values as a list of strings, turns them into a
 * PrinterRequest, and launches a create or save action on the activity. Any other mode receives
 * the chosen option's index and either opens the edit dialog or asks to confirm deletion. invoke
 * returns Unit in both modes.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.PrinterItem;
import com.restaurant.os.staff.model.PrinterRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrinterActionHandler implements Function1 {
    public final int mode;
    public final SimpleListActivity activity;
    public final PrinterItem printerItem;

    public PrinterActionHandler(SimpleListActivity activity, PrinterItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        printerItem = item;
    }

    @Override public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                List<String> it = (List<String>) value;
                // The form list is read by fixed position: 0 and 1 go straight into the request, 2
                // is the kind, 3 the connection, 4 is passed through, 5 and 6 are numbers, 7 the
                // station and 8 a yes or no flag.
                String kind = it.get(2);

                Map<String, String> kindMap = MapsKt.mapOf(new Pair<>("厨房", "KITCHEN"), new Pair<>("厨房分单", "KITCHEN"), new Pair<>("传菜", "SERVICE"), new Pair<>("传菜单", "SERVICE"), new Pair<>("收银", "SUMMARY"), new Pair<>("前台总单", "SUMMARY"));
                // Two display names map to each printer type; a kind not in the map is upper-cased
                // with Locale.ROOT, so "bar" becomes "BAR" regardless of device locale.
                String printerType = kindMap.get(kind);
                if (printerType == null) printerType = kind.toUpperCase(Locale.ROOT);
                // A blank station field becomes null, and the station is passed only in the slot
                // that matches the type: the fourth argument for KITCHEN, the fifth for SERVICE,
                // and neither for any other type.
                String station = StringsKt.isBlank(it.get(7)) ? null : it.get(7);
                // The connection is USB only when field 3 equals USB ignoring case; anything else,
                // blank included, becomes LAN.
                boolean isLan = !StringsKt.equals(it.get(3), "USB", true);
                PrinterItem printer = printerItem;
                // Fields 5 and 6 become Integers, or null when not numeric; field 8 gives 0 only
                // when it equals the literal 否, otherwise 1; the agent id is kept from the
                // existing printer and is null when creating.
                PrinterRequest request = new PrinterRequest(it.get(0), it.get(1), printerType, printerType.equals("KITCHEN") ? station : null, printerType.equals("SERVICE") ? station : null, !isLan ? "USB" : "LAN", it.get(4), StringsKt.toIntOrNull(it.get(5)), StringsKt.toIntOrNull(it.get(6)), !Intrinsics.areEqual(it.get(8), "否") ? 1 : 0, printer != null ? printer.getAgentId() : null);
                // A null `printerItem` means create, otherwise update.
                if (printer == null) SimpleListActivity.launchAction(activity, "新增打印机", new ListActionContinuation(activity, request, null, 7));
                else SimpleListActivity.launchAction(activity, "保存打印机", new AdminRequestCoroutine(activity, printer, request, null, 6));
                break;
            }
            default: {
                int idx = ((Number) value).intValue();
                PrinterItem printer = printerItem;
                // Index 0 opens the edit dialog, and any other index asks to confirm deletion.
                // `printerItem` must be non-null in this mode.
                if (idx != 0) {
                    String name = printer.getName();
                    activity.showConfirm("删除打印机", "确定删除“" + (name == null ? "该打印机" : name) + "”吗？", new DeleteConfirmAction(activity, printer, 3));
                } else activity.showPrinterDialog(printer);
            }}return unit;
    }}
