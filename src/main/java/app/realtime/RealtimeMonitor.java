/*
 * Exposes two process-wide Kotlin flows: a stream of message ticks and a Boolean state that starts
 * false. Each is published both mutable and as a read-only view.
 */
package app.realtime;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RealtimeMonitor {
    /**
     * Replay 0 means new subscribers see only later ticks. When the one buffer slot is full, emit
     * suspends instead of dropping the tick.
     */
    public static final MutableSharedFlow<kotlin.Unit> messageEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableStateFlow<Boolean> socketOnline = StateFlowKt.MutableStateFlow(false);

    /**
     * Static fields initialize in textual order, so both wrappers see the values above.
     */
    public static final SharedFlow<kotlin.Unit> messages = FlowKt.asSharedFlow(messageEvents);
    public static final StateFlow<Boolean> online = FlowKt.asStateFlow(socketOnline);
}
