package app.tasks;

import java.util.HashMap;

/** The settings by key; get gives null for a key that was never set. */
public class SettingsMap extends HashMap<Object, SettingKey> {
}
