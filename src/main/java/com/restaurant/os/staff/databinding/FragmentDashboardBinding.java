package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of fragment_dashboard (the owner's workbench). The nine entries are in id order, then the
 * text views in id order: average ticket, day/shift state, occupied, finished orders, idle, logout,
 * order count, pending orders (two), failed prints (two), revenue, calls/ready dishes, sync line
 * (tap to refresh) and table stats. The text view between the pending orders and the pending
 * prints is looked up but not kept.
 */
public final class FragmentDashboardBinding {
    public final LinearLayout root;
    public final LinearLayout tablesEntry;
    public final LinearLayout ordersEntry;
    public final LinearLayout seatingEntry;
    public final LinearLayout barEntry;
    public final LinearLayout staffEntry;
    public final LinearLayout printEntry;
    public final LinearLayout orderListEntry;
    public final LinearLayout printQueueEntry;
    public final LinearLayout stockEntry;
    public final TextView textAvgTicket, textBusinessStatus, textBusyCount, textFinishedCount, textIdleCount, textLogout,
            textOrderCount, textPendingOrders, textPendingOrdersTotal, textPendingPrints, textPrintFailed, textRevenue,
            textStaffInfo, textSyncStatus, textTableStats;

    public FragmentDashboardBinding(LinearLayout root, LinearLayout tablesEntry, LinearLayout ordersEntry,
            LinearLayout seatingEntry, LinearLayout barEntry, LinearLayout staffEntry, LinearLayout printEntry,
            LinearLayout orderListEntry, LinearLayout printQueueEntry, LinearLayout stockEntry, TextView textAvgTicket,
            TextView textBusinessStatus, TextView textBusyCount, TextView textFinishedCount, TextView textIdleCount, TextView textLogout, TextView textOrderCount, TextView textPendingOrders, TextView textPendingOrdersTotal,
            TextView textPendingPrints, TextView textPrintFailed, TextView textRevenue, TextView textStaffInfo, TextView textSyncStatus, TextView textTableStats) {
        this.root = root;
        this.tablesEntry = tablesEntry;
        this.ordersEntry = ordersEntry;
        this.seatingEntry = seatingEntry;
        this.barEntry = barEntry;
        this.staffEntry = staffEntry;
        this.printEntry = printEntry;
        this.orderListEntry = orderListEntry;
        this.printQueueEntry = printQueueEntry;
        this.stockEntry = stockEntry;
        this.textAvgTicket = textAvgTicket;
        this.textBusinessStatus = textBusinessStatus;
        this.textBusyCount = textBusyCount;
        this.textFinishedCount = textFinishedCount;
        this.textIdleCount = textIdleCount;
        this.textLogout = textLogout;
        this.textOrderCount = textOrderCount;
        this.textPendingOrders = textPendingOrders;
        this.textPendingOrdersTotal = textPendingOrdersTotal;
        this.textPendingPrints = textPendingPrints;
        this.textPrintFailed = textPrintFailed;
        this.textRevenue = textRevenue;
        this.textStaffInfo = textStaffInfo;
        this.textSyncStatus = textSyncStatus;
        this.textTableStats = textTableStats;
    }
}
