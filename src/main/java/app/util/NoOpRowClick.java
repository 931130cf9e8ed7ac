package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** No-op row click, used where a list gives no handler (id 2 is the only one in use). */
public final class NoOpRowClick implements Function1<Object, Unit> {
    public final int id;

    public NoOpRowClick(int id) {
        this.id = id;
    }

    @Override
    public Unit invoke(Object row) {
        return Unit.INSTANCE;
    }
}
