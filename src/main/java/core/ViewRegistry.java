package core;

import android.view.View;

import apps.PackageMonitor;

import java.util.ArrayList;
import java.util.List;

/** The page 0 package monitor, and the views drawn in the theme colour. */
public class ViewRegistry {
    public PackageMonitor monitor;
    public final List<View> themedViews = new ArrayList<>();

    public void register(View view) {
        themedViews.add(view);
    }
}
