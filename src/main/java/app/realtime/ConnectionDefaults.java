package app.realtime;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class ConnectionDefaults {
    public static final MutableSharedFlow<kotlin.Unit> defaultTimeout = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableStateFlow<Boolean> defaultFlag = StateFlowKt.MutableStateFlow(false);
    /** The connection flag under the name ReminderService uses. */
    public static final MutableStateFlow<Boolean> socketOnline = defaultFlag;

    /**
     * Static fields initialize in textual order, so both wrappers see the values above.
     */
    public static final SharedFlow<kotlin.Unit> defaultSubscriber = FlowKt.asSharedFlow(defaultTimeout);
    public static final StateFlow<Boolean> defaultCloser = FlowKt.asStateFlow(defaultFlag);
}
