/*
 * RxJava Action that holds a synchroniser and key and, only when run, passes both to
 * PostLegacyStateFunction.clearLegacyStateFor.
 */
package app.state.sync;

import io.reactivex.functions.Action;

public final class RunActionWithKey implements Action {
   public final StateSynchroniser synchroniser;
   public final String key;

   public RunActionWithKey(StateSynchroniser synchroniser, String key) {
      this.synchroniser = synchroniser;
      this.key = key;
   }

   @Override
   public final void run() {
      PostLegacyStateFunction.clearLegacyStateFor(this.synchroniser, this.key);
   }
}
