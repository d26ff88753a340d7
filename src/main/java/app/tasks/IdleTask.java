package app.tasks;

/**
 * Only the first run has any effect, since class initialization happens once.
 */
public final class IdleTask implements Runnable {
    public final static IdleTask instance = new IdleTask();
    @Override
    public final void run() {
        // Reading the static field makes sure TaskHolder is initialized
        TaskHolder holder = TaskHolder.instance;
    }

}
