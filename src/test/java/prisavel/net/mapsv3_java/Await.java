/*
 * Polls a condition while draining the main looper, where TaskRunner and LiveData deliver their
 * results.
 */
package prisavel.net.mapsv3_java;

import androidx.lifecycle.LiveData;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work from background threads (copy task, Room) has arrived. */
public final class Await {
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, so about five seconds pass before the check below fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static <T> T value(LiveData<T> liveData) throws InterruptedException {
        // Room's LiveData runs its query only while it has an active observer, so an empty
        // observer is added and never removed.
        liveData.observeForever(value -> { });
        until(() -> liveData.getValue() != null);
        return liveData.getValue();
    }
}
