/*
 * Runs the dictionary's main screen: a ViewPager of pages driven by TabsPagerAdapter, two side
 * drawers, a row of navigation buttons, an optional floating search button and an ad banner.
 * onCreate wires views, menus and listeners, but the pager itself is built only by initPager,
 * which onResume calls whenever the time since lastPauseTime exceeds resetIntervalSeconds. Because
 * lastPauseTime starts at 0, the first resume always builds it. onPause stores the current
 * position and the first page's search text, and onResume reloads preferences and restyles the
 * pages if theme, font or size changed. Most methods read the adapter's pages list and
 * currentPosition, and treat page 0 as the search page.
 */
package com.priverex.dict.derumt.free;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import common.AdBanner;
import common.AdController;
import app.text.AppPrefs;
import common.ContentHelper;
import common.WordSpeaker;

public class MainActivity extends FragmentActivity {

    MyApplication app;
    WordSpeaker wordSpeaker;
    ContentHelper contentHelper;
    RatePrompt ratePrompt;
    public Typeface codeFont;
    public ThemeHelper themeManager;
    public AppPrefs preferences;
    public SideMenu leftMenu;
    public SideMenu2 rightMenu;
    public ViewPager pager;
    public TabsPagerAdapter pagerAdapter;
    DrawerLayout leftDrawer, rightDrawer;
    ListView leftMenuList, rightMenuList;
    LinearLayout motherLayout, topLayout, pagerContainer;
    RelativeLayout adsLayout;
    ImageButton favButton, histButton, backButton, forwardButton, homeButton, menuButton;
    FloatingActionButton searchButton;
    AdBanner adBanner;
    AdController adController;
    /**
     * Snapshots of the preference values last applied to the pages; onResume compares them with
     * freshly loaded preferences to decide whether a restyle is needed.
     */
    private Integer savedThemeIndex;
    private Boolean savedEmbeddedFont;
    private Float savedFontSize;
    String publicKey = "PLAY_LICENSE_PUBLIC_KEY_PLACEHOLDER";
    public long animationDuration = 300;
    /**
     * 15 * 60 = 900 seconds; onResume multiplies by 1000L, so the comparison is done in long
     * milliseconds (900000).
     */
    int resetIntervalSeconds = 15 * 60;
    /**
     * Starting at 0 makes the first onResume see an interval far above the limit, which is what
     * builds the pager.
     */
    Long lastPauseTime = 0L;
    /**
     * Time of the last back press that stepped back through page history; onBackPressed swallows
     * an exit press that comes within 1200 ms of it.
     */
    long lastBackPressTime = 0L;

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        return;
    }

    /**
     * Keeps the adapter's currentPosition in step with swipes before refreshing the
     * favorite/history icons and nav buttons, which both depend on that position.
     */
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            pagerAdapter.currentPosition = position;
            pagerAdapter.updateFavoriteHistoryIcons();
            pagerAdapter.updateNavButtons();
        }
    }

    private void openLeftMenu(View v) {
        saveAllPages();
        leftDrawer.openDrawer(Gravity.START);
    }

    /**
     * Used by the search button: closes both drawers, returns the pager to an empty home page,
     * swaps the panes on page 0 and then restores search focus if page 0 is current.
     */
    private void resetToHome(View v) {
        if (rightDrawer.isDrawerOpen(Gravity.END)) rightDrawer.closeDrawer(Gravity.END);
        if (leftDrawer.isDrawerOpen(Gravity.START)) leftDrawer.closeDrawer(Gravity.START);
        pagerAdapter.goHome("");
        pagerAdapter.pages.get(0).swapPanes();
        refreshFirstPage();
    }

    private void toggleFavorites(View v) {
        showFavorites();
    }

    private void toggleHistory(View v) {
        showHistory();
    }

    private void goBack(View v) {
        pagerAdapter.stepBack();
    }

    private void goForward(View v) {
        pagerAdapter.stepForward();
    }

    /**
     * Same steps as resetToHome, except that keyboards are hidden first and search focus is not
     * restored afterwards.
     */
    private void goHome(View v) {
        if (rightDrawer.isDrawerOpen(Gravity.END)) rightDrawer.closeDrawer(Gravity.END);
        if (leftDrawer.isDrawerOpen(Gravity.START)) leftDrawer.closeDrawer(Gravity.START);
        saveAllPages();
        pagerAdapter.goHome("");
        pagerAdapter.pages.get(0).swapPanes();
    }

    public void initSearchButton() {
        // The button is only built when the app is not the reference variant; otherwise
        // searchButton stays null.
        if (!app.isReference) {
            searchButton = new FloatingActionButton.Builder(this).setIcon(
                                           ContextCompat.getDrawable(this, R.drawable.ic_search_white_36dp)
                                   )
                                   .setColor(getResources().getColor(themeManager.accentColor))
                                   .setGravity(Gravity.BOTTOM | Gravity.END)
                                   .setMargins(16, 16, 16, 16)
                                   .build();
            searchButton.setOnClickListener((View v) -> resetToHome(v));
            searchButton.setContentDescription(getString(R.string.typewordtosearch));
        }
    }

    /**
     * Hides the soft keyboard of every page's secondary-pane search bar and skips pages that have
     * no secondary pane; nothing is written to storage here.
     */
    public void saveAllPages() {
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            if (pagerAdapter.pages.get(i).secondaryPane != null) {
                pagerAdapter.pages.get(i).secondaryPane.searchBar.hideKeyboard();
            }
        }
    }

    public void updateAdsVisibility() {
        if (app.isFree) adsLayout.setVisibility(View.VISIBLE);
        else adsLayout.setVisibility(View.GONE);
    }

    public void refreshAds() {
        adController.reload();
    }

    /**
     * Toggles the favorites list (pane type 1). A type-3 page defers to the page before it, so
     * this assumes a type-3 page never sits at position 0. Example: favorites at position 1 and an
     * entry (type 3) at position 2 gives prevType 1, so it steps back instead of adding a second
     * favorites page.
     */
    public void showFavorites() {
        saveAllPages();
        Integer type = 1;
        Integer prevType = pagerAdapter.pages.get(pagerAdapter.currentPosition).paneType;
        if (prevType.equals(3)) prevType = pagerAdapter.pages.get(pagerAdapter.currentPosition - 1).paneType;
        if (prevType.equals(type)) pagerAdapter.stepBack();
        else pagerAdapter.addLayout(type, 0, getString(R.string.favorites), "", pagerAdapter.currentPosition, 0);
    }

    /**
     * Same toggle as showFavorites, for the history list (pane type 2).
     */
    public void showHistory() {
        saveAllPages();
        Integer prevType = pagerAdapter.pages.get(pagerAdapter.currentPosition).paneType;
        if (prevType.equals(3)) prevType = pagerAdapter.pages.get(pagerAdapter.currentPosition - 1).paneType;
        if (prevType.equals(2)) pagerAdapter.stepBack();
        else pagerAdapter.addLayout(2, 0, getString(R.string.history), "", pagerAdapter.currentPosition, 0);
    }

    /**
     * Builds a new adapter and pager and replaces whatever pager view the container held, which
     * drops all earlier page history. When the launch intent carries camefromwidget, it opens a
     * type-3 page for itemid and itemname (getInt yields 0 if itemid is absent). Otherwise it goes
     * to the preferred start page.
     */
    public void initPager() {
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) LayoutInflater.from(this).inflate(R.layout.layout_pager, pagerContainer, false);
        pager.setAdapter(pagerAdapter);
        pagerContainer.removeAllViews();
        pagerContainer.addView(pager);
        pager.addOnPageChangeListener(new PageChangeListener());
        pagerAdapter.init(app, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("camefromwidget")) {
            Integer id = extras.getInt("itemid");
            String name = extras.getString("itemname");
            pagerAdapter.addLayout(3, id, name, "", pagerAdapter.currentPosition, 0);
        } else {
            pagerAdapter.goHome(preferences.startPage);
        }
        pagerAdapter.onLayoutChanged();
    }

    public void refreshFirstPage() {
        // Requires page 0 to have a secondary pane; focus is only restored while the home page is
        // showing.
        if (pagerAdapter.currentPosition == 0) pagerAdapter.pages.get(0).secondaryPane.searchBar.restoreFocus();
    }

    /**
     * Closes an open drawer first, then tries pager history, and only then lets the activity exit.
     * Example: a step back at t=1000 ms followed by a press with empty history at t=1500 is
     * swallowed, while a press at t=2300 exits. With lastBackPressTime at 0, an early exit press
     * is never blocked.
     */
    @Override
    public void onBackPressed() {
        saveAllPages();
        if (leftDrawer.isDrawerVisible(Gravity.START)) leftDrawer.closeDrawer(Gravity.START);
        else if (rightDrawer.isDrawerVisible(Gravity.END)) rightDrawer.closeDrawer(Gravity.END);
        else {
            if (!pagerAdapter.stepBack()) {
                if (lastBackPressTime + 1200L < System.currentTimeMillis()) super.onBackPressed();
            } else lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tab widths are recomputed because a rotation or screen size change alters the space
        // available.
        pagerAdapter.updateTabWeights();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Ads
        MobileAds.initialize(this,
                initializationStatus -> onAdsInitialized(initializationStatus)
        );
        //app
        app = (MyApplication) this.getApplicationContext();
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Init
        setContentView(R.layout.activity_main);
        // Registers this activity on the shared application object so other components can reach
        // it.
        app.activity = this;
        preferences = new AppPrefs(app);
        themeManager = new ThemeHelper(preferences);
        adBanner = new AdBanner(app.getBaseContext(), app);
        adController = new AdController(this);
        leftDrawer = (DrawerLayout) findViewById(R.id.main_slideHolderLeft);
        rightDrawer = (DrawerLayout) findViewById(R.id.main_slideHolderRight);
        leftMenuList = (ListView) findViewById(R.id.main_SideMenuLeftListView);
        rightMenuList = (ListView) findViewById(R.id.main_PathMenuRightListView);
        motherLayout = (LinearLayout) findViewById(R.id.main_motherLayout);
        topLayout = (LinearLayout) findViewById(R.id.main_topLayout);
        pagerContainer = (LinearLayout) findViewById(R.id.main_pager_container);
        adsLayout = (RelativeLayout) findViewById(R.id.main_adsLinearLayout);
        favButton = (ImageButton) findViewById(R.id.main_FavButton);
        histButton = (ImageButton) findViewById(R.id.main_HistButton);
        backButton = (ImageButton) findViewById(R.id.main_backButton);
        // Back, forward and home start disabled until the adapter's updateNavButtons runs once the
        // pager exists.
        backButton.setEnabled(false);
        forwardButton = (ImageButton) findViewById(R.id.main_forwardButton);
        forwardButton.setEnabled(false);
        homeButton = (ImageButton) findViewById(R.id.main_homeButton);
        homeButton.setEnabled(false);
        menuButton = (ImageButton) findViewById(R.id.main_menuButton);
        leftMenu = new SideMenu(this, app, leftDrawer, leftMenuList);
        rightMenu = new SideMenu2(this, app, rightDrawer, rightMenuList);
        rightMenu.updateDrawerLock();
        codeFont = Typeface.createFromAsset(getAssets(), "fonts/code2000.ttf");
        // Baseline for the change check in onResume.
        savedThemeIndex = preferences.themeIndex;
        savedFontSize = preferences.fontSize;
        savedEmbeddedFont = preferences.embeddedFont;
        initSearchButton();
        contentHelper = new ContentHelper();
        wordSpeaker = new WordSpeaker(app);
        ratePrompt = new RatePrompt();
        //Theme
        themeManager.styleMainActivity(this);
        //Listeners
        menuButton.setOnClickListener((View v) -> openLeftMenu(v));
        favButton.setOnClickListener((View v) -> toggleFavorites(v));
        histButton.setOnClickListener((View v) -> toggleHistory(v));
        backButton.setOnClickListener((View v) -> goBack(v));
        forwardButton.setOnClickListener((View v) -> goForward(v));
        homeButton.setOnClickListener((View v) -> goHome(v));
        //Load ad banner
        adsLayout.addView(adBanner.view);
        //Load ads
        if (app.isFree) adController.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database lives on the application object; onResume reopens it when refreshOpenState
        // reports it closed.
        app.database.close();
        wordSpeaker.shutdown();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes the right drawer if open and toggles the left one; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            saveAllPages();
            if (rightDrawer.isDrawerOpen(Gravity.END)) rightDrawer.closeDrawer(Gravity.END);
            if (leftDrawer.isDrawerOpen(Gravity.START)) leftDrawer.closeDrawer(Gravity.START);
            else leftDrawer.openDrawer(Gravity.START);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        // Assumes page 0 has a secondary pane, whose search text is saved together with the
        // current position.
        preferences.saveState(pagerAdapter.currentPosition, pagerAdapter.pages.get(0).secondaryPane.searchBar.searchEdit.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        //User stays away for more than X
        Long pauseInterval = System.currentTimeMillis() - lastPauseTime;
        // Example: after 20 minutes away the interval is 1200000 ms, which exceeds 900000, so the
        // pager is rebuilt from scratch and history is lost.
        if (pauseInterval > resetIntervalSeconds * 1000L) {
            initPager();
            lastPauseTime = System.currentTimeMillis();
        }
        //User changing preferences
        boolean preferencesChanged = true;
        preferences.load();
        // Styling runs on every resume; only the per-page refresh below waits on an actual change.
        themeManager.styleMainActivity(this);
        // Flagged as changed unless all three values match their snapshots, and the snapshots are
        // then updated so the next resume compares against these values.
        if (preferences.themeIndex.equals(savedThemeIndex) &&
                preferences.embeddedFont.equals(savedEmbeddedFont) &&
                preferences.fontSize.equals(savedFontSize)) {
            preferencesChanged = false;
        }
        if (preferencesChanged) {
            pagerAdapter.onThemeChanged();
            leftMenu.adapter.notifyDataSetChanged();
            rightMenu.adapter.notifyDataSetChanged();
            pagerAdapter.updateNavButtons();
            savedThemeIndex = preferences.themeIndex;
            savedFontSize = preferences.fontSize;
            savedEmbeddedFont = preferences.embeddedFont;
            pagerAdapter.onLayoutChanged();
        }
        //Database
        if (!app.database.refreshOpenState()) app.database.openDatabases();
        //Ads
        if (app.isFree) ratePrompt.checkAndPrompt(this, app);
        updateAdsVisibility();
        Log.i("EVOFIX", "Resetting adapter");
        // Forces the pager to re-query its pages after any rebuild or restyle above.
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.updateNavButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            // Pages without a primary pane yield -1, so only real scroll offsets are saved, keyed
            // by page index.
            int scrollY = pagerAdapter.pages.get(i).primaryPane != null ?
                      pagerAdapter.pages.get(i).primaryPane.webView.getScrollY() : -1;
            if (scrollY >= 0) app.database.saveScrollPos(i, scrollY);
        }
    }

}
