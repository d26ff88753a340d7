/*
 * Stores a short shortcut list in the session as one string, each entry a Base64 package name,
 * title and activity name joined by "##" and ended by "//". encodeIcons builds that string from at
 * most eight "ICON" apps, and only while the session holds none; loadShortcuts parses it back into
 * items with icons, calling encodeIcons first when nothing is stored and the shared app cache is
 * non-empty. appendIcons writes entries in the same format from the cached shortcut list into a
 * caller's builder. The rest reads range-checked numeric system properties through an
 * overflow-checked decimal parser, alongside small radix, character and settings helpers.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import common.AppCache;
import common.PageCallbacks;
import common.ViewUtils;
import app.tasks.SettingsMap;
import apps.ShortcutItem;
import apps.AppInfo;
import kotlin.ranges.IntRange;
import app.tasks.SettingKey;
import app.tasks.Settings;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ShortcutUtils {
    /**
     * Returns radix unchanged when it lies in 2..36 inclusive, the range Character.digit accepts;
     * 1 or 37 throws IllegalArgumentException naming the range.
     */
    public static final int checkRadix(int radix) {
        if (2 > radix || 36 < radix) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * True at once for identical chars; with ignoreCase it also compares the upper-cased forms and
     * then the lower-cased forms of those, so 'a' and 'A' match, while ignoreCase false keeps them
     * distinct.
     */
    public static final boolean equalsChar(char ch, char other, boolean ignoreCase) {
        return ch == other || (ignoreCase && (Character.toUpperCase(ch) == Character.toUpperCase(other) || Character.toLowerCase(Character.toUpperCase(ch)) == Character.toLowerCase(Character.toUpperCase(other))));
    }


    // Decodes the stored "packageName##title##activityName//" entries, encoding them from the app list first when none are stored
    public static List<ShortcutItem> loadShortcuts(Context context, PageCallbacks session) {

        // Stays empty when nothing is stored and the app cache is null or empty, so callers get a
        // list, never null.
        List<ShortcutItem> files = new LinkedList<>();

        String icon_encode_info = session.getIconEncodeInfo();
        if (icon_encode_info != null) {
            List<ShortcutItem> list = new LinkedList<>();
            // split drops trailing empty strings, so the "//" after the last entry adds no empty
            // piece; a title holding "##" yields more than three pieces and its entry is skipped
            // below.
            String[] infolist = icon_encode_info.split("//");
            for (String info : infolist) {
                String[] items = info.split("##");
                // Anything but exactly three pieces, or any blank piece, adds no item; an empty
                // stored string splits into one empty piece and so yields an empty list.
                if (items.length != 3) continue;
                if (items[2] == null) continue;
                if (items[2].isEmpty()) continue;
                if (items[2].trim().equals("")) continue;

                if (items[1] == null) continue;
                if (items[1].isEmpty()) continue;
                if (items[1].trim().equals("")) continue;

                if (items[0] == null) continue;
                if (items[0].isEmpty()) continue;
                if (items[0].trim().equals("")) continue;

                ShortcutItem shortcutItem = new ShortcutItem();
                // The package name is the only Base64 piece, as written by encodeIcons and
                // appendIcons; title and activity name are stored as plain text.
                shortcutItem.packageName = new String(Base64.decode(items[0], Base64.DEFAULT));
                shortcutItem.title = items[1];
                shortcutItem.activityName = items[2];
                // A cached icon keyed by component name wins; otherwise the icon is loaded from
                // the package and activity names.
                shortcutItem.icon = AppCache.iconCache != null && AppCache.iconCache.get(shortcutItem.getComponentName()) != null ?
                        AppCache.iconCache.get(shortcutItem.getComponentName()) :
                        ViewUtils.getAppIcon(context,
                                shortcutItem.packageName,
                                shortcutItem.activityName,
                                null,
                                null);


                list.add(shortcutItem);
            }
            files = list;
        } else if (AppCache.apps != null && AppCache.apps.size() > 0) {
            // Builds and saves the string, then re-reads it, so later calls take the first branch
            // instead of rebuilding; the parse below repeats the one above.
            encodeIcons(AppCache.apps, session);
            icon_encode_info = session.getIconEncodeInfo();
            files = new LinkedList<>();
            if (icon_encode_info != null) {
                List<ShortcutItem> list = new LinkedList<>();
                String[] infolist = icon_encode_info.split("//");
                for (String info : infolist) {
                    String[] items = info.split("##");
                    if (items.length != 3) continue;
                    if (items[2] == null) continue;
                    if (items[2].isEmpty()) continue;
                    if (items[2].trim().equals("")) continue;

                    if (items[1] == null) continue;
                    if (items[1].isEmpty()) continue;
                    if (items[1].trim().equals("")) continue;

                    if (items[0] == null) continue;
                    if (items[0].isEmpty()) continue;
                    if (items[0].trim().equals("")) continue;

                    ShortcutItem shortcutItem = new ShortcutItem();
                    shortcutItem.packageName = new String(Base64.decode(items[0], Base64.DEFAULT));
                    shortcutItem.title = items[1];
                    shortcutItem.activityName = items[2];
                    shortcutItem.icon = AppCache.iconCache != null && AppCache.iconCache.get(shortcutItem.getComponentName()) != null ?
                            AppCache.iconCache.get(shortcutItem.getComponentName()) :
                            ViewUtils.getAppIcon(context,
                                    shortcutItem.packageName,
                                    shortcutItem.activityName,
                                    null,
                                    null);

                    list.add(shortcutItem);
                }
                files = list;
            }
        }


        return files;
    }

    /**
     * Does nothing when the session already holds a string, even an empty one, so a stored list is
     * not replaced here. Each element must be an AppInfo with a non-null type, since each is cast
     * and its type compared without a null check.
     */
    static public void encodeIcons(List rawAppInfoList, PageCallbacks session) {

        String icon_encode_info = session.getIconEncodeInfo();
        if (icon_encode_info == null) {
            StringBuilder infos = new StringBuilder();

            // index walks the list while i counts appended entries, so skipped apps do not use up
            // the limit of 8: with ten ICON apps where the second has a blank title, apps 1 and 3
            // to 9 are written.
            for (int index = 0, i = 0; index < rawAppInfoList.size() && i < 8; index++) {
                String type = ((AppInfo) rawAppInfoList.get(index)).type;
                if (type.equals("ICON")) {
                    if (((AppInfo) rawAppInfoList.get(index)).activityName == null) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).activityName.isEmpty()) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).activityName.trim().equals("")) continue;

                    if (((AppInfo) rawAppInfoList.get(index)).title == null) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).title.isEmpty()) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).title.trim().equals("")) continue;

                    if (((AppInfo) rawAppInfoList.get(index)).packageName == null) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).packageName.isEmpty()) continue;
                    if (((AppInfo) rawAppInfoList.get(index)).packageName.trim().equals("")) continue;

                    byte[] encodePackageName = Base64.encode(((AppInfo) rawAppInfoList.get(index)).packageName.getBytes(), Base64.DEFAULT);
                    String title = (((AppInfo) rawAppInfoList.get(index)).title);
                    String activityName = (((AppInfo) rawAppInfoList.get(index)).activityName);

                    infos.append(new String(encodePackageName));
                    infos.append("##");
                    infos.append(title);
                    infos.append("##");
                    infos.append(activityName);
                    infos.append("//");
                    i++;

                }
            }

            // An empty string is saved when no app qualifies; since only null triggers building,
            // later calls will not rebuild it.
            icon_encode_info = infos.toString();
            session.setIconEncodeInfo(icon_encode_info);
        }


    }


    /**
     * Appends cached shortcuts not already in existed_component_names or exclude, and records each
     * appended name in the caller's set. Appending stops once the set holds 8 names, so a set
     * already holding 8 receives none.
     */
    static public void appendIcons(HashSet<String> existed_component_names, StringBuilder builder, HashSet<String> exclude) {

        // A null exclude becomes an empty set so the membership test below needs no null check.
        if (exclude == null)
            exclude = new HashSet<String>();

        if (AppCache.shortcuts == null)
            return;

        // The limit is re-checked each pass because the set grows as entries are appended; names
        // the caller put in the set also count toward 8.
        for (int index = 0; index < AppCache.shortcuts.size() && existed_component_names.size() < 8; index++) {
            if (existed_component_names.contains(AppCache.shortcuts.get(index).getComponentName()) ||
                    exclude.contains(AppCache.shortcuts.get(index).getComponentName()))
                continue;

            // Each shortcut needs a non-null packageName, since it is encoded before any check; a
            // blank encoded name is then skipped so every appended entry has a first piece
            // loadShortcuts accepts.
            byte[] encodePackageName = Base64.encode(AppCache.shortcuts.get(index).packageName.getBytes(), Base64.DEFAULT);
            String encodedName = new String(encodePackageName);

            if (AppCache.shortcuts.get(index).activityName == null) continue;
            if (AppCache.shortcuts.get(index).activityName.isEmpty()) continue;
            if (AppCache.shortcuts.get(index).activityName.trim().equals("")) continue;

            if (AppCache.shortcuts.get(index).title == null) continue;
            if (AppCache.shortcuts.get(index).title.isEmpty()) continue;
            if (AppCache.shortcuts.get(index).title.trim().equals("")) continue;

            if (encodedName.isEmpty()) continue;
            if (encodedName.trim().equals("")) continue;

            String title = (AppCache.shortcuts.get(index).title);
            String activityName = (AppCache.shortcuts.get(index).activityName);

            // Entries use the same format encodeIcons writes, so one string may mix entries from
            // both and still parse in loadShortcuts.
            builder.append(encodedName);
            builder.append("##");
            builder.append(title);
            builder.append("##");
            builder.append(activityName);
            builder.append("//");

            // Recording the name keeps a duplicate later in AppCache.shortcuts from being appended
            // twice and moves the set toward the limit.
            existed_component_names.add(AppCache.shortcuts.get(index).getComponentName());
        }


    }
    
    /**
     * A missing setting counts as enabled, so only a stored setting reporting disabled returns
     * false.
     */
    public static final boolean isEnabled(Settings settings) {
        SettingsMap values = settings.getValues();
        SettingKey setting = values.get(SettingKey.Key.INSTANCE);
        return (setting != null ? setting.isEnabled() : true);
    }


    /**
     * Returns defaultValue when the property is absent or unreadable. Throws IllegalStateException
     * for text that is not a decimal long or lies outside minValue..maxValue inclusive. With range
     * 1..10, "0" throws and an absent property returns defaultValue unchecked.
     */
    public static final long getSystemLong(String propertyName, long defaultValue, long minValue, long maxValue) {
        long longValue;
        String systemProperty = getSystemProperty(propertyName);
        if (systemProperty != null) {
            // parseLongOrNull returns null both for non-numeric text and for values beyond the
            // long range, and both cases reach the unrecognized-value error below.
            Long parsed = parseLongOrNull(systemProperty);
            if (parsed != null) {
                longValue = parsed.longValue();
                boolean inRange = minValue <= longValue && longValue <= maxValue;
                if (!inRange) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("System property '");
                    sb.append(propertyName);
                    sb.append("' should be in range ");
                    sb.append(minValue);
                    sb.append("..");
                    sb.append(maxValue);
                    sb.append(", but is '");
                    sb.append(longValue);
                    sb.append("'");
                    throw new IllegalStateException(sb.toString());
                }
            } else {
                // Reached for text such as "", "12a", "+", " 5" or "9223372036854775808", none of
                // which parse.
                StringBuilder sb2 = new StringBuilder();
                sb2.append("System property '");
                sb2.append(propertyName);
                sb2.append("' has unrecognized value '");
                sb2.append(systemProperty);
                sb2.append('\'');
                throw new IllegalStateException(sb2.toString());
            }
        } else {
            longValue = defaultValue;
        }
        return longValue;
    }

    // Parses a decimal long, returning null when the text is not a valid value or overflows
    private static Long parseLongOrNull(String value) {
        checkRadix(10);
        int length = value.length();
        if (length == 0) {
            return null;
        }
        char first = value.charAt(0);
        // Digits are accumulated as a negative number because the negative range reaches one
        // further; limit is the lowest allowed running value, -Long.MAX_VALUE for unsigned or "+"
        // input and Long.MIN_VALUE after "-", so "-9223372036854775808" parses while
        // "9223372036854775808" returns null.
        long limit = -Long.MAX_VALUE;
        boolean negative;
        int start;
        // Only a first char below '0' may be a sign: a lone sign or any other such char returns
        // null. A non-digit first char above '9' falls through to the loop and fails there.
        if (first < '0') {
            if (length == 1) {
                return null;
            }
            if (first == '-') {
                negative = true;
                limit = Long.MIN_VALUE;
            } else if (first == '+') {
                negative = false;
            } else {
                return null;
            }
            start = 1;
        } else {
            negative = false;
            start = 0;
        }
        // -Long.MAX_VALUE / 36, the lowest value that can still be multiplied without overflow
        long limitBeforeMul = -256204778801521550L;
        long result = 0L;
        for (int index = start; index < length; index++) {
            int digit = Character.digit(value.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            // On the first drop below the constant, limitBeforeMul becomes limit / 10, which is
            // -922337203685477580 for either sign and is the lowest value that can take *10
            // without passing limit; after that the inner test fails, so any further drop returns
            // null.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            result *= 10;
            // Checks result*10 - digit >= limit without overflow: for "9223372036854775808" the
            // last step has result -9223372036854775800 and limit + 8 = -9223372036854775799, so
            // it returns null, while a final digit 7 passes.
            if (result < limit + digit) {
                return null;
            }
            result -= digit;
        }
        // Unsigned input is negated back; its limit was -Long.MAX_VALUE, so the negation cannot
        // overflow.
        return negative ? result : -result;
    }

    /**
     * Maps both an absent property and a SecurityException from a security manager to null, which
     * getSystemLong treats as use the default.
     */
    public static final String getSystemProperty(String propertyName) {
        try {
            return System.getProperty(propertyName);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Bit 4 of mask replaces the minimum with 1 and bit 8 replaces the maximum with
     * Integer.MAX_VALUE; unused is ignored. The narrowing cast keeps the value because the range
     * check bounds it to int values.
     */
    public static int getSystemInt(String propertyName, int defaultValue, int minValue, int maxValue, int mask, Object unused) {
        // With mask 12 both bits apply: a call with range 5..10 checks 1..Integer.MAX_VALUE
        // instead.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        // defaultValue widens from int, so the value used when the property is absent also fits
        // the cast.
        return (int) getSystemLong(propertyName, defaultValue, minValue, maxValue);
    }


    /**
     * Same masking as the int overload: bit 4 sets the minimum to 1 and bit 8 sets the maximum to
     * Long.MAX_VALUE; unused is ignored.
     */
    public static long getSystemLong(String propertyName, long defaultValue, long minValue, long maxValue, int mask, Object unused) {
        // Mask 4 alone with range 0..100 checks 1..100; a property of "0" then throws.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getSystemLong(propertyName, defaultValue, minValue, maxValue);
    }
}
