/*
 * Records how one bridge promise settled: each settle method stores what it received, raises calls
 * and releases a one-shot latch. A test can then block in await until native code has settled the
 * promise, and read value, code or calls.
 */
package com.dorsalix;

import com.facebook.react.bridge.Promise;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Plays JS's side of one call: records how the promise settled. */
public final class RecordingPromise implements Promise {
    /**
     * Count of one, so the first settle releases await. A later settle still overwrites the fields
     * and raises calls, and tests read calls to check the promise settled exactly once.
     */
    public final CountDownLatch settled = new CountDownLatch(1);
    public volatile Object value;
    public volatile String code;
    public volatile int calls;

    @Override
    public void resolve(Object value) {
        this.value = value;
        calls++;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        this.code = code;
        calls++;
        settled.countDown();
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, throwable.getMessage(), throwable);
    }

    public RecordingPromise await() throws InterruptedException {
        // Waits at most 20 seconds; a timeout fails the test with an assertion instead of hanging
        // the run.
        if (!settled.await(20, TimeUnit.SECONDS)) throw new AssertionError("promise never settled");
        return this;
    }
}
