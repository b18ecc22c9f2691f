/*
 * RxJava Consumer that forwards each received item, together with the wrapped Kotlin function, to
 * the static ValueNewsViewModel.accept.
 */
package app.ui.fragment;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//ResultConsumer
public final class ResultConsumer implements Consumer {
	public final Function1 function;

	public ResultConsumer(Function1 function) {
		this.function = function;
	}

	@Override
	public final void accept(Object obj) {
		ValueNewsViewModel.accept(function, obj);
	}
}
