package common;

import android.app.Activity;

/**
 * Holds no state, so one instance serves any activity.
 */
public class ContentHelper {

    // a dialog may be shown unless the activity is finishing
    public boolean canShow(Activity activity) {
        return !activity.isFinishing();
    }
}
