/*
 * Fills the navigation drawer with five fixed rows: favorites, history, settings, privacy policy
 * and email support. Each row's position is stored in an index field. The adapter uses those
 * indexes to choose each row's icon, and the click listener uses the same indexes to choose the
 * action. The fields named slotOne and so on stay at -1, and since list positions are never
 * negative they match no row.
 */
package com.priverex.dict.derumt.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import support.SupportEmailer;

public class SideMenu {

    private final MyApplication app;
    private final MainActivity activity;

    ListView menuList;
    DrawerLayout drawer;
    SideMenuAdapter adapter;
    ArrayList<String> labels;

    /**
     * -1 means no row. Positions passed by ListView are 0 or greater, so a field left at -1 never
     * matches.
     */
    Integer slotOne = -1;
    Integer slotTwo = -1;
    Integer slotThree = -1;
    Integer favoritesIndex = -1;
    Integer historyIndex = -1;
    Integer slotSix = -1;
    Integer slotSeven = -1;
    Integer slotEight = -1;
    Integer settingsIndex = -1;
    Integer slotTen = -1;
    Integer slotEleven = -1;
    Integer slotTwelve = -1;
    Integer privacyIndex = -1;
    Integer emailIndex = -1;
    SupportEmailer supportEmailer = new SupportEmailer();

    public SideMenu (MainActivity currentActivity, MyApplication currentApp, DrawerLayout sideMenuDrawer, ListView sideMenulistview) {
        app = currentApp;
        drawer = sideMenuDrawer;
        menuList = sideMenulistview;
        activity = currentActivity;
        labels = new ArrayList<>();
        drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        adapter = new SideMenuAdapter(app, R.layout.side_menu_list_item, labels);
        menuList.setAdapter(adapter);

        menuList.setOnItemClickListener(new SideMenuItemClickListener());

        // Fills the labels, so the drawer shows its rows as soon as the menu exists.
        loadMenuItems();
    }

    /**
     * Resets every index, then adds labels in order. Each assigned index must equal the position
     * of the matching add, for example history is added second and gets 1.
     */
    public void loadMenuItems () {

        slotOne = -1;
        slotTwo = -1;
        slotThree = -1;
        favoritesIndex = -1;
        historyIndex = -1;
        slotSix = -1;
        slotSeven = -1;
        slotEight = -1;
        settingsIndex = -1;
        slotTen = -1;
        slotEleven = -1;
        slotTwelve = -1;
        privacyIndex = -1;
        emailIndex = -1;

        labels.clear();
        labels.add(app.getString(R.string.favorites));
        favoritesIndex = 0;
        labels.add(app.getString(R.string.history));
        historyIndex = 1;
        labels.add(app.getString(R.string.settings));
        settingsIndex = 2;
        labels.add(app.getString(R.string.privacy_policy));
        privacyIndex = 3;
        labels.add(app.getString(R.string.email_support));
        emailIndex = 4;

        // Tells the list that labels changed so it redraws with the new rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds each row from labels and the activity's theme and font size, and picks the icon by
     * comparing the position with the index fields.
     */
    public class SideMenuAdapter extends ArrayAdapter<String> {
        public SideMenuAdapter(Context context, int resource, ArrayList<String> list) {
            super(context, resource, list);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflates a new row on every call, so no convertView state carries over between rows.
            View view = inflater.inflate(R.layout.side_menu_list_item, parent, false);
            TextView title = (TextView) view.findViewById(R.id.row_rowlabel);
            title.setText(labels.get(position));
            title.setTextColor(activity.getResources().getColor(activity.themeManager.primaryTextColor));
            title.setTextSize(activity.preferences.fontSize);
            // The Integer field is unboxed for the comparison; it would throw if an index were
            // null, but every index is set to a number.
            if (position == favoritesIndex)
                title.setCompoundDrawablesWithIntrinsicBounds(activity.themeManager.whiteIcons ? R.drawable.ic_favorite_list_white_24dp : R.drawable.ic_favorite_list_black_24dp, 0, 0, 0);
            if (position == historyIndex)
                title.setCompoundDrawablesWithIntrinsicBounds(activity.themeManager.whiteIcons ? R.drawable.ic_history_white_24dp : R.drawable.ic_history_black_24dp, 0, 0, 0);
            if (position == settingsIndex)
                title.setCompoundDrawablesWithIntrinsicBounds(activity.themeManager.whiteIcons ? R.drawable.ic_settings_white_24dp : R.drawable.ic_settings_black_24dp, 0, 0, 0);
            if (position == privacyIndex)
                if (activity.themeManager.whiteIcons)
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_white_24dp, 0, 0, 0);
                else
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);
            if (position == emailIndex)
                if (activity.themeManager.whiteIcons)
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_white_24dp, 0, 0, 0);
                else
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);

            // Passed in pixels, so the gap does not scale with screen density.
            title.setCompoundDrawablePadding(16);

            return view;
        }
    }

    private class SideMenuItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // Closes the drawer before acting, so it is already closing when a new screen or app
            // opens.
            drawer.closeDrawer(menuList);

            // These are separate ifs, but the indexes are distinct, so at most one action runs per
            // click.
            if (position == favoritesIndex)
                activity.showFavorites();
            if (position == historyIndex)
                activity.showHistory();
            if (position == settingsIndex) {
                Intent settingsScreen = new Intent(app, SettingsActivity.class);
                // Opened for a result with request code 0, so the activity can react when settings
                // close.
                activity.startActivityForResult(settingsScreen, 0);
            }
            if (position == privacyIndex) {
                // Opens the privacy page in whichever app handles ACTION_VIEW for the link.
                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                openBrowser.setData(Uri.parse("http://dictionary.example/privacy-policy/"));
                activity.startActivity(openBrowser);
            }
            if (position == emailIndex) {
                supportEmailer.sendSupportEmail(activity);
            }
        }
    }

}
