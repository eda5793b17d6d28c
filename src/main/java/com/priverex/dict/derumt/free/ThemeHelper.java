/*
 * Maps a numeric theme choice stored in AppPrefs to a set of Android colour and drawable resource
 * ids, then applies those ids to the views of the main screen, its article, list and header panes,
 * and the settings screen. Every style method first calls applyTheme, which reloads the
 * preferences and rewrites all theme fields, so each styling pass uses the latest stored theme,
 * font size and font choice. The fields hold resource ids, not colour values. They are resolved
 * through getResources().getColor where they are used, or handed straight to
 * setBackgroundResource. Three Boolean flags choose between the white and black variants of each
 * icon drawable.
 */
package com.priverex.dict.derumt.free;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.text.AppPrefs;

/**
 * One instance can style any screen that asks. Its theme fields are shared mutable state that
 * every applyTheme call overwrites, so a style method always works with the values from its own
 * applyTheme call, not with those of an earlier call.
 */
public class ThemeHelper {

    /**
     * Supplies themeIndex, fontSize and embeddedFont. applyTheme calls load() on it before
     * reading, so callers need not reload it after the settings change.
     */
    AppPrefs prefs;
    /**
     * Unlike the other drawable ids, this one is set once per applyTheme and is the same for every
     * theme index.
     */
    int webDropShadow;
    /**
     * Main background colour id. The style methods pass it to setBackgroundResource, which accepts
     * a colour resource as a view background.
     */
    int primaryColor;
    /**
     * Darker colour id for the top bar, the ads area, both side menus and the header's search
     * area.
     */
    int primaryDarkColor;
    /**
     * Colour id handed to Window.setStatusBarColor through reflection. Each theme has its own
     * resource for it rather than reusing primaryDarkColor.
     */
    int statusBarColor;
    /**
     * The light and both accent colour ids are chosen per theme by applyTheme. They are
     * package-private, so other classes in the package can read them.
     */
    int primaryLightColor;
    int accentColor;
    int accentColor2;
    /**
     * Colour id for text that sits on the dark top areas: the header direction labels, the path
     * text and the settings header.
     */
    int topTextColor;
    /**
     * Colour id for body text: the article's locate field, and the labels, check boxes and radio
     * buttons of the settings screen.
     */
    int primaryTextColor;
    /**
     * Colour id for the list pane's empty-state text and app name.
     */
    int secondaryTextColor;
    /**
     * Colour id that is wrapped in a ColorDrawable and used for list dividers one pixel high.
     */
    int dividerColor;
    /**
     * Drawable ids for list rows. Each theme supplies its own normal, selected, alternate and
     * row-selected variants, all with the theme's prefix.
     */
    int listBackground;
    int listBackgroundSelected;
    int listBackground2;
    int rowSelectedBackground;
    /**
     * Drawable set as the background of the shadow view under the header and under the settings
     * top bar.
     */
    int dropShadow;
    /**
     * Colour id for the floating search button. It is applied only when the app is not a reference
     * build.
     */
    int floatButtonColor;
    /**
     * When true, the header and toolbar buttons get the drawables with white in their name; when
     * false, the black ones. Only theme 8 sets it to false.
     */
    Boolean whiteIcons = true;
    /**
     * Kept separate from whiteIcons so a theme can keep white toolbar icons but use black icons in
     * the article's locate bar. Themes 3, 5, 6, 8, 20 and 25 set it to false.
     */
    Boolean whiteSearchIcons = true;
    /**
     * Cleared together with whiteIcons for theme 8 alone; it is true for every other index.
     */
    Boolean whiteUi = true;
    /**
     * The last MainActivity passed to one of the MainActivity-based style methods.
     * styleSettingsActivity leaves it unchanged. It stays null until one of those methods runs.
     */
    private MainActivity activity;

    /**
     * Runs applyTheme at once so the fields hold a complete theme before any style call. prefs
     * must be non-null, because applyTheme calls load() on it straight away.
     */
    public ThemeHelper(AppPrefs prefs) {
        this.prefs = prefs;
        applyTheme();
    }

    /**
     * Colours and sizes the article's locate text field, then switches the locate and cancel icons
     * between white and black according to whiteSearchIcons. The font choice here comes from the
     * activity's preferences object, while the size comes from this helper's prefs.
     */
    public void styleArticleLayout(MainActivity activity, ArticleLayout articleLayout) {
        this.activity = activity;
        // Reloads the theme first so the colour and icon choices below match the current
        // preference, not the one read at construction.
        applyTheme();
        articleLayout.locateText.setTextColor(this.activity.getResources().getColor(primaryTextColor));
        // TextView.setTextSize(float) takes scaled pixels, so a stored fontSize of 16 gives 16sp.
        articleLayout.locateText.setTextSize(prefs.fontSize);
        // Typeface.DEFAULT is set explicitly in the else branch, so switching the embedded font
        // off undoes an earlier codeFont on the same view.
        if (this.activity.preferences.embeddedFont)
            articleLayout.locateText.setTypeface(this.activity.codeFont);
        else
            articleLayout.locateText.setTypeface(Typeface.DEFAULT);
        // Tests whiteSearchIcons, not whiteIcons. For theme 3 the toolbar icons stay white while
        // these two icons become black.
        if (whiteSearchIcons) {
            articleLayout.cancelLocateButton.setImageResource(R.drawable.ic_cancel_white_36dp);
            articleLayout.locateButton.setImageResource(R.drawable.ic_search_white_36dp);
        } else {
            articleLayout.cancelLocateButton.setImageResource(R.drawable.ic_cancel_black_36dp);
            articleLayout.locateButton.setImageResource(R.drawable.ic_search_black_36dp);
        }
    }

