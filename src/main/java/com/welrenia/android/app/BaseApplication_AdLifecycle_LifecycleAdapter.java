/*
 * Routes process lifecycle events to an AdLifecycle: ON_START calls onForeground, ON_STOP calls
 * onBackground and every other event is ignored. Calls flagged onAny return at once, since
 * AdLifecycle has no any-event handler. When a MethodCallsLogger is passed, each method runs only
 * if approveCall accepts its name and call type.
 */
package com.welrenia.android.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseApplication_AdLifecycle_LifecycleAdapter implements GeneratedAdapter {
    public final BaseApplication.AdLifecycle observer;

    public BaseApplication_AdLifecycle_LifecycleAdapter(BaseApplication.AdLifecycle observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                observer.onForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                observer.onBackground();
            }
            return;
        }
    }
}
