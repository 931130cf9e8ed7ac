package app.staff.handlers;

/** The waiter screen's name for ItemAdapter: service calls (type 3) and ready items (type 1). */
public final class StaffItemAdapter extends ItemAdapter {
    public StaffItemAdapter(StaffEventLambda owner) {
        super(owner);
    }

    public StaffItemAdapter(StaffEventLambda owner, byte b) {
        super(owner, b);
    }
}
