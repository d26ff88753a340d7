package appdata;

import android.content.Context;

import apps.AppInfo;

import java.util.ArrayList;
import java.util.List;

/** The app list last stored by AppListLoader, empty until one is stored. */
public class AppDataSource {
    private static final AppDataSource instance = new AppDataSource();

    public List<AppInfo> apps = new ArrayList<>();

    public static AppDataSource getInstance() {
        return instance;
    }

    public List<AppInfo> loadApps(Context context) {
        return new ArrayList<>(apps);
    }
}
