package app.tasks;

/** One switch setting. */
public class SettingKey {
    public boolean enabled;

    public SettingKey(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The key under which the setting is stored. */
    public static final class Key {
        public static final Key INSTANCE = new Key();

        private Key() {
        }
    }
}
