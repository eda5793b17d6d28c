/*
 * Shows a rate-this-app dialog once the app has been launched often enough and long enough ago,
 * counting launches in the application's SharedPreferences. checkAndPrompt runs on a launch: it
 * counts it, records the first-launch time, and opens the dialog when both thresholds are met.
 * Each of the dialog's three buttons calls one static handler that writes through the same editor.
 * A stored dontshowagain flag stops all further counting and prompting; remindLater only zeroes
 * the counter.
 */
package com.priverex.dict.derumt.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatePrompt {

    // Opens the store page and never asks again
    private static void openStoreListing(Context context,
            SharedPreferences.Editor editor, Dialog dialog, View v) {
        // Appends the running package name to the Google Play details address, so each build opens
        // its own store listing.
        String link = "https://play.google.com/store/apps/details?id=";
        link = link.concat(context.getPackageName());
        Intent launchExternalBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(launchExternalBrowser);
        // Without an editor the dialog still opens the store but nothing is remembered; commit
        // writes synchronously before the dialog is dismissed.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }

    // Never asks again
    private static void dismissForever(
            SharedPreferences.Editor editor, Dialog dialog, View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }

    // Restarts the launch count
    private static void remindLater(Dialog dialog, 
            SharedPreferences.Editor editor, View v) {
        dialog.dismiss();
        if (editor != null) {
            // Only the counter is zeroed; date_firstlaunch is kept, so once three days have passed
            // the prompt returns after 30 more counted launches.
            editor.putLong("launch_count", 0);
            editor.commit();
        }
    }

    public void checkAndPrompt(MainActivity activity, MyApplication app) {
        // Returning here, or at the dontshowagain check below, happens before anything is written,
        // so such launches never advance launch_count.
        if ( ! activity.contentHelper.canShow(activity)) {
            return;
        }
        boolean show = false;
        if (app.prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = app.prefs.edit();
        // Increment launch counter
        long launch_count = app.prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        long date_firstLaunch = app.prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no date yet, so the first counted launch records the current time; this
        // class never resets it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Wait at least n days before prompting
        if (launch_count >= 30) {
            // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. Example: a stored count of 29 becomes 30,
            // and if at least that long has passed since the first launch, show becomes true; at
            // count 29 no dialog appears whatever the time.
            long daysSinceFirstLaunch = 3L * 24L * 60L * 60L * 1000L; // 3 days
            if (System.currentTimeMillis() >= 
                    date_firstLaunch + daysSinceFirstLaunch) {
                show = true;
            }
        }
        if (show) {
            showRateDialog(activity, editor);
        }
        // apply runs right after show returns and before any button can be tapped, so the new
        // count and date are saved whether or not the dialog appears; a later tap writes again
        // through this editor.
        editor.apply();
    }

    public void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.ratethisapp);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(context);
        tv.setPadding(7,7,7,7);  // left, top, right, bottom
        tv.setText(R.string.rateifyouenjoy);
        ll.addView(tv);
        // Rate This App
        Button b1 = new Button(context);
        b1.setText(R.string.ratethisapp);
        b1.setOnClickListener(v -> openStoreListing(context, editor, dialog, v));
        ll.addView(b1);
        // No Thanks button
        Button b2 = new Button(context);
        b2.setText(R.string.nothanks);
        b2.setOnClickListener(v -> dismissForever(editor, dialog, v));
        ll.addView(b2);
        // Remind Me Later button
        Button b3 = new Button(context);
        b3.setText(R.string.remindmelater);
        b3.setOnClickListener(v -> remindLater(dialog, editor, v));
        ll.addView(b3);
        dialog.setContentView(ll);
        dialog.show();
    }
    
}
