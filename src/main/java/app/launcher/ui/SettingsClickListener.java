/*
 * Hands the stored context to ViewUtils.openSettings on each click; the constructor keeps only the
 * context and drops the page builder.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.View;

import common.ViewUtils;

public class SettingsClickListener implements View.OnClickListener
{
    public final Context context;

    public SettingsClickListener(LauncherPageBuilder pageBuilder, Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        ViewUtils.openSettings(this.context);
    }
}
