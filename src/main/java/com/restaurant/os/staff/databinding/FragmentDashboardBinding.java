package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of fragment_dashboard (the owner's workbench). The nine entries are in id order; the text
 * views keep the one-letter names the dashboard refresh uses, in id order: j average ticket,
 * k day/shift state, l occupied, m finished orders, n idle, o logout, p order count, q/r pending
 * orders, s/t failed prints, u revenue, v calls/ready dishes, w sync line (tap to refresh),
 * x subtitle. The text view between r and s is looked up but not kept. The workbench wires o as
 * primaryAction and w as secondaryAction.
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
    public final TextView j, k, l, m, n, o, p, q, r, s, t, u, v, w, x;
    public final TextView primaryAction;
    public final TextView secondaryAction;

    public FragmentDashboardBinding(LinearLayout root, LinearLayout tablesEntry, LinearLayout ordersEntry,
            LinearLayout seatingEntry, LinearLayout barEntry, LinearLayout staffEntry, LinearLayout printEntry,
            LinearLayout orderListEntry, LinearLayout printQueueEntry, LinearLayout stockEntry, TextView j,
            TextView k, TextView l, TextView m, TextView n, TextView o, TextView p, TextView q, TextView r,
            TextView s, TextView t, TextView u, TextView v, TextView w, TextView x) {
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
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.primaryAction = o;
        this.secondaryAction = w;
    }
}
