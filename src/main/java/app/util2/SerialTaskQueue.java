/*
 * Queues Task2 objects and executes them strictly one after another. enqueue attaches a task and
 * tries runNext; a task's complete call goes through finishTask, which clears busy and starts the
 * next task. A task knows its queue only while attached, so cancel and complete do nothing after
 * detachment. Nothing here is synchronized.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queued tasks one at a time; the next task starts when the running one completes.
 */
public final class SerialTaskQueue {
    /**
     * True from the moment a task is started until finishTask runs. While it is set, runNext
     * leaves pending tasks waiting.
     */
    public boolean busy;
    public final List<Task2> pending;

    public static abstract class Task2 {
        public SerialTaskQueue queue;
        public boolean started;

        public Task2() {
            this.queue = null;
            this.started = false;
        }

        /**
         * Cancel removes only a task that has not started. Once execute has begun, the task has to
         * call complete instead.
         */
        public void cancel() {
            SerialTaskQueue serialTaskQueue;
            if (!this.started && (serialTaskQueue = this.queue) != null) {
                SerialTaskQueue.removeTask(serialTaskQueue, this);
            }
        }

        public void complete() {
            SerialTaskQueue serialTaskQueue = this.queue;
            if (serialTaskQueue == null) {
                return;
            }
            SerialTaskQueue.completeTask(serialTaskQueue, this);
        }

        public abstract void execute();

        public static boolean setStarted(Task2 task2, boolean started) {
            task2.started = started;
            return started;
        }

        public static SerialTaskQueue attachQueue(Task2 task2, SerialTaskQueue serialTaskQueue) {
            task2.queue = serialTaskQueue;
            return serialTaskQueue;
        }
    }

    public SerialTaskQueue() {
        this.pending = new ArrayList();
        this.busy = false;
    }

    public static void completeTask(SerialTaskQueue serialTaskQueue, Task2 task2) {
        serialTaskQueue.finishTask(task2);
    }

    public static void removeTask(SerialTaskQueue serialTaskQueue, Task2 task2) {
        serialTaskQueue.detachTask(task2);
    }

    /**
     * Tasks are taken from the head, so they start in the order they were enqueued. busy and
     * started are set before execute, so a task that completes synchronously inside execute chains
     * straight into the next one.
     */
    public final void runNext() {
        if (!this.busy && this.pending.size() > 0) {
            Task2 task2 = this.pending.remove(0);
            this.busy = true;
            Task2.setStarted(task2, true);
            task2.execute();
        }
    }

    public final void detachTask(Task2 task2) {
        Task2.attachQueue(task2, null);
        this.pending.remove(task2);
    }

    public void enqueue(Task2 task2) {
        Task2.attachQueue(task2, this);
        this.pending.add(task2);
        runNext();
    }

    public final void finishTask(Task2 task2) {
        Task2.attachQueue(task2, null);
        Task2.setStarted(task2, false);
        this.busy = false;
        runNext();
    }
}
