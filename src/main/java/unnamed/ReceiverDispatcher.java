/*
 * Passes each intent result on to every callback in ListenerRegistry.listeners, in that
 * collection's iteration order.
 */
package unnamed;

import android.content.Intent;

import java.util.Iterator;

/**
 * Dispatches messages to all interested listeners.
 * @see ListenerRegistry
 */
	final class ReceiverDispatcher implements IntentCallback {

		@Override
		public final void onIntentResult(Intent advIntent, ResultFlag result) {
			Iterator<IntentCallback> iterator = ListenerRegistry.listeners.iterator();

			while (iterator.hasNext()) {
				IntentCallback intentCallback = iterator.next();
				// Every callback gets the same Intent object, so changes one callback makes are
				// seen by the callbacks after it.
				intentCallback.onIntentResult(advIntent, result);
			}
		}
	}
