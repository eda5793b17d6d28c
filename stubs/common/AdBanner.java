/*
 * Stand-in for the ad banner (the ad service can't be had here): its view is a plain empty view.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.view.View;

public class AdBanner {

    public final View view;

    public AdBanner(Context context, Application app) {
        view = new View(context);
    }
}
