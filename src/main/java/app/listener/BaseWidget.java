package app.listener;

import android.content.Context;
import android.widget.RelativeLayout;

/** A drawn item view bound to an app or folder. */
public abstract class BaseWidget extends RelativeLayout implements BadgeListener {
    public BaseWidget(Context context) {
        super(context);
        setWillNotDraw(false);
    }
}
