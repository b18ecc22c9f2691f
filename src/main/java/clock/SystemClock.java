/*
 * Clock backed by System.currentTimeMillis, handed out through a lazily created shared instance.
 */
package clock;

public class SystemClock implements Clock {
   public static SystemClock instance;

   public static SystemClock getInstance() {
      // Created on the first call and reused afterwards.
      instance = instance == null ? new SystemClock() : instance;
      return instance;
   }

   @Override
   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }

}
