package app.staff.handlers;

/** The waiter screen's name for ItemAdapter: service calls (type 3) and ready items (type 1). */
public final class OrderListAdapter extends ItemAdapter {
    public OrderListAdapter(StaffEventLambda owner) {
        super(owner);
    }

    public OrderListAdapter(StaffEventLambda owner, byte b) {
        super(owner, b);
    }
}
