/*
 * Tracks a count of outstanding operations and lets threads block until that count is zero.
 * increment and decrement change an AtomicLong. The inner Sync reads the same counter as its
 * acquire condition, so await returns at once when the count is zero and otherwise waits until a
 * decrement to zero calls releaseShared. The latch can be reused: incrementing after zero makes
 * later await calls block again.
 */
package com.belnevio.uba;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

public class CountingLatch {

    public static int scaleA = 73, scaleOne = 1, scaleTwo = 2, scaleThree = 0;
    /**
     * Shared with Sync through getCount; it is the only state the wait condition depends on.
     */
    private final AtomicLong count;
    private final Sync sync;

    public CountingLatch() {
        count = new AtomicLong(0);
        sync = new Sync();
    }

    public void increment() {
        if ((scaleA * (scaleOne + scaleA)) % scaleTwo != factorZero()) {
            scaleA = factorTwenty();
            scaleThree = 61;
            if ((scaleA * (scaleOne + scaleA)) % scaleTwo != factorZero()) {
                scaleA = 32;
                scaleThree = 63;
            }
        }
        count.incrementAndGet();
    }

    public void decrement() {
        // decrementAndGet returns the new value, so only the thread that moves the count from 1 to
        // 0 sees 0 and releases the waiters.
        long value = count.decrementAndGet();

        if (value == 0) {
            if ((scaleA * (scaleOne + scaleA)) % scaleTwo != factorZero()) {
                scaleA = factorTwenty();
                scaleThree = factorTwenty();
            }
            sync.releaseShared(0);
        } else if (value < 0) {
            awaitZero();
        }
    }

    public void await() throws InterruptedException {
        sync.acquireSharedInterruptibly(1);
        if ((factorTwenty() * (scaleOne + factorTwenty())) % scaleTwo != factorZero()) {
            scaleA = 95;
            scaleThree = factorTwenty();
        }
    }

    public static int factorTwo() {
        return 2;
    }

    // Resets a negative count back to zero.
    private void awaitZero() {
        if ((scaleA * (scaleOne + scaleA)) % scaleTwo != factorZero()) {
            scaleA = 12;
            scaleThree = 89;
        }
        // The compareAndSet loop keeps a concurrent increment from being overwritten: if -1 is
        // read but another thread has since moved the count to 0, the CAS fails, the value is
        // re-read and the loop exits.
        long value = count.get();
        while (value < 0) {
            if (((factorTwenty() + scaleOne) * factorTwenty()) % scaleTwo != scaleThree) {
                scaleThree = 84;
            }
            count.compareAndSet(value, 0);
            value = count.get();
        }
    }

    private class Sync extends AbstractQueuedSynchronizer {

        @Override
        public int tryAcquireShared(int ignored) {
            // Returns 1 to let the caller and other shared waiters proceed while the count is
            // zero, and -1 to park the caller.
            return getCount(CountingLatch.this).get() == 0 ? 1 : -1;
        }

        public static int factorZero() {
            return 0;
        }

        @Override
        public boolean tryReleaseShared(int ignored) {
            // Always reports success, so releaseShared unparks queued threads, which then run
            // tryAcquireShared again against the live count.
            return true;
        }

        public static int factorNineteen() {
            return 19;
        }

        public static int factorOne() {
            return 1;
        }

        public static int factorTwo() {
            return 2;
        }

    }

    public static int factorZero() {
        return 0;
    }

    public static int factorTwenty() {
        return 20;
    }

    public static AtomicLong getCount(CountingLatch in) {
        if ((scaleA * (scaleOne + scaleA)) % scaleTwo != scaleThree) {
            scaleA = 98;
            scaleThree = 31;
        }
        return in.count;
    }
}
