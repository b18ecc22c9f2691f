package app.state.sync;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function that hands each value to the stored Function1 and returns its result.
 */
public final class ProxyFlatMapFunction implements Function {
   public final Function1 function;

   public ProxyFlatMapFunction(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object apply(Object value) {
      return this.function.invoke(value);
   }
}
