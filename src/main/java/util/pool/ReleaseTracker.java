/*
 * Records whether a pooled object has been released so throwIfReleased can fail fast on use after
 * release. create picks a lightweight flag tracker, or, when ENABLED is true, one that stores an
 * exception at release time so the later failure carries the release stack as its cause.
 */
package util.pool;

import android.support.annotation.NonNull;

/**
 * 提供了一个可选的装置， 用来监听可循环利用对象，调试在释放后或在非预期地在副本中修改的 issue
 */


public abstract class ReleaseTracker {
    private static final boolean ENABLED = false;

    @NonNull
    public static ReleaseTracker create() {
        return (ENABLED
                ? new ReleaseTracker.ThrowingTracker()
                : new ReleaseTracker.FlagTracker());
    }

    /**
     * The private constructor confines subclasses to the two nested trackers.
     */
    private ReleaseTracker() { }

    abstract void setReleased(boolean newReleased);
    /**
     * 如果已被释放，将会抛出一个异常
     */
    public abstract void throwIfReleased();

    private static class FlagTracker extends ReleaseTracker {
        /**
         * volatile so a release on one thread is seen by a check on another.
         */
        private volatile boolean released;

        FlagTracker() { }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean newReleased) {
            this.released = newReleased;
        }
    }

    private static class ThrowingTracker extends ReleaseTracker {
        private volatile RuntimeException releaseException;

        ThrowingTracker() { }

        @Override
        public void throwIfReleased() {
            if (releaseException != null) {
                throw new IllegalStateException("Already released", releaseException);
            }
        }

        @Override
        void setReleased(boolean newReleased) {
            this.releaseException = newReleased ? new RuntimeException("Released") : null;
        }
    }
}
