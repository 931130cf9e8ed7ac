package app.realtime;

import B.FlowWrapper;

import S1.BufferOverflow;

import T1.h_2;
import T1.l_2;

public abstract class ConnectionDefaults {
    public static final h_2 defaultTimeout = new h_2(1, BufferOverflow.SUSPEND);
    public static final l_2 defaultFlag = new l_2(false);

    /**
     * Static fields initialize in textual order, so both wrappers see the values above.
     */
    public static final FlowWrapper defaultSubscriber = new FlowWrapper(12, defaultTimeout);
    public static final FlowWrapper defaultCloser = new FlowWrapper(13, defaultFlag);
}
