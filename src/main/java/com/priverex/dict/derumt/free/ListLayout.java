/*
 * Holds the list view of one pane and fills the parallel items and ids lists from the database
 * according to the pane's paneType: 0 for search or reference browsing, 1 for favorites, 2 for
 * history. ListAdapter draws rows from these same lists and from selected, so every refill clears
 * them, resets selected and then calls notifyDataSetChanged. Structure groups are stored with
 * 100000000 added to their id, and clicks use that offset to choose between opening a nested list
 * and showing an article. init must run before any other method, because it creates the lists, the
 * adapter and the search bar.
 */
package com.priverex.dict.derumt.free;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

// layout_list.xml
public class ListLayout {
    private MyApplication app;
    private TabsPagerAdapter pagerAdapter;
    private MainActivity activity;
    private DualPaneFragment page;

    HeaderLayout searchBar;
    LinearLayout layout;

    public ListView listView;

    public TextView emptyText;
    public TextView appNameText;
    public LinearLayout emptyLayout;
    /**
     * Parallel to ids, index for index: items.get(i) is the label of the row whose id is
     * ids.get(i).
     */
    public ArrayList<String> items;
    public ArrayList<Integer> ids;
    ListAdapter adapter;

    public DefinitionItem reference;

    /**
     * Index of the highlighted row, or -1 for none. ListAdapter compares row positions against it.
     */
    Integer selected = -1;

    /**
     * Saves all pages on any touch of the list. Returning false leaves the event to the ListView,
     * so scrolling and clicks still work.
     */
    private boolean onTouch(View v, MotionEvent event) {
        activity.saveAllPages();
        return false;
    }

