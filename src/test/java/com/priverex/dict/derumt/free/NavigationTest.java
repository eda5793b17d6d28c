/*
 * Checks navigation in MainActivity: the back, forward and home buttons and their enabled look,
 * the search button, the back and menu keys with the left drawer, the dual-pane layout, the right
 * menu's structure path for reference dictionaries, keeping the search text across starts, and
 * each left menu item. Drawer animations run on a scroller, so settle alternates idle with
 * computeScroll until the drawer rests. Pages are read from the pager's adapter as in the other
 * tests.
 */
package com.priverex.dict.derumt.free;

import static com.priverex.dict.derumt.free.DictionaryJobsTest.icon;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.list;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.open;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.util.Arrays;

public class NavigationTest extends AppTest {

    static void settle(DrawerLayout drawer) {
        // 60 rounds each advance the looper 640 ms and step the drawer's scroll, enough for an
        // open or close to finish.
        for (int i = 0; i < 60; i++) {
            idle();
            drawer.computeScroll();
        }
    }

    static void assertEnabled(View button, boolean enabled) {
        assertEquals(enabled, button.isEnabled());
        // A disabled button is also dimmed to alpha 0.3, and an enabled one is fully opaque.
        assertEquals(enabled ? 1f : 0.3f, button.getAlpha(), 0f);
    }

    @Test
    public void backForwardAndHomeStepBetweenPages() throws Exception {
        MainActivity main = installedMain();
        // On the start page there is nothing to step back to.
        assertEnabled(main.backButton, false);
        search(main, "buch");
        open(main, 0, 0);
        assertEnabled(main.backButton, true);
        assertEnabled(main.forwardButton, false);
        main.backButton.performClick();
        idle();
        assertEquals(0, (int) main.pagerAdapter.currentPosition);
        assertEnabled(main.backButton, false);
        // Stepping back from 1 to 0 makes forward available.
        assertEnabled(main.forwardButton, true);
        main.forwardButton.performClick();
        idle();
        assertEquals(1, (int) main.pagerAdapter.currentPosition);
        main.menuButton.performClick();
        settle(main.leftDrawer);
        assertTrue(main.leftDrawer.isDrawerOpen(Gravity.START));
        // Home closes the open drawer as well as returning to page 0.
        main.homeButton.performClick();
        settle(main.leftDrawer);
        assertFalse(main.leftDrawer.isDrawerOpen(Gravity.START));
        assertEquals(0, (int) main.pagerAdapter.currentPosition);
        // The right drawer stays locked closed on the start page.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.rightDrawer.getDrawerLockMode(Gravity.END));
    }

    @Test
    public void searchButtonReturnsToTheSearchField() throws Exception {
        MainActivity main = installedMain();
        search(main, "buch");
        open(main, 0, 0);
        main.searchButton.performClick();
        idle();
        assertEquals(0, (int) main.pagerAdapter.currentPosition);
        // The search button goes back to page 0 and focuses its field.
        assertTrue(list(main, 0).searchBar.searchEdit.isFocused());
    }

