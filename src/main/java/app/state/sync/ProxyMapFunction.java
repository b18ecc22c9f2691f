package app.state.sync;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function that hands each value, with the stored Function1, to StateSynchroniser.toTriple.
 */
public final class ProxyMapFunction implements Function {
   public final Function1 function;

   public ProxyMapFunction(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object apply(Object value) {
      return StateSynchroniser.toTriple(this.function, value);
   }
}
