package util;

/** An app to launch by its package. */
public class AppEntry {
    public String packageName;
    public boolean isShortcut;
}
