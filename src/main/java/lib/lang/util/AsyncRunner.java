/*
 * Starts each job on a new plain thread with no pool or limit, and queues jobs to the main
 * thread's handler.
 */
package lib.lang.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work off the UI thread, and posts work back to it.
 */
public class AsyncRunner {
    /**
     * Bound to the main looper, so posted jobs run on the UI thread whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void launch(Runnable work) {
        new Thread(work).start();
    }

    public static void runOnUiThread(Runnable work) {
        // The job runs later, even when the caller is already on the UI thread.
        MAIN.post(work);
    }
}
