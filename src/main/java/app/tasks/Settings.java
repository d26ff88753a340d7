package app.tasks;

import l6.SettingsMap;

public class Settings {
    public final SettingsMap values = new SettingsMap();

    public SettingsMap getValues() {
        return values;
    }
}
