/*
 * Puts a string resource, looked up through the given context, into a text view.
 */
package util;

import android.content.Context;
import android.widget.TextView;

public class StringSetter {
    public static void setText(Context context, int resId, TextView textView) {
        textView.setText(context.getString(resId));
    }
}
