/*
 * Drives the right-hand drawer, which shows the path from the dictionary root down to the entry on
 * the current page. rebuildPath fills four parallel lists, labels, ids, hasChildren and isCurrent,
 * with the root at index 0 and the current entry last, and MenuAdapter draws from them.
 * DrawerStateListener rebuilds the path as the drawer begins to open. Clicking a row opens that
 * node or word through the activity's pagerAdapter. updateDrawerLock decides whether the drawer
 * may open at all, based on reference mode and the current page.
 */
package com.priverex.dict.derumt.free;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

// right drawer
public class SideMenu2 {

    private MyApplication app;
    private MainActivity activity;
    DrawerLayout drawer;
    ListView menuList;

    MenuAdapter adapter;

    ArrayList<String> labels;
    /**
     * Raw database ids. Structure nodes carry no 100000000 offset here, and the click listener
     * adds it back.
     */
    ArrayList<Integer> ids;
    ArrayList<Boolean> hasChildren; // items with children has arrow at the right
    ArrayList<Boolean> isCurrent; // current entry, not clickable

    public class MenuAdapter extends ArrayAdapter<String> {
        public MenuAdapter(Context context, int resource, ArrayList<String> items) {
            super(context, resource, items);
        }

        /**
         * A new row is inflated on every call, and any recycled row passed in is not reused. Text
         * color is the same in both branches below; only the background marks the current entry.
         */
        @Override
        public View getView(int position, View row, ViewGroup parent) {
            row = activity.getLayoutInflater().inflate(R.layout.side_menu_list_item, parent, false);
            TextView label = (TextView) row.findViewById(R.id.row_rowlabel);
            label.setText(labels.get(position));
            label.setTextSize(activity.preferences.fontSize);
            if (isCurrent.get(position)) {
                label.setTextColor(activity.getResources().getColor(activity.themeManager.topTextColor));
                label.setBackgroundResource(activity.themeManager.rowSelectedBackground);
            } else {
                label.setTextColor(activity.getResources().getColor(activity.themeManager.topTextColor));
                label.setBackgroundResource(activity.themeManager.listBackground2);
            }
            label.setTypeface(activity.preferences.embeddedFont ? activity.codeFont : Typeface.DEFAULT);
            if (hasChildren.get(position)) {
                // The first row gets a search icon instead of a chevron when it has children. That
                // row is the root entry whenever rebuildPath reaches the root.
                if (position == 0) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, activity.themeManager.whiteIcons ? R.drawable.ic_search_white_24dp : R.drawable.ic_search_black_24dp, 0);
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, activity.themeManager.whiteIcons ? R.drawable.ic_chevron_right_white_24dp : R.drawable.ic_chevron_right_black_24dp, 0);
                }
                label.setCompoundDrawablePadding(4);
            } else {
                label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return row;
        }
    }

    // MENU ITEM ON CLICK
    private class MenuItemClickListener implements ListView.OnItemClickListener {

        /**
         * Closes the drawer first, and does nothing more for the current entry. The first row with
         * children goes home. Other group rows open as a type 0 list, with 100000000 added back to
         * their raw id. Leaf rows open as a type 3 page. Both are placed at the pager's current
         * position.
         */
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            Integer itemId = ids.get(position);
            Boolean hasChild = hasChildren.get(position);

            drawer.closeDrawer(menuList);

            if (!isCurrent.get(position)) {
                if (hasChild) {
                    if (position == 0) {
                        activity.pagerAdapter.goHome("");
                    } else {
                        activity.pagerAdapter.addLayout(0, itemId + 100000000, labels.get(position), "", activity.pagerAdapter.currentPosition, 0);
                    }
                } else {
                    activity.pagerAdapter.addLayout(3, itemId, labels.get(position), "", activity.pagerAdapter.currentPosition, 0);
                }
            }
        }
    }

    public class DrawerStateListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerStateChanged(int state) {
            // settling while the right drawer is not open
            if ((state == DrawerLayout.STATE_SETTLING) && (!drawer.isDrawerVisible(Gravity.END))) {
                activity.rightMenu.rebuildPath();
            }
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }
    }

    public SideMenu2(MainActivity activity, MyApplication app, DrawerLayout drawer, ListView list) {
        this.app = app;
        this.drawer = drawer;
        this.menuList = list;
        this.activity = activity;
        labels = new ArrayList<>();
        ids = new ArrayList<>();
        hasChildren = new ArrayList<>();
        isCurrent = new ArrayList<>();
        this.drawer.setDrawerShadow(R.drawable.drawer_shadow_right, Gravity.END);
        // The adapter wraps labels itself, so rebuildPath must change that same list instance, not
        // replace it.
        adapter = new MenuAdapter(app, R.layout.side_menu_list_item, labels);
        this.menuList.setAdapter(adapter);
        this.menuList.setOnItemClickListener(new MenuItemClickListener());

        // setDrawerListener keeps a single listener and replaces any earlier one.
        this.drawer.setDrawerListener(new DrawerStateListener());
    }

    /**
     * Rebuilds the path for the current page id. The lists are cleared and the adapter notified
     * first, so an early return leaves an empty drawer. Ids -1 and 0 return right away. Each node
     * is added at index 0, so the path is built bottom-up and ends in root-to-current order.
     */
    public void rebuildPath() {
        Integer id = activity.pagerAdapter.getCurrentId();
        labels.clear();
        ids.clear();
        hasChildren.clear();
        isCurrent.clear();
        adapter.notifyDataSetChanged();
        if (id.equals(-1)) return;
        if (id.equals(0)) return;
        Cursor cursor;
        Integer parentId = null;
        // go back and build path
        if (id > 100000000) {
            // REFERENCE DICTIONARY
            Integer structureId = id - 100000000;
            cursor = app.database.getStructureNode(structureId);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int parentidColIndex = cursor.getColumnIndex("parentid");
            int idColIndex = cursor.getColumnIndex("_id");
            int nameColIndex = cursor.getColumnIndex("casename");
            parentId = cursor.getInt(parentidColIndex);
            labels.add(0, cursor.getString(nameColIndex));
            ids.add(0, cursor.getInt(idColIndex));
            hasChildren.add(0, true);
            isCurrent.add(0, true);
            cursor.close();
        } else {
            // STANDARD DICTIONARY
            cursor = app.database.getDictionaryEntry(id, app);
            if (cursor == null) return;
            if (!cursor.moveToFirst()) { cursor.close(); return; }
            int wordColIndex = cursor.getColumnIndex("caseword");
            int parentidColIndex = cursor.getColumnIndex("parentid");
            int idColIndex = cursor.getColumnIndex("_id");
            parentId = cursor.getInt(parentidColIndex);
            labels.add(0, cursor.getString(wordColIndex));
            ids.add(0, cursor.getInt(idColIndex));
            hasChildren.add(0, false);
            isCurrent.add(0, true);
            cursor.close();
        }
        // loop structure
        if (parentId.equals(0)) { adapter.notifyDataSetChanged(); return; }
        Integer rootId = app.database.getRootId();
        // Walks up one parent at a time until rootId. Example: word 55 has parent 7, and node 7
        // has parent 3, which equals rootId. The loop adds node 7, parentId becomes 3, the loop
        // stops, and the root is added, giving [root, node 7, word 55]. A missing node ends the
        // walk early with a partial path and no root row.
        while (!parentId.equals(rootId)) {
            cursor = app.database.getStructureNode(parentId);
            if (cursor == null) { adapter.notifyDataSetChanged(); return; }
            if (!cursor.moveToFirst()) { cursor.close(); adapter.notifyDataSetChanged(); return; }
            int nameColIndex = cursor.getColumnIndex("casename");
            int parentidColIndex = cursor.getColumnIndex("parentid");
            int idColIndex = cursor.getColumnIndex("_id");
            parentId = cursor.getInt(parentidColIndex);
            labels.add(0, cursor.getString(nameColIndex));
            ids.add(0, cursor.getInt(idColIndex));
            hasChildren.add(0, true);
            isCurrent.add(0, false);
            cursor.close();
        }
        // add root directory
        labels.add(0, activity.getString(R.string.shortname));
        ids.add(0, rootId);
        hasChildren.add(0, true);
        isCurrent.add(0, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Non-reference dictionaries always keep the drawer locked closed. On the first page it
     * unlocks only while a primary pane exists and its root layout is not GONE. On other pages,
     * search lists unlock. In dual-pane mode, favorites and history unlock only when an article
     * pane exists, and every other type stays locked. In single-pane mode only type 3 unlocks.
     */
    public void updateDrawerLock() { // Unlock or lock side menu
        if (!app.isReference) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }

        if (activity.pagerAdapter.currentPosition.equals(0)) {
            // START PAGE
            if (activity.pagerAdapter.pages.get(0).primaryPane == null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                if (activity.pagerAdapter.pages.get(0).primaryPane.rootLayout.getVisibility() == View.GONE) {
                    // Not visible
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    // Visible
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        } else {
            // other pages
            Integer pageType = activity.pagerAdapter.pages.get(activity.pagerAdapter.currentPosition).paneType;
            if (pageType.equals(0)) {
                // search list page
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else if (activity.preferences.dualPane) {
                // tablet
                if (pageType.equals(1) || pageType.equals(2)) {
                    // favorites || history
                    if (activity.pagerAdapter.pages.get(activity.pagerAdapter.currentPosition).primaryPane == null) {
                        // no article showed
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        // article present and showed
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                } else {
                    // other page types
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else if (pageType.equals(3)) {
                // mobile
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                // Single-pane favorites, history and any other non-article page stay locked.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

}