    @Test
    public void backKeyClosesTheDrawerThenStepsBackThenLeaves() throws Exception {
        MainActivity main = installedMain();
        search(main, "buch");
        open(main, 0, 0);
        // The menu key toggles the left drawer: open, closed, then open again.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        settle(main.leftDrawer);
        assertTrue(main.leftDrawer.isDrawerOpen(Gravity.START));
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        settle(main.leftDrawer);
        assertFalse(main.leftDrawer.isDrawerVisible(Gravity.START));
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        settle(main.leftDrawer);
        // With the drawer open, back only closes it, and the pager stays on the article.
        main.onBackPressed();
        settle(main.leftDrawer);
        assertFalse(main.leftDrawer.isDrawerVisible(Gravity.START));
        assertEquals(1, (int) main.pagerAdapter.currentPosition);
        // The next back steps to page 0 without leaving the activity.
        main.onBackPressed();
        idle();
        assertEquals(0, (int) main.pagerAdapter.currentPosition);
        assertFalse(main.isFinishing());
        Thread.sleep(1300); // a second press within 1.2 s of a step back does not leave
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static void doubleTap(View view) {
        // Two down-up pairs 100 ms apart at one point, each up 10 ms after its down, so the view
        // sees a double tap.
        for (long t : new long[] {0, 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        idle();
    }

    @Test
    public void dualPaneShowsTheArticleBesideTheList() throws Exception {
        // With dualpane set, the list and the article share page 0 and the pager holds one page.
        app.prefs.edit().putBoolean("dualpane", true).commit();
        MainActivity main = installedMain();
        search(main, "haus");
        ArticleLayout article = open(main, 0, 1);
        DualPaneFragment page = main.pagerAdapter.pages.get(0);
        assertEquals(1, main.pagerAdapter.pages.size());
        assertEquals("Hausaufgabe", article.presenter.pathTextView.getText().toString());
        assertEquals(View.VISIBLE, article.rootLayout.getVisibility());
        // Full screen hides the list and swaps the icon, and a double tap on the article brings
        // the list back.
        article.presenter.fullScreenButton.performClick();
        idle();
        assertEquals(View.GONE, page.secondaryPane.layout.getVisibility());
        assertEquals(R.drawable.ic_fullscreen_exit_white_36dp, icon(article.presenter.fullScreenButton));
        doubleTap(article.webView);
        assertEquals(View.VISIBLE, page.secondaryPane.layout.getVisibility());
        assertEquals(R.drawable.ic_fullscreen_white_36dp, icon(article.presenter.fullScreenButton));
        // Closing hides the article pane, and opening a row shows the same pane again with the new
        // entry.
        article.presenter.closeArticleButton.performClick();
        idle();
        assertEquals(View.GONE, article.rootLayout.getVisibility());
        open(main, 0, 0);
        assertEquals(View.VISIBLE, article.rootLayout.getVisibility());
        assertEquals("Haus", article.presenter.pathTextView.getText().toString());
        // In dual pane, back hides the open article.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, article.rootLayout.getVisibility());
    }

    // the right menu of a reference dictionary: the path up the structure from the open entry, as far as it is found
    @Test
    public void rightMenuShowsThePathFoundAndNothingOnTheStartPage() throws Exception {
        MainActivity main = installedMain();
        SQLiteDatabase dict = SQLiteDatabase.openDatabase(app.getFilesDir() + "/dict.db", null, 0);
        // The sample has no structure, so the test adds a parentid column with default 0 and a
        // structure table holding node 1 under 0 and node 3 under 2.
        dict.execSQL("ALTER TABLE dictionary ADD COLUMN parentid INTEGER DEFAULT 0");
        dict.execSQL("CREATE TABLE structure (_id INTEGER PRIMARY KEY, parentid INTEGER, casename TEXT, name TEXT)");
        dict.execSQL("INSERT INTO structure VALUES (1, 0, 'Root', 'root'), (3, 2, 'Tiere', 'tiere')");
        search(main, "hund");
        open(main, 0, 0);
        // The flag is set after the article opens and before the right drawer is first opened.
        app.isReference = true;
        // With parentid 0 the path is only the entry. After parentid becomes 3 it is node 3's
        // casename then the entry, stopping where the chain breaks, so Root never shows.
        String[][] paths = {{"Hund"}, {"Tiere", "Hund"}};
        for (String[] path : paths) {
            main.rightDrawer.openDrawer(Gravity.END);
            assertEquals(Arrays.asList(path), main.rightMenu.labels);
            assertEquals(path.length, main.rightMenuList.getCount()); // told before it lays out again
            settle(main.rightDrawer);
            main.rightDrawer.closeDrawer(Gravity.END);
            settle(main.rightDrawer);
            dict.execSQL("UPDATE dictionary SET parentid = 3"); // node 3's parent 2 is missing
        }
        dict.close();
        main.homeButton.performClick();
        idle();
        main.rightDrawer.openDrawer(Gravity.END);
        // On the start page the right menu lists nothing.
        assertEquals(0, main.rightMenuList.getCount());
    }

    @Test
    public void searchTextIsKeptForTheNextStart() throws Exception {
        MainActivity main = installedMain();
        search(main, "wasser");
        // Destroying the main screen keeps the search text, and the next launch restores it and
        // runs the search again.
        mainController.pause().stop().destroy();
        MainActivity next = opened(launch());
        idle();
        assertEquals("wasser", list(next, 0).searchBar.searchEdit.getText().toString());
        assertEquals(Arrays.asList("Wasser"), list(next, 0).items);
    }

    @Test
    public void leftMenuItemsDoTheirJobAndCloseTheDrawer() throws Exception {
        MainActivity main = installedMain();
        // Items 0 and 1 switch to pages of paneType 1 and 2. Items 2 to 4 start activities, which
        // are read back in order below.
        int[] pageTypes = {1, 2};
        for (int item = 0; item < 5; item++) {
            main.menuButton.performClick();
            settle(main.leftDrawer);
            main.leftMenuList.performItemClick(null, item, item);
            settle(main.leftDrawer);
            // Every item closes the drawer.
            assertFalse(main.leftDrawer.isDrawerVisible(Gravity.START));
            if (item < 2) {
                assertEquals(pageTypes[item], (int) main.pagerAdapter.pages.get(main.pagerAdapter.currentPosition).paneType);
            }
        }
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:"));
        // The support mail's subject is the app's short name.
        assertEquals(main.getString(R.string.shortname), email.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals("http://dictionary.example/privacy-policy/", privacy.getDataString());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }
}
