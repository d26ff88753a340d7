package app.tasks;

/** The one holder of the launcher's idle tasks, made when IdleTask first runs. */
public final class TaskHolder {
    public static final TaskHolder instance = new TaskHolder();

    private TaskHolder() {
    }
}
