/*
 * Checks how ConstraintTrackingTask settles a ConstraintTrackingWorker's result. It gives retry
 * when the worker's constraints are flagged unmet, and otherwise the result of the delegate
 * future. The test sits in the worker's package and sets mAreConstraintsUnmet and reads mFuture
 * directly.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackingTaskTest {

    static ListenableWorker.Result run(boolean constraintsUnmet) throws Exception {
        // Every other parameter is null or 0; the empty tag list is enough for the worker to be
        // built here.
        WorkerParameters parameters = new WorkerParameters(null, null, Collections.emptyList(), null, 0, null, null, null, null, null);
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), parameters);
        worker.mAreConstraintsUnmet = constraintsUnmet;
        SettableFuture<ListenableWorker.Result> delegate = SettableFuture.create();
        // The delegate is already complete with success, so when constraints are met the task has
        // a finished result to pass on.
        delegate.set(ListenableWorker.Result.success());
        new ConstraintTrackingTask(worker, delegate).run();
        return worker.mFuture.get();
    }

    @Test
    public void retriesWhenConstraintsUnmet() throws Exception {
        assertEquals(ListenableWorker.Result.retry(), run(true));
    }

    @Test
    public void followsDelegateOtherwise() throws Exception {
        assertEquals(ListenableWorker.Result.success(), run(false));
    }
}
