package com.talrevio.ussrradio.ypylibs.task;

/**
 * A step to run once the work before it is done (an ad closed, a request answered).
 */
public interface IYPYCallback {
    /**
     * No result is passed; the callee only learns it may go on.
     */
    void onAction();
}
