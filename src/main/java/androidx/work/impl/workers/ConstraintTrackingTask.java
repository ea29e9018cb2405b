/*
 * Runnable that, under the worker's lock, either flags the worker for retry when its constraints
 * are marked unmet or hands the given inner future to the worker's own result future, so the outer
 * result completes with it.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 *
 * 约束未满足时让 ConstraintTrackingWorker 重试，否则把内部 future 交给 ConstraintTrackingWorker 的 future
 */
public class ConstraintTrackingTask implements Runnable
{
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture future;

    public ConstraintTrackingTask(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Checking the flag and settling the result under the same lock keeps them from
        // interleaving with other code that takes mLock.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            }
            else {
                worker.mFuture.setFuture(future);
            }
        }
    }
}