    /**
     * Marks the row, then routes by id. Offset structure ids open as a new type 0 list page. Words
     * show in this page's primary pane in dual-pane mode; otherwise they open as a new type 3
     * page. Both kinds are added relative to this page's paneId.
     */
    private void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        Log.i("EVO", "ListLayout ListItemClick position " + Integer.toString(position));
        selected = position;
        this.listView.setItemChecked(position, true);
        if (ids.get(position) > 100000000) {
            pagerAdapter.addLayout(0, ids.get(position), items.get(position), "", page.paneId, 0);
        } else {
            if (activity.preferences.dualPane) {
                page.showPrimaryPane(ids.get(position), items.get(position));
            } else {
                pagerAdapter.addLayout(3, ids.get(position), items.get(position), "", page.paneId, 0);
            }
        }
        activity.refreshAds();
    }

    private void search() {
        selected = -1;
        listView.clearChoices();
        // A search bar holding only spaces trims to an empty query.
        String searchText = searchBar.searchEdit.getText().toString().trim();
        Boolean isSuccess = false;
        Log.i("EVO", "ListLayout search " + searchText);
        // clear list
        items.clear();
        ids.clear();
        selected = -1;
        Cursor cursor;
        // SEARCH STRUCTURE
        if (app.isReference) {
            cursor = app.database.searchStructure(searchText);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isSuccess = true;
                    int nameColIndex = cursor.getColumnIndex("casename");
                    int idColIndex = cursor.getColumnIndex("_id");
                    do {
                        String group = (cursor.getString(nameColIndex));
                        Integer groupId = cursor.getInt(idColIndex) + 100000000;
                        items.add(group);
                        ids.add(groupId);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // search words
        if (app.isReference) {
            cursor = app.database.searchWords(searchText, 0, app.isReference);
        } else {
            if (app.database.wordsIndexed) {
                cursor = app.database.searchWords(searchText, searchBar.direction, app.isReference);
            } else {
                cursor = app.database.browseWords(searchText, searchBar.direction);
            }
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                isSuccess = true;
                int wordColIndex = cursor.getColumnIndex("caseword");
                int idColIndex = cursor.getColumnIndex("_id");
                do {
                    String word = cursor.getString(wordColIndex);
                    int id = cursor.getInt(idColIndex);
                    items.add(word);
                    ids.add(id);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        // isSuccess is true if either cursor returned at least one row, so the "nothing found"
        // message appears only when both are empty.
        if (isSuccess) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyText.setText(activity.getString(R.string.nothingfound));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showFavorites() {
        Log.i("EVO", "ListLayout showFavorites");
        items.clear();
        ids.clear();
        selected = -1;
        Cursor cursor = app.database.getFavorites();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                emptyLayout.setVisibility(View.GONE);
                int wordColIndex = cursor.getColumnIndex("caseword");
                // Favorites and history take their id from dict_id rather than _id, and add no
                // offset, so every row here is handled as a word on click.
                int idColIndex = cursor.getColumnIndex("dict_id");
                do {
                    String word = cursor.getString(wordColIndex);
                    int id = cursor.getInt(idColIndex);
                    items.add(word);
                    ids.add(id);
                }
                while (cursor.moveToNext());
            } else {
                emptyText.setText(activity.getString(R.string.listisempty));
                emptyLayout.setVisibility(View.VISIBLE);
            }
            cursor.close();
        } else {
            emptyText.setText(activity.getString(R.string.listisempty));
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Re-highlights the article shown in the primary pane, if any, because the refill above
        // reset the selection.
        if (page.primaryPane != null) selectItem(page.primaryPane.article.entryId);
    }

    private void showHistory() {
        Log.i("EVO", "ListLayout showHistory");
        items.clear();
        ids.clear();
        selected = -1;
        Cursor cursor = app.database.getHistory();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                emptyLayout.setVisibility(View.GONE);
                int wordColIndex = cursor.getColumnIndex("caseword");
                int idColIndex = cursor.getColumnIndex("dict_id");
                do {
                    String word = cursor.getString(wordColIndex);
                    int id = cursor.getInt(idColIndex);
                    items.add(word);
                    ids.add(id);
                }
                while (cursor.moveToNext());
            } else {
                emptyText.setText(activity.getString(R.string.listisempty));
                emptyLayout.setVisibility(View.VISIBLE);
            }
            cursor.close();
        } else {
            emptyText.setText(activity.getString(R.string.listisempty));
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (page.primaryPane != null) selectItem(page.primaryPane.article.entryId);
    }

    /**
     * Lists the children of reference: child groups first, with the offset added, then words.
     * Reads reference.entryId, so reference must be set before a type 0 page in reference mode
     * reaches here. The empty message stays hidden even when there are no children.
     */
    private void showReferenceList() {
        Log.i("EVO", "ListLayout showReferenceList id " + reference.entryId.toString());
        emptyLayout.setVisibility(View.GONE);
        items.clear();
        ids.clear();
        selected = -1;
        Cursor cursor = app.database.getStructureByParent(reference.entryId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameColIndex = cursor.getColumnIndex("casename");
                int idColIndex = cursor.getColumnIndex("_id");
                do {
                    String group = cursor.getString(nameColIndex);
                    int groupId = cursor.getInt(idColIndex);
                    items.add(group);
                    ids.add(groupId + 100000000);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor = app.database.getWordsByParent(reference.entryId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int wordColIndex = cursor.getColumnIndex("caseword");
                int idColIndex = cursor.getColumnIndex("_id");
                do {
                    String word = cursor.getString(wordColIndex);
                    int id = cursor.getInt(idColIndex);
                    items.add(word);
                    ids.add(id);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The search bar's favorites state is refreshed on every call. The list itself is reloaded
     * only on a favorites page.
     */
    public void refreshFavorites() {
        Log.i("EVOTHEME", "ListLayout favoritesRefresh");
        searchBar.refreshFavorites();
        if (page.paneType.equals(1)) showFavorites();
    }

    /**
     * Reloads only a history page, and only when that page is not the pager's current position.
     */
    public void refreshHistory() {
        Log.i("EVO", "ListLayout historyRefresh");
        if (!pagerAdapter.currentPosition.equals(page.paneId) && page.paneType.equals(2)) showHistory();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(MyApplication app, TabsPagerAdapter pagerAdapter, MainActivity activity, DualPaneFragment page) {
        this.app = app;
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
        this.page = page;
        Log.i("EVO", "ListLayout init level " + this.page.paneId.toString());
        layout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.layout_list, null, false);
        items = new ArrayList<>();
        ids = new ArrayList<>();
        listView = layout.findViewById(R.id.list_ListView);
        appNameText = layout.findViewById(R.id.list_appName);
        emptyText = layout.findViewById(R.id.list_listIsEmpty);
        emptyLayout = layout.findViewById(R.id.list_layoutListIsEmpty);
        emptyLayout.setVisibility(View.GONE);
        adapter = new ListAdapter(app, activity, this, R.layout.row, items);
        listView.setAdapter(adapter);
        // Header
        searchBar = new HeaderLayout();
        searchBar.init(pagerAdapter, activity, app, page, reference);
        // Index 0 puts the header above the list inside the inflated layout.
        layout.addView(searchBar.headerView, 0);
        this.activity.themeManager.styleListLayout(activity, this);
        setLevel();
        listView.setOnTouchListener(this::onTouch);
        listView.setOnItemClickListener(this::onItemClick);
    }

    public void restoreSearchText() {
        searchBar.restoreSearchText();
    }

    /**
     * Loads the content for this pane's type. Type 0 runs a search only when the trimmed query is
     * non-empty and paneId is 0 or 1. Otherwise it browses the reference node in reference mode,
     * or clears the list and prompts for a word. Any other paneType, such as 3, leaves the list as
     * it is.
     */
    public void setLevel() {
        Log.i("EVO", "ListLayout set on level " + page.paneId.toString());
        if (page.paneType.equals(0)) {
            if (!searchBar.searchEdit.getText().toString().trim().equals("") && page.paneId <= 1) {
                search();
            } else if (app.isReference) {
                showReferenceList();
            } else {
                items.clear();
                ids.clear();
                selected = -1;
                adapter.notifyDataSetChanged();
                // showDefaultMessage
                emptyText.setText(activity.getString(R.string.typewordtosearch));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        if (page.paneType.equals(1)) showFavorites();
        if (page.paneType.equals(2)) showHistory();
    }

    /**
     * Linear scan that highlights the first row whose id equals id. For a group, id must include
     * the 100000000 offset. When nothing matches, the previous selection stays.
     */
    public void selectItem(Integer id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(id)) {
                selected = i;
                listView.setItemChecked(i, true);
                return;
            }
        }
    }

    /**
     * The search bar is restyled first, then this layout. The adapter refresh comes last, because
     * rows take their colors from themeManager when they are drawn.
     */
    public void onThemeChanged() {
        Log.i("EVO THEME", "ListLayout themeChanged");
        searchBar.onThemeChanged();
        activity.themeManager.styleListLayout(activity, this);
        adapter.notifyDataSetChanged(); // redraw rows with the new theme
    }
}
