/*
 * Builds and drives the header bar of one dictionary page: a search box, a path label and a row of
 * icon buttons inflated from layout_header. init must run first, because it stores the adapter,
 * activity, application, page and entry that every other method reads, looks up the views, and
 * wires each click handler. bind then takes a DefinitionItem and recomputes which buttons and
 * layouts show, mostly from entry.type, the pane id, reference mode and the dual-pane preference.
 * The search direction cycles through 0, 1 and 2 and is saved to preferences, and a text watcher
 * keeps prevSearch in step with the search box on pane 0.
 */
package com.priverex.dict.derumt.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderLayout {

    EditText searchEdit;
    ImageButton clearButton, menuButton, clearFavHistButton, addToFavButton, fullScreenButton,
            speechButton, closeArticleButton;
    LinearLayout headerView, searchLayout, pathLayout, searchAndPathLayout,
    progressBarLayout, dirLayoutButton;
    TextView dir1Text, dir2Text, pathTextView;

    public DualPaneFragment page;
    private TabsPagerAdapter pagerAdapter;
    private MainActivity activity;
    private MyApplication application;

    private DefinitionItem entry;
    /**
     * Holds the favorite state read just before the last toggle in onFavoriteClick, so the
     * animation callback knows which icon to switch to.
     */
    Boolean favorite;
    /**
     * Last search text acted on by the text watcher; starts as "" in init and is compared with new
     * text so that an unchanged string does not reset the level again.
     */
    String prevSearch;
    /**
     * Set by onFavoriteClick so that the next refreshFavorites call leaves the icon alone while
     * the click's own animation sets it.
     */
    Boolean skipFavoritesRefresh;
    View shadowView;
    ImageView dirImage;
    /**
     * The chained assignment sets both flags to false when the object is built; init sets them to
     * false again.
     */
    Boolean suppressTextChange = skipFavoritesRefresh = false;

    public Integer direction = 0; //0 - both directions, 1 - first direction, 2 - second direction

    /**
     * Clears the search box; focus and the soft keyboard come back only outside reference mode.
     */
    private void onClearTextClick(View v) {
        suppressTextChange = true;
        searchEdit.setText("");
        suppressTextChange = false;
        if (!application.isReference) {
            restoreFocus();
        }
    }

    /**
     * Saves every page before swapping panes, then stores an empty article record for this pane
     * id.
     */
    private void onCloseArticleClick(View v) {
        activity.saveAllPages();
        page.swapPanes();
        application.database.saveArticle(page.paneId, 0, "", false);
    }

    /**
     * Besides saving pages, only reference mode does more, and only for entry types 3 or 0, where
     * the right drawer opens from the end edge.
     */
    private void onPathClick(View v) {
        activity.saveAllPages();
        if (application.isReference) {
            if (entry.type.equals(3) || entry.type.equals(0)) {
                activity.saveAllPages();
                activity.rightDrawer.openDrawer(Gravity.END);
            }
        }
    }

    /**
     * Passes the speech button and the current icon color to the speaker along with the word and
     * its parentId.
     */
    private void onSpeechClick(View v) {
        activity.saveAllPages();
        activity.wordSpeaker.speak(entry.caseWord, entry.parentId, speechButton, activity.themeManager.whiteIcons);
    }

    /**
     * Toggles the favorite in the database. An entryId of 0 skips the toggle, but
     * skipFavoritesRefresh is set before that check.
     */
    private void onFavoriteClick(View view) {
        activity.saveAllPages();
        skipFavoritesRefresh = true;
        Integer entryId = entry.entryId;
        if (!entryId.equals(0)) {
            // Reads the state before the change, so favorite == true means the entry is now being
            // removed.
            favorite = application.database.isFavorite(entryId);

            if (favorite.equals(true))
                application.database.removeFavorite(entryId);
            else
                application.database.addFavorite(entry);

            // Other views are only flagged for refresh here; this button's icon is swapped by the
            // animation below.
            pagerAdapter.setFavoritesRefreshRequired();
            //Animation
            addToFavButton.animate().scaleY(1.5f).scaleX(1.5f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Uses the pre-toggle state: an entry that was a favorite now shows the
                    // outline icon, and one that was not shows the filled icon.
                    if (favorite.equals(true)) {
                        if (activity.themeManager.whiteIcons)
                            addToFavButton.setImageResource(R.drawable.ic_favorite_outline_white_36dp);
                        else
                            addToFavButton.setImageResource(R.drawable.ic_favorite_outline_black_36dp);
                    }
                    else {
                        if (activity.themeManager.whiteIcons)
                            addToFavButton.setImageResource(R.drawable.ic_favorite_white_36dp);
                        else
                            addToFavButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                    }
                    // View.animate() returns the same animator each time, and its listener stays
                    // until replaced; the empty listener stops the icon-swap callback from running
                    // again when the shrink ends.
                    addToFavButton.animate().scaleY(1f).scaleX(1f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });

                }
            });
        }
    }

    /**
     * Clears all favorites, marks favorites for refresh, resets this page's secondary pane level,
     * then closes the dialog.
     */
    private void onConfirmClearFavorites(Dialog dialog, View v) {
        application.database.clearFavorites();
        pagerAdapter.setFavoritesRefreshRequired();
        page.secondaryPane.setLevel();
        dialog.dismiss();
    }

    /**
     * Static because it only needs the dialog; cancel closes it without touching the database.
     */
    private static void onCancelClearFavorites(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Same sequence as the favorites version, but for history.
     */
    private void onConfirmClearHistory(Dialog dialog, View v) {
        application.database.clearHistory();
        pagerAdapter.setHistoryRefreshRequired();
        page.secondaryPane.setLevel();
        dialog.dismiss();
    }

    private static void onCancelClearHistory(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Builds a confirmation dialog in code: type 1 asks to clear favorites and type 2 asks to
     * clear history; other types show nothing.
     */
    private void onClearFavHistClick(View v) {
        activity.saveAllPages();
        LinearLayout layout;
        TextView textView;
        Button okButton, cancelButton;
        LinearLayout.LayoutParams params;

        if (entry.type.equals(1)) {
            Dialog dialog = new Dialog(activity);
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 10 px gap around the message does not scale with
            // screen density.
            params.setMargins(10, 10, 10, 10);
            textView = new TextView(activity);
            textView.setText(R.string.clearfav);
            layout.addView(textView, params);
            okButton = new Button(activity);
            okButton.setText(R.string.ok);
            okButton.setOnClickListener(view -> onConfirmClearFavorites(dialog, view));
            layout.addView(okButton);
            cancelButton = new Button(activity);
            cancelButton.setText(R.string.cancel);
            cancelButton.setOnClickListener(view -> onCancelClearFavorites(dialog, view));
            layout.addView(cancelButton);
            dialog.setContentView(layout);
            dialog.show();
        }

        if (entry.type.equals(2)) {
            Dialog dialog = new Dialog(activity);
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            textView = new TextView(activity);
            textView.setText(R.string.clearhist);
            layout.addView(textView, params);
            okButton = new Button(activity);
            okButton.setText(R.string.ok);
            okButton.setOnClickListener(view -> onConfirmClearHistory(dialog, view));
            layout.addView(okButton);
            cancelButton = new Button(activity);
            cancelButton.setText(R.string.cancel);
            cancelButton.setOnClickListener(view -> onCancelClearHistory(dialog, view));
            layout.addView(cancelButton);
            dialog.setContentView(layout);
            dialog.show();
        }

    }

    /**
     * Cycles 1 -> 2 -> 0 -> 1; any other stored value, such as 5, also goes to 1.
     */
    private void onDirectionClick(View v) {
        if (direction == 1)
            direction = 2;
        else if (direction == 2)
            direction = 0;
        else
            direction = 1;

        SharedPreferences.Editor editor = application.prefs.edit();
        editor.putInt("dictdirection", direction);
        // apply() writes the preference in the background; init reads it back under the same
        // "dictdirection" key.
        editor.apply();
        updateDirectionUi();
        // After the direction changes, the adapter goes home with an empty query and page 0's
        // panes are swapped and its secondary level reset.
        pagerAdapter.goHome("");
        pagerAdapter.pages.get(0).swapPanes();
        pagerAdapter.pages.get(0).secondaryPane.setLevel();
    }

    /**
     * The clear button is shown only for types 1 and 2, the same two types onClearFavHistClick
     * handles.
     */
    private void updateClearFavHistVisibility(){
        if ((entry.type.equals(1)) || entry.type.equals(2))
            clearFavHistButton.setVisibility(View.VISIBLE);
        else
            clearFavHistButton.setVisibility(View.GONE);
    }

    /**
     * Outside reference mode the menu is always hidden. Inside it, types 1, 2 and 4 hide it, and
     * any other type shows it unless dual-pane is on and the type is 3. In that case it is hidden
     * only when the current page has paneType 0 and currentPosition is above 0; for example,
     * dual-pane, type 3, position 2, paneType 0 gives GONE.
     */
    private void updatePathMenuVisibility() {
        Integer type = entry.type;
        if (activity.app.isReference) {
            if (type.equals(1) || type.equals(2) || type.equals(4))
                menuButton.setVisibility(View.GONE);
            else if (!activity.preferences.dualPane || !type.equals(3))
                menuButton.setVisibility(View.VISIBLE);
            else if (!pagerAdapter.pages.get(pagerAdapter.currentPosition).paneType.equals(0) || !(pagerAdapter.currentPosition > 0))
                menuButton.setVisibility(View.VISIBLE);
            else
                menuButton.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.GONE);
        }
    }

    // Show close article icon
    private void updateCloseVisibility() {
        // All three must hold: dual-pane on, type 3 and an existing secondary pane; otherwise the
        // button is GONE.
        if (activity.preferences.dualPane && (entry.type.equals(3))
                && ((page.secondaryPane != null))) {
            closeArticleButton.setVisibility(View.VISIBLE);
        }
        else
            closeArticleButton.setVisibility(View.GONE);
    }

    // Show/hide speech icon
    private void updateSpeechVisibility() {
        // Speech shows only outside reference mode, for type 3, and when the speaker reports
        // speech for the entry's parentId.
        if (!activity.app.isReference && entry.type.equals(3)) {
            if (activity.wordSpeaker.hasSpeech(entry.parentId)) {
                speechButton.setVisibility(View.VISIBLE);
            } else {
                speechButton.setVisibility(View.GONE);
            }
        } else {
            speechButton.setVisibility(View.GONE);
        }
    }

    private void onPathMenuClick(View v) {
        if (application.isReference) {
            // Hides the keyboard through the search box's window token before opening the drawer,
            // so it does not stay over the drawer.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            activity.rightDrawer.openDrawer(Gravity.END);
        }
    }

    // Toggle full screen
    private void onFullScreenClick(View v) {
        // Pages are saved before the panes toggle.
        activity.saveAllPages();
        page.togglePanes();
    }

    /**
     * Only pane 0 at adapter position 0 gets its text back, and only when prevSearch is not empty.
     * The setText fires the watcher, but because the text equals prevSearch, the level is not
     * reset.
     */
    public void restoreSearchText() {
        if (page.paneId.equals(0) && pagerAdapter.currentPosition.equals(0)) {
            if (!prevSearch.equals("")) {
                Log.i("EVOSEARCH", "Setting search field to prev val: " + prevSearch);
                searchEdit.setText(prevSearch);
            }
        }
    }

    /**
     * Stores the entry first because every update method reads this.entry, then sets the path
     * label to the entry's caseWord on a single line.
     */
    public void bind(DefinitionItem entry) {
        this.entry = entry;
        String word = entry.caseWord;
        updateClearFavHistVisibility();
        updatePathMenuVisibility();
        updateFavoriteIcon();
        updateSpeechVisibility();
        updateFullScreenIcon();
        updatePathVisibility();
        updateCloseVisibility();
        pathTextView.setText(word);
        pathTextView.setSingleLine(true);
    }

    /**
     * Sets the search box background, hint and chevron for the direction. For 1 and 2 the hint is
     * typewordhere followed by " - " and that direction's locale string; 0 and any other value get
     * the plain hint and the both-ways icon.
     */
    public void updateDirectionUi() {
        if (direction == 1) {
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_1);
            String dirText = " - ";
            dirText = dirText.concat(activity.getString(R.string.direction1locale));
            searchEdit.setHint(activity.getString(R.string.typewordhere).concat(dirText));
            if (activity.themeManager.whiteIcons)
            dirImage.setImageResource(R.drawable.ic_chevron_right_white_36dp);
            else
                dirImage.setImageResource(R.drawable.ic_chevron_right_black_36dp);
        }
        else if (direction == 2) {
            String dirText = " - ";
            dirText = dirText.concat(activity.getString(R.string.direction2locale));
            searchEdit.setHint(activity.getString(R.string.typewordhere).concat(dirText));
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_2);
            if (activity.themeManager.whiteIcons)
            dirImage.setImageResource(R.drawable.ic_chevron_left_white_36dp);
            else
            dirImage.setImageResource(R.drawable.ic_chevron_left_black_36dp);
        }
        else {
            searchEdit.setHint(activity.getString(R.string.typewordhere));
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_both);
            if (activity.themeManager.whiteIcons)
            dirImage.setImageResource(R.drawable.ic_code_white_36dp);
            else
            dirImage.setImageResource(R.drawable.ic_code_black_36dp);
        }
    }

    /**
     * The direction button is hidden in reference mode, or when the showdirection string is not
     * "true" ignoring case ("True" counts). updateDirectionUi runs either way, so the search box
     * style always matches direction.
     */
    public void updateDirectionLayout() {
        if (application.isReference || !activity.getString(R.string.showdirection).toLowerCase().equals("true"))
            dirLayoutButton.setVisibility(View.GONE);
        else
            dirLayoutButton.setVisibility(View.VISIBLE);

        updateDirectionUi();
    }

    /**
     * Acts only while the search layout is visible; otherwise the path label is showing and there
     * is nothing to focus.
     */
    public void restoreFocus() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEdit, 0);
        }
    }

    /**
     * Restyles the header through the theme manager, then picks the favorite icon again because
     * the white or black variant depends on the theme.
     */
    public void onThemeChanged() {
        activity.themeManager.styleHeaderLayout(activity, this);
        updateFavoriteIcon();
    }

    /**
     * Only types 0 and 3 show the favorite button. The database is queried on each call, and a
     * favorite gets the filled icon while anything else gets the outline.
     */
    public void updateFavoriteIcon() {
        if ((entry.type.equals(0)) || (entry.type.equals(3))) {
                Integer entryId = entry.entryId;
                addToFavButton.setVisibility(View.VISIBLE);

                if (activity.app.database.isFavorite(entryId).equals(true)) {
                    if (activity.themeManager.whiteIcons)
                        addToFavButton.setImageResource(R.drawable.ic_favorite_white_36dp);
                    else
                        addToFavButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                } else {
                    if (activity.themeManager.whiteIcons)
                        addToFavButton.setImageResource(R.drawable.ic_favorite_outline_white_36dp);
                    else
                        addToFavButton.setImageResource(R.drawable.ic_favorite_outline_black_36dp);
                }
            }
        else {
            addToFavButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for type 3 in dual-pane mode with a secondary pane; the icon is the exit variant
     * while the second pane is visible.
     */
    public void updateFullScreenIcon() {
        if (entry.type.equals(3) && activity.preferences.dualPane) {
            if (activity.themeManager.whiteIcons) {
                if (page.secondPaneVisible)
                    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
                else
                    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_36dp);
            } else {
                if (page.secondPaneVisible)
                    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black_36dp);
                else
                fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black_36dp);
            }

            if (page.secondaryPane != null)
                fullScreenButton.setVisibility(View.VISIBLE);
            else {
                fullScreenButton.setVisibility(View.GONE);
            }
        } else {
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the button to 0 over 150 ms, swaps the icon while it is invisible, then grows it
     * back to 1 over 150 ms.
     */
    public void animateFullScreenButton() {
        fullScreenButton.animate().scaleY(0f).scaleX(0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {

                updateFullScreenIcon();
                // Pins the scale at exactly 0 before the grow animation starts from it.
                fullScreenButton.setScaleX(0f);
                fullScreenButton.setScaleY(0f);

                fullScreenButton.animate().scaleY(1f).scaleX(1f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Forces exactly 1 at the end so the button keeps its full size.
                        fullScreenButton.setScaleX(1f);
                        fullScreenButton.setScaleY(1f);
                    }
                });
            }
        });
    }

    /**
     * Exactly one of path and search is shown: the path for any pane id of 1 or more or for type
     * 3, and the search box otherwise.
     */
    public void updatePathVisibility() {
        if (page.paneId >= 1 || entry.type.equals(3)) {
            pathLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        } else {
            pathLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips only the first call after a favorite click, because the flag is cleared on every call
     * whether or not it was set.
     */
    public void refreshFavorites() {
        Log.i("EVO", "HeaderLayout favoritesRefresh");
        if (!skipFavoritesRefresh) {
            updateFavoriteIcon();
        }
        skipFavoritesRefresh = false;
    }

    /**
     * Uses the search box's token and does nothing while the search layout is hidden.
     */
    public void hideKeyboard() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Must be called once before any other method. Fields are stored first because the update
     * calls below read them.
     */
    public void init(TabsPagerAdapter pagerAdapter, MainActivity activity, MyApplication application, DualPaneFragment page, DefinitionItem entry) {
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.application = application;
        this.page = page;
        this.prevSearch = "";
        this.entry = entry;
        suppressTextChange = skipFavoritesRefresh = false;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent and not attached; the caller has to place headerView itself.
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_header, null, false);
        searchEdit = headerView.findViewById(R.id.header_searchEdit);
        searchAndPathLayout = headerView.findViewById(R.id.header_searchAndPathLayout);
        pathLayout = headerView.findViewById(R.id.header_pathLayout);
        searchLayout = headerView.findViewById(R.id.header_searchLayout);
        clearButton = headerView.findViewById(R.id.header_ClearButton);
        menuButton = headerView.findViewById(R.id.header_pathMenuButton);
        clearFavHistButton = headerView.findViewById(R.id.header_clearFavHistButton);
        addToFavButton = headerView.findViewById(R.id.header_AddToFavButton);
        speechButton = headerView.findViewById(R.id.header_SpeechButton);
        fullScreenButton = headerView.findViewById(R.id.header_FullScreenButton);
        closeArticleButton = headerView.findViewById(R.id.header_closeArticleButton);
        dirLayoutButton = headerView.findViewById(R.id.header_dirLayoutButton);
        dir1Text = headerView.findViewById(R.id.header_dir1Text);
        dir2Text = headerView.findViewById(R.id.header_dir2Text);
        dirImage = headerView.findViewById(R.id.header_dirImage);
        pathTextView = headerView.findViewById(R.id.header_pathTextView);
        shadowView = headerView.findViewById(R.id.header_shadowView);
        progressBarLayout = headerView.findViewById(R.id.header_progressBarLayout);
        // In reference mode the saved direction is not read, so direction keeps its current value,
        // 0 by default.
        if (!application.isReference) {
            direction = application.prefs.getInt("dictdirection", 0);
        }
        updateDirectionLayout();
        clearFavHistButton.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);

        // Runs after entry is stored at the top, since updateFavoriteIcon inside it reads
        // entry.type and entryId.
        onThemeChanged();
        bind(entry);

        menuButton.setOnClickListener(this::onPathMenuClick);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only pane 0 at adapter position 0 reacts. Typing "ab" after "a" resets page 0's
                // secondary level, sets prevSearch to "ab" and reselects the primary article in
                // the list; setting the same text again does nothing.
                if (page.paneId.equals(0)) {
                    String str = editable.toString();

                    Log.i("EVOSEARCH", "Edit field changed to: " + str);
                    Log.i("EVOSEARCH", "Current level: " + pagerAdapter.currentPosition.toString());
                    Log.i("EVOSEARCH", "Prev search str: " + prevSearch);

                    if (pagerAdapter.currentPosition.equals(0) && !str.equals(prevSearch)) {
                        Log.i("EVOSEARCH", "SET");
                        pagerAdapter.pages.get(0).secondaryPane.setLevel();
                        prevSearch = str;
                        Log.i("EVOSEARCH", "Prev search str now = " + prevSearch);
                        if (page.primaryPane != null) {
                            page.selectListItem(page.primaryPane.article.entryId);
                        }
                    }
                }
            }
        });

        // Click handlers are attached last, after bind has already set each button's visibility.
        fullScreenButton.setOnClickListener(this::onFullScreenClick);
        speechButton.setOnClickListener(this::onSpeechClick);
        addToFavButton.setOnClickListener(this::onFavoriteClick);
        clearFavHistButton.setOnClickListener(this::onClearFavHistClick);
        dirLayoutButton.setOnClickListener(this::onDirectionClick);
        clearButton.setOnClickListener(this::onClearTextClick);
        closeArticleButton.setOnClickListener(this::onCloseArticleClick);
        pathTextView.setOnClickListener(this::onPathClick);
    }
}
