/*
 * Implements SchedulerProvider with RxJava's real Android and io schedulers for callers that
 * depend on the interface.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.scheduler.SchedulerProvider;

/**
 * Gives the Android main-thread scheduler and the io scheduler.
 */
public class RxSchedulerProvider implements SchedulerProvider {

   @Override
   public Scheduler mainThread() {
      // Work scheduled here runs on the Android main looper, where views may be touched.
      return AndroidSchedulers.mainThread();
   }

   @Override
   public Scheduler io() {
      // Backed by a growing cached thread pool, meant for blocking I/O rather than CPU-bound work.
      return Schedulers.io();
   }
}
