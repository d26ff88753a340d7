package equalizer;

import android.content.Context;
import android.widget.RelativeLayout;

/** The player page's equalizer area. */
public class EqualizerView extends RelativeLayout {
    public EqualizerView(Context context) {
        super(context);
    }
}
