/*
 * Holds one SettingsMap of switch settings, returned by getValues.
 */
package app.tasks;

public class Settings {
    public final SettingsMap values = new SettingsMap();

    public SettingsMap getValues() {
        return values;
    }
}
