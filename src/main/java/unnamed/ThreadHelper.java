/*
 * Creates a Handler on a given Looper whose messages are asynchronous when the platform allows it,
 * and falls back to an ordinary Handler otherwise. Constructing the helper also creates a fixed
 * pool of four threads from PoolThreadFactory.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class ThreadHelper extends Preconditions {
    /**
     * Volatile, so a handler stored by one thread is visible to reads on other threads.
     */
    public volatile Handler handler;
    public final Object lock = new Object();

    public ThreadHelper() {
        Executors.newFixedThreadPool(4, new PoolThreadFactory(2));
    }

    /**
     * API 28 and above delegates to PlatformUtils.createAsync. Older versions call the hidden
     * constructor with async set to true, and if that constructor is missing, inaccessible or
     * throws, a plain Handler on the same looper is returned.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return PlatformUtils.createAsync(looper);
        }
        try {
            // Hidden constructor that takes an "async" flag.
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, true});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            return new Handler(looper);
        } catch (InvocationTargetException ignored) {
            return new Handler(looper);
        }
    }
}
