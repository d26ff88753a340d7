package common;

import android.widget.RelativeLayout;

/**
 * Builds the view of one launcher page.
 */
public abstract class LayoutBuilder {
    public abstract RelativeLayout buildLayout(RelativeLayout parent);

    public RelativeLayout createPageView(RelativeLayout parent) {
        return buildLayout(parent);
    }
}
