package common;

/**
 * Storage for the encoded shortcut list, "package##title##activity//" entries.
 */
public interface PageCallbacks {
    String getIconEncodeInfo();

    void setIconEncodeInfo(String info);
}
