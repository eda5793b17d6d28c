/*
 * Stand-in for the ad banner (the ad service can't be had here): its view is a plain empty view, a banner's 50dp high.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdBanner {

    public final View view;

    public AdBanner(Context context, Application app) {
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }
}
