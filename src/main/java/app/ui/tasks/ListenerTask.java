package app.ui.tasks;

import com.vm.janmashtamiframes.Home;
import lib.core.base.common.api.callbacks.Listener;

public final class ListenerTask implements Runnable {
	public final Task task;
	public final Listener listener;

	public ListenerTask(Task task, Listener listener) {
		this.task = task;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (task == null) {
			// A missing task fails the run.
			throw new NullPointerException();
		}
		// the listener is expected to be the home screen's implementation
		if (((Home.HomeListener) listener) == null) {
			throw new NullPointerException();
		}
	}
}
