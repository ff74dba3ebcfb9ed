/*
 * Tests settings persistence. ThemeSettings writes the dark flag so that a second instance over
 * the same app reads it back. CacheSource over a FileSource reads a missing file as an empty map,
 * passes a read failure to the caller of updateData, and fails a still-queued update with its
 * scope's cancellation. run wraps runBlocking, so Java lambdas can call suspend functions by
 * passing the continuation as the last argument.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        // Blocks the test thread until the block finishes; c is the continuation passed to each
        // suspend call.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void themeWrittenThroughTheStoreIsReadByANewStoreOverTheSameFile() throws Exception {
        ThemeSettings first = new ThemeSettings(app);
        assertFalse(first.getDark().getValue());
        // join waits for the write, so the new instance reads the file after it is written.
        run((s, c) -> first.setDark(true).join(c));
        assertTrue(new ThemeSettings(app).getDark().getValue());
    }

    @Test
    public void missingFileReadsEmptyAndFailedUpdatesReachTheirCallers() throws Exception {
        File file = new File(app.getFilesDir(), "p");
        CacheSource store = new CacheSource(new FileSource(file),
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())));
        assertTrue(((Map<?, ?>) run((s, c) -> store.data(c))).isEmpty());

        // A file that can't be read fails the update at its caller before the transform runs.
        file.mkdirs();
        try {
            // The transform throws AssertionError, not FileNotFoundException, so the check below
            // also proves it never ran.
            run((s, c) -> store.updateData((d, k) -> { throw new AssertionError(); }, c));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof FileNotFoundException);
        }

        // An update still queued when the store's scope ends fails with the scope's cancellation.
        List<Runnable> tasks = new ArrayList<>();
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // The dispatcher only queues tasks in the list, so nothing runs until the loop below
        // drains it.
        CacheSource stopped = new CacheSource(new FileSource(file), CoroutineScopeKt.CoroutineScope(job.plus(ExecutorsKt.from(tasks::add))));
        Object[] result = new Object[1];
        // A hand-written continuation records the raw result, a value or a failure, in result[0].
        stopped.updateData((d, k) -> d, new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object r) {
                result[0] = r;
            }
        });
        // Cancelling before any queued task runs leaves the update pending when the scope ends.
        job.cancel(null);
        while (!tasks.isEmpty()) tasks.remove(0).run();
        try {
            // Rethrows the stored failure, which must be the scope's CancellationException.
            ResultUnwrapper.throwOnFailure(result[0]);
            fail();
        } catch (CancellationException expected) {
        }
    }
}
