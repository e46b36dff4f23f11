package browser.core.core.inject;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class AdContextHelper {
    private static final Map<Activity, ActivityAdHolder> holders = new WeakHashMap<>();

    // Each Activity gets its holder on first use and keeps it while it lives.
    public static ActivityAdHolder getActivityHolder(Activity activity) {
        ActivityAdHolder holder = holders.get(activity);
        if (holder == null) {
            holder = new ActivityAdHolder();
            holders.put(activity, holder);
        }
        return holder;
    }
}