    /**
     * Styles a list pane's dividers, empty-state text and app name. The app name is drawn 2sp
     * larger than the base font: with fontSize 16, the empty text is 16sp and the app name 18sp.
     */
    public void styleListLayout(MainActivity activity, ListLayout listLayout) {
        this.activity = activity;
        applyTheme();
        // getColor turns the resource id into an ARGB value. A new ColorDrawable is made on each
        // call.
        ColorDrawable dividerColorDrawable = new ColorDrawable(activity.getResources().getColor(dividerColor));
        listLayout.listView.setDivider(dividerColorDrawable);
        // ListView.setDivider replaces the divider height with the drawable's intrinsic height,
        // which a ColorDrawable does not have, so the one-pixel height must be set after
        // setDivider.
        listLayout.listView.setDividerHeight(1);
        listLayout.emptyText.setTextColor(activity.getResources().getColor(secondaryTextColor));
        listLayout.emptyText.setTextSize(prefs.fontSize);
        listLayout.appNameText.setTextColor(activity.getResources().getColor(secondaryTextColor));
        listLayout.appNameText.setTextSize(prefs.fontSize + 2);
    }

    /**
     * Styles the search bar and path header: text sizes, colours, background, shadow, typefaces
     * and the icons of six buttons. The path text is 2sp below the base size, so fontSize 16 gives
     * a 14sp path and a 16sp search field.
     */
    public void styleHeaderLayout(MainActivity activity, HeaderLayout headerLayout) {
        this.activity = activity;
        applyTheme();
        headerLayout.pathTextView.setTextSize(prefs.fontSize - 2);
        // The colour id for the path text is read from activity.themeManager and resolved through
        // activity.app, not taken from this helper's own field, so that object's topTextColor must
        // already be set.
        headerLayout.pathTextView.setTextColor(activity.app.getResources().getColor(activity.themeManager.topTextColor));
        headerLayout.dir1Text.setTextColor(activity.getResources().getColor(topTextColor));
        headerLayout.dir2Text.setTextColor(activity.getResources().getColor(topTextColor));
        // Runs after both direction labels are coloured, so this method does not overwrite
        // anything it sets on those labels.
        headerLayout.updateDirectionUi();
        headerLayout.searchEdit.setTextSize(prefs.fontSize);
        // Background resources take the colour id directly, with no getColor lookup.
        headerLayout.searchAndPathLayout.setBackgroundResource(primaryDarkColor);
        headerLayout.shadowView.setBackgroundResource(dropShadow);
        // Reads prefs.embeddedFont, which applyTheme has just reloaded. The else branch restores
        // Typeface.DEFAULT, so turning the option off takes effect on both the search field and
        // the path text.
        if (prefs.embeddedFont) {
            headerLayout.searchEdit.setTypeface(this.activity.codeFont);
            headerLayout.pathTextView.setTypeface(this.activity.codeFont);
        } else {
            headerLayout.searchEdit.setTypeface(Typeface.DEFAULT);
            headerLayout.pathTextView.setTypeface(Typeface.DEFAULT);
        }
        if (whiteIcons) {
            headerLayout.clearButton.setImageResource(R.drawable.ic_backspace_white_36dp);
            headerLayout.menuButton.setImageResource(R.drawable.ic_folder_tree_white_36dp);
            headerLayout.clearFavHistButton.setImageResource(R.drawable.ic_highlight_remove_white_36dp);
            headerLayout.speechButton.setImageResource(R.drawable.ic_volume_up_white_36dp);
            headerLayout.closeArticleButton.setImageResource(R.drawable.ic_clear_white_24dp);
            // The full-screen button shows the exit variant while the second pane is visible and
            // the enter variant otherwise. The black branch repeats the same test.
            if (headerLayout.page.secondPaneVisible)
                headerLayout.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
            else
                headerLayout.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_36dp);
        } else {
            headerLayout.clearButton.setImageResource(R.drawable.ic_backspace_black_36dp);
            headerLayout.menuButton.setImageResource(R.drawable.ic_folder_tree_black_36dp);
            headerLayout.clearFavHistButton.setImageResource(R.drawable.ic_highlight_remove_black_36dp);
            headerLayout.speechButton.setImageResource(R.drawable.ic_volume_up_black_36dp);
            headerLayout.closeArticleButton.setImageResource(R.drawable.ic_clear_black_24dp);
            if (headerLayout.page.secondPaneVisible)
                headerLayout.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black_36dp);
            else
                headerLayout.fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black_36dp);
        }
    }

    /**
     * Themes the main window: status bar colour, backgrounds of the pager, outer and top layouts,
     * both side menus, the search button and the four toolbar icons. The activity is stored first
     * because every later step goes through this.activity.
     */
    public void styleMainActivity(MainActivity activity) {
        this.activity = activity;
        applyTheme();
        Window window = this.activity.getWindow();
        // A status bar colour takes effect only when the window draws its own system bar
        // backgrounds and the translucent status flag is off, so both flags are set before the
        // colour is applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Called reflectively; platforms without setStatusBarColor are silently skipped
        try {
            // The empty catch covers any failure of either the lookup or the invoke. Only the
            // status bar colour is lost in that case, and all of the layout styling below still
            // runs.
            Method method = window.getClass().getMethod("setStatusBarColor", new Class[]{int.class});
            method.invoke(window, new Object[]{this.activity.getResources().getColor(statusBarColor)});
        } catch (Exception ex) {
        }
        // A single ColorDrawable is shared as the divider of both side menus.
        ColorDrawable dividerColorDrawable = new ColorDrawable(this.activity.getResources().getColor(dividerColor));
        this.activity.pagerContainer.setBackgroundResource(primaryColor);
        this.activity.motherLayout.setBackgroundResource(primaryColor);
        this.activity.topLayout.setBackgroundResource(primaryDarkColor);
        this.activity.adsLayout.setBackgroundResource(primaryDarkColor);
        this.activity.rightMenuList.setBackgroundResource(primaryDarkColor);
        this.activity.rightMenuList.setDivider(dividerColorDrawable);
        // The height is set after setDivider for the same reason as in styleListLayout, once for
        // each menu.
        this.activity.rightMenuList.setDividerHeight(1);
        this.activity.leftMenuList.setBackgroundResource(primaryDarkColor);
        this.activity.leftMenuList.setDivider(dividerColorDrawable);
        this.activity.leftMenuList.setDividerHeight(1);
        // Reference builds skip the floating search button, so its colour is left as it was.
        if (!activity.app.isReference)
            activity.searchButton.setFloatingActionButtonColor(activity.getResources().getColor(floatButtonColor));
        // Only the four toolbar buttons change icon colour here; the header's own buttons are
        // handled in styleHeaderLayout.
        if (whiteIcons) {
            this.activity.homeButton.setImageResource(R.drawable.ic_home_white_36dp);
            this.activity.backButton.setImageResource(R.drawable.ic_arrow_back_white_36dp);
            this.activity.forwardButton.setImageResource(R.drawable.ic_arrow_forward_white_36dp);
            this.activity.menuButton.setImageResource(R.drawable.ic_menu_white_36dp);
        } else {
            this.activity.homeButton.setImageResource(R.drawable.ic_home_black_36dp);
            this.activity.backButton.setImageResource(R.drawable.ic_arrow_back_black_36dp);
            this.activity.forwardButton.setImageResource(R.drawable.ic_arrow_forward_black_36dp);
            this.activity.menuButton.setImageResource(R.drawable.ic_menu_black_36dp);
        }
    }

    /**
     * Uses the same window flags and reflective status bar call as styleMainActivity, then colours
     * the settings labels and controls with primaryTextColor and the header with topTextColor. It
     * does not store the activity in the field, so this.activity still refers to the last
     * MainActivity styled.
     */
    public void styleSettingsActivity(SettingsActivity activity) {
        applyTheme();
        Window window = activity.getWindow();
        // As in styleMainActivity, the window flags must be in place before the colour is set, or
        // the status bar keeps its old look.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Called reflectively; platforms without setStatusBarColor are silently skipped
        try {
            Method method = window.getClass().getMethod("setStatusBarColor", new Class[]{int.class});
            method.invoke(window, new Object[]{activity.getResources().getColor(statusBarColor)});
        } catch (Exception ex) {
        }
        // The same id is resolved again for each view. The text colour covers the sample text,
        // three titles, the widget direction label, two check boxes and three radio buttons.
        activity.fontSizeSampleTextView.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.headerTextView.setTextColor(activity.getResources().getColor(topTextColor));
        activity.fontSizeTitleTextView.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.themeTitleTextView.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.embFontCheckBox.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.articleNearListCheckBox.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.widgetDirTextView.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.bothRadioButton.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.direction1RadioButton.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.direction2RadioButton.setTextColor(activity.getResources().getColor(primaryTextColor));
        activity.topLayout.setBackgroundResource(primaryDarkColor);
        activity.motherLayout.setBackgroundResource(primaryColor);
        // The shadow below the settings top bar uses the theme's drop shadow, the same drawable
        // styleHeaderLayout uses for the header.
        activity.shadowView.setBackgroundResource(dropShadow);
        // The settings screen has no menu button here, so only three icons switch between white
        // and black.
        if (whiteIcons) {
            activity.homeButton.setImageResource(R.drawable.ic_home_white_36dp);
            activity.backButton.setImageResource(R.drawable.ic_arrow_back_white_36dp);
            activity.forwardButton.setImageResource(R.drawable.ic_arrow_forward_white_36dp);
        } else {
            activity.homeButton.setImageResource(R.drawable.ic_home_black_36dp);
            activity.backButton.setImageResource(R.drawable.ic_arrow_back_black_36dp);
            activity.forwardButton.setImageResource(R.drawable.ic_arrow_forward_black_36dp);
        }
    }

    // Reloads the preferences and picks the colour and drawable resources of the selected theme
    public void applyTheme() {
        // load() runs on every call, so a theme or font change saved elsewhere is picked up by the
        // next style method without recreating this helper.
        prefs.load();
        // The values below are the darkblue defaults. They stay in force for themeIndex 0 and for
        // any index outside 1 to 25, such as 26 or -1, because no branch matches those values.
        webDropShadow = R.drawable.web_drop_shadow;
        primaryColor = R.color.darkblue_primary;
        primaryDarkColor = R.color.darkblue_primary_dark;
        statusBarColor = R.color.darkblue_primary_dark_status_bar;
        primaryLightColor = R.color.darkblue_primary_light;
        secondaryTextColor = R.color.darkblue_secondary_text;
        dividerColor = R.color.darkblue_divider;
        accentColor = R.color.darkblue_accent;
        accentColor2 = R.color.darkblue_accent_2;
        primaryTextColor = R.color.darkblue_primary_text;
        topTextColor = R.color.darkblue_top_text;
        listBackground = R.drawable.list_bg_darkblue;
        listBackgroundSelected = R.drawable.list_bg_darkblue_sel;
        listBackground2 = R.drawable.list_bg_darkblue_2;
        rowSelectedBackground = R.drawable.row_sel_bg_darkblue;
        dropShadow = R.drawable.drop_shadow_darkblue;
        floatButtonColor = R.color.darkblue_float_button;
        // The flags are reset on every call. Without this, after theme 8 had cleared them, a
        // switch to any other theme would keep the black icons.
        whiteIcons = true;
        whiteSearchIcons = true;
        whiteUi = true;
        // The branches are separate ifs, not else-if, but each tests a different value, so at most
        // one runs. The matching branch overrides the defaults field by field; webDropShadow, and
        // any flag it does not name, keep their defaults.
        if (prefs.themeIndex == 1) {
            primaryColor = R.color.black_primary;
            primaryDarkColor = R.color.black_primary_dark;
            statusBarColor = R.color.black_primary_dark_status_bar;
            primaryLightColor = R.color.black_primary_light;
            secondaryTextColor = R.color.black_secondary_text;
            dividerColor = R.color.black_divider;
            accentColor = R.color.black_accent;
            accentColor2 = R.color.black_accent_2;
            primaryTextColor = R.color.black_primary_text;
            topTextColor = R.color.black_top_text;
            listBackground = R.drawable.list_bg_black;
            listBackgroundSelected = R.drawable.list_bg_black_sel;
            listBackground2 = R.drawable.list_bg_black_2;
            rowSelectedBackground = R.drawable.row_sel_bg_black;
            dropShadow = R.drawable.drop_shadow_black;
            floatButtonColor = R.color.black_float_button;
        }
        // Index 2 assigns exactly the default darkblue ids again, so themes 0 and 2 look the same.
        if (prefs.themeIndex == 2) {
            primaryColor = R.color.darkblue_primary;
            primaryDarkColor = R.color.darkblue_primary_dark;
            statusBarColor = R.color.darkblue_primary_dark_status_bar;
            primaryLightColor = R.color.darkblue_primary_light;
            secondaryTextColor = R.color.darkblue_secondary_text;
            dividerColor = R.color.darkblue_divider;
            accentColor = R.color.darkblue_accent;
            accentColor2 = R.color.darkblue_accent_2;
            primaryTextColor = R.color.darkblue_primary_text;
            topTextColor = R.color.darkblue_top_text;
            listBackground = R.drawable.list_bg_darkblue;
            listBackgroundSelected = R.drawable.list_bg_darkblue_sel;
            listBackground2 = R.drawable.list_bg_darkblue_2;
            rowSelectedBackground = R.drawable.row_sel_bg_darkblue;
            dropShadow = R.drawable.drop_shadow_darkblue;
            floatButtonColor = R.color.darkblue_float_button;
        }
        // The first theme that clears whiteSearchIcons: its toolbar and header icons stay white,
        // while the locate bar icons turn black.
        if (prefs.themeIndex == 3) {
            primaryColor = R.color.oldgreen_primary;
            primaryDarkColor = R.color.oldgreen_primary_dark;
            statusBarColor = R.color.oldgreen_primary_dark_status_bar;
            primaryLightColor = R.color.oldgreen_primary_light;
            secondaryTextColor = R.color.oldgreen_secondary_text;
            dividerColor = R.color.oldgreen_divider;
            accentColor = R.color.oldgreen_accent;
            accentColor2 = R.color.oldgreen_accent_2;
            primaryTextColor = R.color.oldgreen_primary_text;
            topTextColor = R.color.oldgreen_top_text;
            listBackground = R.drawable.list_bg_oldgreen;
            listBackgroundSelected = R.drawable.list_bg_oldgreen_sel;
            listBackground2 = R.drawable.list_bg_oldgreen_2;
            rowSelectedBackground = R.drawable.row_sel_bg_oldgreen;
            dropShadow = R.drawable.drop_shadow_oldgreen;
            floatButtonColor = R.color.oldgreen_float_button;
            whiteSearchIcons = false;
        }
        // Like most branches, theme 4 changes only resource ids and leaves all three flags true.
        if (prefs.themeIndex == 4) {
            primaryColor = R.color.grey_primary;
            primaryDarkColor = R.color.grey_primary_dark;
            statusBarColor = R.color.grey_primary_dark_status_bar;
            primaryLightColor = R.color.grey_primary_light;
            secondaryTextColor = R.color.grey_secondary_text;
            dividerColor = R.color.grey_divider;
            accentColor = R.color.grey_accent;
            accentColor2 = R.color.grey_accent_2;
            primaryTextColor = R.color.grey_primary_text;
            topTextColor = R.color.grey_top_text;
            listBackground = R.drawable.list_bg_grey;
            listBackgroundSelected = R.drawable.list_bg_grey_sel;
            listBackground2 = R.drawable.list_bg_grey_2;
            rowSelectedBackground = R.drawable.row_sel_bg_grey;
            dropShadow = R.drawable.drop_shadow_grey;
            floatButtonColor = R.color.grey_float_button;
        }
        // Themes 5 and 6 each clear whiteSearchIcons, as theme 3 does, and keep whiteIcons and
        // whiteUi true.
        if (prefs.themeIndex == 5) {
            primaryColor = R.color.oldorange_primary;
            primaryDarkColor = R.color.oldorange_primary_dark;
            statusBarColor = R.color.oldorange_primary_dark_status_bar;
            primaryLightColor = R.color.oldorange_primary_light;
            secondaryTextColor = R.color.oldorange_secondary_text;
            dividerColor = R.color.oldorange_divider;
            accentColor = R.color.oldorange_accent;
            accentColor2 = R.color.oldorange_accent_2;
            primaryTextColor = R.color.oldorange_primary_text;
            topTextColor = R.color.oldorange_top_text;
            listBackground = R.drawable.list_bg_oldorange;
            listBackgroundSelected = R.drawable.list_bg_oldorange_sel;
            listBackground2 = R.drawable.list_bg_oldorange_2;
            rowSelectedBackground = R.drawable.row_sel_bg_oldorange;
            dropShadow = R.drawable.drop_shadow_oldorange;
            floatButtonColor = R.color.oldorange_float_button;
            whiteSearchIcons = false;
        }
        if (prefs.themeIndex == 6) {
            primaryColor = R.color.oldpink_primary;
            primaryDarkColor = R.color.oldpink_primary_dark;
            statusBarColor = R.color.oldpink_primary_dark_status_bar;
            primaryLightColor = R.color.oldpink_primary_light;
            secondaryTextColor = R.color.oldpink_secondary_text;
            dividerColor = R.color.oldpink_divider;
            accentColor = R.color.oldpink_accent;
            accentColor2 = R.color.oldpink_accent_2;
            primaryTextColor = R.color.oldpink_primary_text;
            topTextColor = R.color.oldpink_top_text;
            listBackground = R.drawable.list_bg_oldpink;
            listBackgroundSelected = R.drawable.list_bg_oldpink_sel;
            listBackground2 = R.drawable.list_bg_oldpink_2;
            rowSelectedBackground = R.drawable.row_sel_bg_oldpink;
            dropShadow = R.drawable.drop_shadow_oldpink;
            floatButtonColor = R.color.oldpink_float_button;
            whiteSearchIcons = false;
        }
        if (prefs.themeIndex == 7) {
            primaryColor = R.color.darkpurple_primary;
            primaryDarkColor = R.color.darkpurple_primary_dark;
            statusBarColor = R.color.darkpurple_primary_dark_status_bar;
            primaryLightColor = R.color.darkpurple_primary_light;
            secondaryTextColor = R.color.darkpurple_secondary_text;
            dividerColor = R.color.darkpurple_divider;
            accentColor = R.color.darkpurple_accent;
            accentColor2 = R.color.darkpurple_accent_2;
            primaryTextColor = R.color.darkpurple_primary_text;
            topTextColor = R.color.darkpurple_top_text;
            listBackground = R.drawable.list_bg_darkpurple;
            listBackgroundSelected = R.drawable.list_bg_darkpurple_sel;
            listBackground2 = R.drawable.list_bg_darkpurple_2;
            rowSelectedBackground = R.drawable.row_sel_bg_darkpurple;
            dropShadow = R.drawable.drop_shadow_darkpurple;
            floatButtonColor = R.color.darkpurple_float_button;
        }
        // Theme 8 is the only branch that clears whiteIcons and whiteUi, so it is the one theme
        // where the header and toolbar icons turn black too.
        if (prefs.themeIndex == 8) {
            primaryColor = R.color.white_primary;
            primaryDarkColor = R.color.white_primary_dark;
            statusBarColor = R.color.white_primary_dark_status_bar;
            primaryLightColor = R.color.white_primary_light;
            secondaryTextColor = R.color.white_secondary_text;
            dividerColor = R.color.white_divider;
            accentColor = R.color.white_accent;
            accentColor2 = R.color.white_accent_2;
            primaryTextColor = R.color.white_primary_text;
            topTextColor = R.color.white_top_text;
            listBackground = R.drawable.list_bg_white;
            listBackgroundSelected = R.drawable.list_bg_white_sel;
            listBackground2 = R.drawable.list_bg_white_2;
            rowSelectedBackground = R.drawable.row_sel_bg_white;
            dropShadow = R.drawable.drop_shadow_white;
            floatButtonColor = R.color.white_float_button;
            whiteIcons = false;
            whiteSearchIcons = false;
            whiteUi = false;
        }
        // Branches 9 to 19 follow one pattern: each takes ids with its own prefix and leaves all
        // three flags true.
        if (prefs.themeIndex == 9) {
            primaryColor = R.color.amber_primary;
            primaryDarkColor = R.color.amber_primary_dark;
            statusBarColor = R.color.amber_primary_dark_status_bar;
            primaryLightColor = R.color.amber_primary_light;
            secondaryTextColor = R.color.amber_secondary_text;
            dividerColor = R.color.amber_divider;
            accentColor = R.color.amber_accent;
            accentColor2 = R.color.amber_accent_2;
            primaryTextColor = R.color.amber_primary_text;
            topTextColor = R.color.amber_top_text;
            listBackground = R.drawable.list_bg_amber;
            listBackgroundSelected = R.drawable.list_bg_amber_sel;
            listBackground2 = R.drawable.list_bg_amber_2;
            rowSelectedBackground = R.drawable.row_sel_bg_amber;
            dropShadow = R.drawable.drop_shadow_amber;
            floatButtonColor = R.color.amber_float_button;
        }
        if (prefs.themeIndex == 10) {
            primaryColor = R.color.blue_primary;
            primaryDarkColor = R.color.blue_primary_dark;
            statusBarColor = R.color.blue_primary_dark_status_bar;
            primaryLightColor = R.color.blue_primary_light;
            secondaryTextColor = R.color.blue_secondary_text;
            dividerColor = R.color.blue_divider;
            accentColor = R.color.blue_accent;
            accentColor2 = R.color.blue_accent_2;
            primaryTextColor = R.color.blue_primary_text;
            topTextColor = R.color.blue_top_text;
            listBackground = R.drawable.list_bg_blue;
            listBackgroundSelected = R.drawable.list_bg_blue_sel;
            listBackground2 = R.drawable.list_bg_blue_2;
            rowSelectedBackground = R.drawable.row_sel_bg_blue;
            dropShadow = R.drawable.drop_shadow_blue;
            floatButtonColor = R.color.blue_float_button;
        }
        if (prefs.themeIndex == 11) {
            primaryColor = R.color.bluegrey_primary;
            primaryDarkColor = R.color.bluegrey_primary_dark;
            statusBarColor = R.color.bluegrey_primary_dark_status_bar;
            primaryLightColor = R.color.bluegrey_primary_light;
            secondaryTextColor = R.color.bluegrey_secondary_text;
            dividerColor = R.color.bluegrey_divider;
            accentColor = R.color.bluegrey_accent;
            accentColor2 = R.color.bluegrey_accent_2;
            primaryTextColor = R.color.bluegrey_primary_text;
            topTextColor = R.color.bluegrey_top_text;
            listBackground = R.drawable.list_bg_bluegrey;
            listBackgroundSelected = R.drawable.list_bg_bluegrey_sel;
            listBackground2 = R.drawable.list_bg_bluegrey_2;
            rowSelectedBackground = R.drawable.row_sel_bg_bluegrey;
            dropShadow = R.drawable.drop_shadow_bluegrey;
            floatButtonColor = R.color.bluegrey_float_button;
        }
        if (prefs.themeIndex == 12) {
            primaryColor = R.color.brown_primary;
            primaryDarkColor = R.color.brown_primary_dark;
            statusBarColor = R.color.brown_primary_dark_status_bar;
            primaryLightColor = R.color.brown_primary_light;
            secondaryTextColor = R.color.brown_secondary_text;
            dividerColor = R.color.brown_divider;
            accentColor = R.color.brown_accent;
            accentColor2 = R.color.brown_accent_2;
            primaryTextColor = R.color.brown_primary_text;
            topTextColor = R.color.brown_top_text;
            listBackground = R.drawable.list_bg_brown;
            listBackgroundSelected = R.drawable.list_bg_brown_sel;
            listBackground2 = R.drawable.list_bg_brown_2;
            rowSelectedBackground = R.drawable.row_sel_bg_brown;
            dropShadow = R.drawable.drop_shadow_brown;
            floatButtonColor = R.color.brown_float_button;
        }
        if (prefs.themeIndex == 13) {
            primaryColor = R.color.cyan_primary;
            primaryDarkColor = R.color.cyan_primary_dark;
            statusBarColor = R.color.cyan_primary_dark_status_bar;
            primaryLightColor = R.color.cyan_primary_light;
            secondaryTextColor = R.color.cyan_secondary_text;
            dividerColor = R.color.cyan_divider;
            accentColor = R.color.cyan_accent;
            accentColor2 = R.color.cyan_accent_2;
            primaryTextColor = R.color.cyan_primary_text;
            topTextColor = R.color.cyan_top_text;
            listBackground = R.drawable.list_bg_cyan;
            listBackgroundSelected = R.drawable.list_bg_cyan_sel;
            listBackground2 = R.drawable.list_bg_cyan_2;
            rowSelectedBackground = R.drawable.row_sel_bg_cyan;
            dropShadow = R.drawable.drop_shadow_cyan;
            floatButtonColor = R.color.cyan_float_button;
        }
        if (prefs.themeIndex == 14) {
            primaryColor = R.color.deeporange_primary;
            primaryDarkColor = R.color.deeporange_primary_dark;
            statusBarColor = R.color.deeporange_primary_dark_status_bar;
            primaryLightColor = R.color.deeporange_primary_light;
            secondaryTextColor = R.color.deeporange_secondary_text;
            dividerColor = R.color.deeporange_divider;
            accentColor = R.color.deeporange_accent;
            accentColor2 = R.color.deeporange_accent_2;
            primaryTextColor = R.color.deeporange_primary_text;
            topTextColor = R.color.deeporange_top_text;
            listBackground = R.drawable.list_bg_deeporange;
            listBackgroundSelected = R.drawable.list_bg_deeporange_sel;
            listBackground2 = R.drawable.list_bg_deeporange_2;
            rowSelectedBackground = R.drawable.row_sel_bg_deeporange;
            dropShadow = R.drawable.drop_shadow_deeporange;
            floatButtonColor = R.color.deeporange_float_button;
        }
        if (prefs.themeIndex == 15) {
            primaryColor = R.color.deeppurple_primary;
            primaryDarkColor = R.color.deeppurple_primary_dark;
            statusBarColor = R.color.deeppurple_primary_dark_status_bar;
            primaryLightColor = R.color.deeppurple_primary_light;
            secondaryTextColor = R.color.deeppurple_secondary_text;
            dividerColor = R.color.deeppurple_divider;
            accentColor = R.color.deeppurple_accent;
            accentColor2 = R.color.deeppurple_accent_2;
            primaryTextColor = R.color.deeppurple_primary_text;
            topTextColor = R.color.deeppurple_top_text;
            listBackground = R.drawable.list_bg_deeppurple;
            listBackgroundSelected = R.drawable.list_bg_deeppurple_sel;
            listBackground2 = R.drawable.list_bg_deeppurple_2;
            rowSelectedBackground = R.drawable.row_sel_bg_deeppurple;
            dropShadow = R.drawable.drop_shadow_deeppurple;
            floatButtonColor = R.color.deeppurple_float_button;
        }
        if (prefs.themeIndex == 16) {
            primaryColor = R.color.green_primary;
            primaryDarkColor = R.color.green_primary_dark;
            statusBarColor = R.color.green_primary_dark_status_bar;
            primaryLightColor = R.color.green_primary_light;
            secondaryTextColor = R.color.green_secondary_text;
            dividerColor = R.color.green_divider;
            accentColor = R.color.green_accent;
            accentColor2 = R.color.green_accent_2;
            primaryTextColor = R.color.green_primary_text;
            topTextColor = R.color.green_top_text;
            listBackground = R.drawable.list_bg_green;
            listBackgroundSelected = R.drawable.list_bg_green_sel;
            listBackground2 = R.drawable.list_bg_green_2;
            rowSelectedBackground = R.drawable.row_sel_bg_green;
            dropShadow = R.drawable.drop_shadow_green;
            floatButtonColor = R.color.green_float_button;
        }
        if (prefs.themeIndex == 17) {
            primaryColor = R.color.indigo_primary;
            primaryDarkColor = R.color.indigo_primary_dark;
            statusBarColor = R.color.indigo_primary_dark_status_bar;
            primaryLightColor = R.color.indigo_primary_light;
            secondaryTextColor = R.color.indigo_secondary_text;
            dividerColor = R.color.indigo_divider;
            accentColor = R.color.indigo_accent;
            accentColor2 = R.color.indigo_accent_2;
            primaryTextColor = R.color.indigo_primary_text;
            topTextColor = R.color.indigo_top_text;
            listBackground = R.drawable.list_bg_indigo;
            listBackgroundSelected = R.drawable.list_bg_indigo_sel;
            listBackground2 = R.drawable.list_bg_indigo_2;
            rowSelectedBackground = R.drawable.row_sel_bg_indigo;
            dropShadow = R.drawable.drop_shadow_indigo;
            floatButtonColor = R.color.indigo_float_button;
        }
        if (prefs.themeIndex == 18) {
            primaryColor = R.color.lightblue_primary;
            primaryDarkColor = R.color.lightblue_primary_dark;
            statusBarColor = R.color.lightblue_primary_dark_status_bar;
            primaryLightColor = R.color.lightblue_primary_light;
            secondaryTextColor = R.color.lightblue_secondary_text;
            dividerColor = R.color.lightblue_divider;
            accentColor = R.color.lightblue_accent;
            accentColor2 = R.color.lightblue_accent_2;
            primaryTextColor = R.color.lightblue_primary_text;
            topTextColor = R.color.lightblue_top_text;
            listBackground = R.drawable.list_bg_lightblue;
            listBackgroundSelected = R.drawable.list_bg_lightblue_sel;
            listBackground2 = R.drawable.list_bg_lightblue_2;
            rowSelectedBackground = R.drawable.row_sel_bg_lightblue;
            dropShadow = R.drawable.drop_shadow_lightblue;
            floatButtonColor = R.color.lightblue_float_button;
        }
        if (prefs.themeIndex == 19) {
            primaryColor = R.color.lightgreen_primary;
            primaryDarkColor = R.color.lightgreen_primary_dark;
            statusBarColor = R.color.lightgreen_primary_dark_status_bar;
            primaryLightColor = R.color.lightgreen_primary_light;
            secondaryTextColor = R.color.lightgreen_secondary_text;
            dividerColor = R.color.lightgreen_divider;
            accentColor = R.color.lightgreen_accent;
            accentColor2 = R.color.lightgreen_accent_2;
            primaryTextColor = R.color.lightgreen_primary_text;
            topTextColor = R.color.lightgreen_top_text;
            listBackground = R.drawable.list_bg_lightgreen;
            listBackgroundSelected = R.drawable.list_bg_lightgreen_sel;
            listBackground2 = R.drawable.list_bg_lightgreen_2;
            rowSelectedBackground = R.drawable.row_sel_bg_lightgreen;
            dropShadow = R.drawable.drop_shadow_lightgreen;
            floatButtonColor = R.color.lightgreen_float_button;
        }
        // Theme 20 clears whiteSearchIcons, as themes 3, 5, 6 and 8 do.
        if (prefs.themeIndex == 20) {
            primaryColor = R.color.lime_primary;
            primaryDarkColor = R.color.lime_primary_dark;
            statusBarColor = R.color.lime_primary_dark_status_bar;
            primaryLightColor = R.color.lime_primary_light;
            secondaryTextColor = R.color.lime_secondary_text;
            dividerColor = R.color.lime_divider;
            accentColor = R.color.lime_accent;
            accentColor2 = R.color.lime_accent_2;
            primaryTextColor = R.color.lime_primary_text;
            topTextColor = R.color.lime_top_text;
            listBackground = R.drawable.list_bg_lime;
            listBackgroundSelected = R.drawable.list_bg_lime_sel;
            listBackground2 = R.drawable.list_bg_lime_2;
            rowSelectedBackground = R.drawable.row_sel_bg_lime;
            dropShadow = R.drawable.drop_shadow_lime;
            floatButtonColor = R.color.lime_float_button;
            whiteSearchIcons = false;
        }
        // Themes 21 to 24 change only resource ids and keep every flag true.
        if (prefs.themeIndex == 21) {
            primaryColor = R.color.pink_primary;
            primaryDarkColor = R.color.pink_primary_dark;
            statusBarColor = R.color.pink_primary_dark_status_bar;
            primaryLightColor = R.color.pink_primary_light;
            secondaryTextColor = R.color.pink_secondary_text;
            dividerColor = R.color.pink_divider;
            accentColor = R.color.pink_accent;
            accentColor2 = R.color.pink_accent_2;
            primaryTextColor = R.color.pink_primary_text;
            topTextColor = R.color.pink_top_text;
            listBackground = R.drawable.list_bg_pink;
            listBackgroundSelected = R.drawable.list_bg_pink_sel;
            listBackground2 = R.drawable.list_bg_pink_2;
            rowSelectedBackground = R.drawable.row_sel_bg_pink;
            dropShadow = R.drawable.drop_shadow_pink;
            floatButtonColor = R.color.pink_float_button;
        }
        if (prefs.themeIndex == 22) {
            primaryColor = R.color.purple_primary;
            primaryDarkColor = R.color.purple_primary_dark;
            statusBarColor = R.color.purple_primary_dark_status_bar;
            primaryLightColor = R.color.purple_primary_light;
            secondaryTextColor = R.color.purple_secondary_text;
            dividerColor = R.color.purple_divider;
            accentColor = R.color.purple_accent;
            accentColor2 = R.color.purple_accent_2;
            primaryTextColor = R.color.purple_primary_text;
            topTextColor = R.color.purple_top_text;
            listBackground = R.drawable.list_bg_purple;
            listBackgroundSelected = R.drawable.list_bg_purple_sel;
            listBackground2 = R.drawable.list_bg_purple_2;
            rowSelectedBackground = R.drawable.row_sel_bg_purple;
            dropShadow = R.drawable.drop_shadow_purple;
            floatButtonColor = R.color.purple_float_button;
        }
        if (prefs.themeIndex == 23) {
            primaryColor = R.color.red_primary;
            primaryDarkColor = R.color.red_primary_dark;
            statusBarColor = R.color.red_primary_dark_status_bar;
            primaryLightColor = R.color.red_primary_light;
            secondaryTextColor = R.color.red_secondary_text;
            dividerColor = R.color.red_divider;
            accentColor = R.color.red_accent;
            accentColor2 = R.color.red_accent_2;
            primaryTextColor = R.color.red_primary_text;
            topTextColor = R.color.red_top_text;
            listBackground = R.drawable.list_bg_red;
            listBackgroundSelected = R.drawable.list_bg_red_sel;
            listBackground2 = R.drawable.list_bg_red_2;
            rowSelectedBackground = R.drawable.row_sel_bg_red;
            dropShadow = R.drawable.drop_shadow_red;
            floatButtonColor = R.color.red_float_button;
        }
        if (prefs.themeIndex == 24) {
            primaryColor = R.color.teal_primary;
            primaryDarkColor = R.color.teal_primary_dark;
            statusBarColor = R.color.teal_primary_dark_status_bar;
            primaryLightColor = R.color.teal_primary_light;
            secondaryTextColor = R.color.teal_secondary_text;
            dividerColor = R.color.teal_divider;
            accentColor = R.color.teal_accent;
            accentColor2 = R.color.teal_accent_2;
            primaryTextColor = R.color.teal_primary_text;
            topTextColor = R.color.teal_top_text;
            listBackground = R.drawable.list_bg_teal;
            listBackgroundSelected = R.drawable.list_bg_teal_sel;
            listBackground2 = R.drawable.list_bg_teal_2;
            rowSelectedBackground = R.drawable.row_sel_bg_teal;
            dropShadow = R.drawable.drop_shadow_teal;
            floatButtonColor = R.color.teal_float_button;
        }
        // The highest index handled. Theme 25 also uses black locate bar icons, and any higher
        // index falls back to the defaults set at the top.
        if (prefs.themeIndex == 25) {
            primaryColor = R.color.yellow_primary;
            primaryDarkColor = R.color.yellow_primary_dark;
            statusBarColor = R.color.yellow_primary_dark_status_bar;
            primaryLightColor = R.color.yellow_primary_light;
            secondaryTextColor = R.color.yellow_secondary_text;
            dividerColor = R.color.yellow_divider;
            accentColor = R.color.yellow_accent;
            accentColor2 = R.color.yellow_accent_2;
            primaryTextColor = R.color.yellow_primary_text;
            topTextColor = R.color.yellow_top_text;
            listBackground = R.drawable.list_bg_yellow;
            listBackgroundSelected = R.drawable.list_bg_yellow_sel;
            listBackground2 = R.drawable.list_bg_yellow_2;
            rowSelectedBackground = R.drawable.row_sel_bg_yellow;
            dropShadow = R.drawable.drop_shadow_yellow;
            floatButtonColor = R.color.yellow_float_button;
            whiteSearchIcons = false;
        }
    }
}
