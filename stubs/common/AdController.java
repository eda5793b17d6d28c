/*
 * Stand-in for the ad controller (the ad service can't be had here): loads and reloads nothing.
 */
package common;

import android.app.Activity;

public class AdController {

    public AdController(Activity activity) {
    }

    public void load() {
    }

    public void reload() {
    }
}
