/*
 * Wraps Android support pools so that acquire creates an object through a Factory whenever the
 * backing pool is empty, and release runs a Resetter before handing the object back. Objects
 * implementing Poolable have their ReleaseTracker flagged on each release and cleared on each
 * acquire, so use after release can be detected. simple builds on an unsynchronized pool for
 * single-thread use, the thread-safe variants on a synchronized one, and threadSafeList pools
 * ArrayLists that are emptied on release.
 */
package util.pool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 池化 其实就是对象的缓存或对象池，用来解决重复性创建所占用的内存和CPU时间。
 */

public final class FactoryPools {
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    /**
     * One shared instance serves every element type through an unchecked cast, which holds because
     * reset never touches its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        public void reset(@NonNull Object object) {
        }
    };

    private FactoryPools() {
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simple(int size, @NonNull Factory<T> factory) {
       /*
       参数一 最大池数
       参数二 在池子从复用池中获取时创建新对象
        */
        return build(new Pools.SimplePool(size), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        return build(new Pools.SynchronizedPool(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        return build(new Pools.SynchronizedPool(size), new Factory<List<T>>() {
            @NonNull
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() {
            // Clearing on release means the next acquire always gets an empty list, whatever the
            // previous holder added.
            public void reset(@NonNull List<T> object) {
                object.clear();
            }
        });
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        return threadSafeList(DEFAULT_POOL_SIZE);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return build(pool, factory, getDefaultResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPools.FactoryPool(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> getDefaultResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public interface Poolable {
        @NonNull
        ReleaseTracker getReleaseTracker();
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        /**
         * The instance is marked released and reset before the backing pool stores it, so the pool
         * never keeps a dirty object; the result is the backing pool's answer, false when it is
         * already full and the instance is dropped.
         */
        public boolean release(@NonNull T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getReleaseTracker().setReleased(true);
            }

            this.resetter.reset((T) instance);
            return this.pool.release(instance);
        }

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Falls back to the factory only when the backing pool returns null, and logs the creation
         * only when verbose logging (level 2) is enabled for the tag.
         */
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Clearing the release flag here lets throwIfReleased pass again for the object now
            // handed out.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getReleaseTracker().setReleased(false);
            }

            return (T) result;
        }
    }

    public interface Factory<T> {
        /**
         * 创建一个该类型的新实例
         */
        T create();
    }

    public interface Resetter<T> {
        /**
         * 当实例放回池子的时候调用，恢复该实例到初始状态
         */
        void reset(@NonNull T object);
    }
}
