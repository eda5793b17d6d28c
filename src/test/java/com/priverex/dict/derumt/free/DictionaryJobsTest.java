/*
 * Exercises the installed sample dictionary through MainActivity: prefix search, cycling the
 * search direction, opening an article and its history entry, adding and removing favorites, and
 * the favorites and history pages with their clear dialogs. The helpers reach the pager's pages
 * directly. Page 0 holds the search list, and opening a row moves the pager to the page whose
 * primary pane shows the article. idle lets posted UI work finish before each check.
 */
package com.priverex.dict.derumt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class DictionaryJobsTest extends AppTest {

    static ListLayout list(MainActivity main, int page) {
        // Each page's secondaryPane is its word list, and page 0 is the search page.
        return main.pagerAdapter.pages.get(page).secondaryPane;
    }

    static void search(MainActivity main, String text) {
        list(main, 0).searchBar.searchEdit.setText(text);
        idle();
    }

    static ArticleLayout open(MainActivity main, int page, int row) {
        list(main, page).listView.performItemClick(null, row, 0);
        idle();
        // The article is read from whatever page the pager moved to, not from the page that was
        // clicked.
        return main.pagerAdapter.pages.get(main.pagerAdapter.currentPosition).primaryPane;
    }

    static String html(ArticleLayout article) {
        // The article's HTML is the data of the last loadDataWithBaseURL call on its WebView.
        return shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
    }

    static int rows(Cursor cursor) {
        int n = cursor.getCount();
        // The cursor is closed after counting, so each call leaves nothing open.
        cursor.close();
        return n;
    }

    @Test
    public void searchListsWordsByPrefix() throws Exception {
        MainActivity main = installedMain();
        search(main, "haus");
        // Lower-case haus finds the capitalised entries, in this order.
        assertEquals(Arrays.asList("Haus", "Hausaufgabe", "Haustür"), list(main, 0).items);
        search(main, "xyz");
        assertEquals(main.getString(R.string.nothingfound), list(main, 0).emptyText.getText().toString());
        assertEquals(View.VISIBLE, list(main, 0).emptyLayout.getVisibility());
        search(main, "");
        // Clearing the field shows the prompt again rather than nothing found.
        assertEquals(main.getString(R.string.typewordtosearch), list(main, 0).emptyText.getText().toString());
    }

    @Test
    public void directionButtonCyclesAndFiltersTheList() throws Exception {
        MainActivity main = installedMain();
        HeaderLayout header = list(main, 0).searchBar;
        search(main, "haus");
        // The direction steps 0, 1, 2 and back to 0, stored as dictdirection. Direction 1 keeps
        // the 3 rows for haus, while direction 2 lists none until a Russian word is typed.
        header.dirLayoutButton.performClick();
        idle();
        assertEquals(1, app.prefs.getInt("dictdirection", 0));
        assertEquals("Type a word - de", header.searchEdit.getHint().toString());
        assertEquals(3, list(main, 0).items.size());
        header.dirLayoutButton.performClick();
        idle();
        assertEquals("Type a word - ru", header.searchEdit.getHint().toString());
        assertTrue(list(main, 0).items.isEmpty());
        search(main, "дом");
        assertEquals(Arrays.asList("дом", "домашний"), list(main, 0).items);
        header.dirLayoutButton.performClick();
        idle();
        assertEquals(0, app.prefs.getInt("dictdirection", -1));
        assertEquals("Type a word", header.searchEdit.getHint().toString());
    }

    @Test
    public void tappingAResultOpensItsArticleAndKeepsItInHistory() throws Exception {
        MainActivity main = installedMain();
        search(main, "haus");
        ArticleLayout article = open(main, 0, 0);
        // Opening from the search page moves the pager from 0 to 1.
        assertEquals(1, (int) main.pagerAdapter.currentPosition);
        assertEquals("Haus", article.presenter.pathTextView.getText().toString());
        String html = html(article);
        // The heading shows the word with its language in small grey text. Numbered senses and the
        // trn color come with the article's HTML.
        assertTrue(html, html.contains("<h3>Haus&nbsp;<span style=\"color:#b0b0b0; font-size: 8pt;\">(de)</span></h3>"));
        assertTrue(html, html.contains("> <b2>2) </b2><trn") && html.contains("trn { color: #ffab40 }"));
        // Reopening the same entry keeps one history row but moves its updatetime later.
        long first = visitTime();
        main.backButton.performClick();
        idle();
        open(main, 0, 0);
        assertEquals(1, rows(app.database.getHistory()));
        assertTrue(visitTime() > first);
    }

    long visitTime() {
        Cursor history = app.database.getHistory();
        history.moveToFirst();
        // Reads the first history row's updatetime, which is the only row at this point.
        long time = history.getLong(history.getColumnIndex("updatetime"));
        history.close();
        return time;
    }

    static int icon(View button) {
        // Returns the resource id the button's drawable was made from, to tell which icon shows.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    static ListLayout current(MainActivity main) {
        return list(main, main.pagerAdapter.currentPosition);
    }

    // the page's clear button asks its question; 1 answers ok, 2 cancel
    static String answerClear(MainActivity main, int answer) {
        current(main).searchBar.clearFavHistButton.performClick();
        // The dialog's first child is a vertical layout: child 0 the question, 1 ok and 2 cancel.
        // The question text is returned after answering.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        LinearLayout dialog = (LinearLayout) content.getChildAt(0);
        dialog.getChildAt(answer).performClick();
        idle();
        return ((TextView) dialog.getChildAt(0)).getText().toString();
    }

    @Test
    public void starAddsAndRemovesAFavorite() throws Exception {
        MainActivity main = installedMain();
        search(main, "katze");
        HeaderLayout header = open(main, 0, 0).presenter;
        header.addToFavButton.performClick();
        idle();
        // ids holds the entry id of each row, and row 0 is the one starred.
        assertTrue(app.database.isFavorite(list(main, 0).ids.get(0)));
        assertEquals(R.drawable.ic_favorite_white_36dp, icon(header.addToFavButton));
        header.addToFavButton.performClick();
        idle();
        // A second press removes the favorite and restores the outline icon.
        assertEquals(0, rows(app.database.getFavorites()));
        assertEquals(R.drawable.ic_favorite_outline_white_36dp, icon(header.addToFavButton));
    }

    @Test
    public void favoritesPageListsByWordAndClears() throws Exception {
        MainActivity main = installedMain();
        search(main, "haus");
        open(main, 0, 1).presenter.addToFavButton.performClick();
        main.backButton.performClick();
        idle();
        open(main, 0, 0).presenter.addToFavButton.performClick();
        main.favButton.performClick();
        idle();
        // Favorites are listed by word, so Haus comes before Hausaufgabe though it was starred
        // later.
        assertEquals(Arrays.asList("Haus", "Hausaufgabe"), current(main).items);
        assertEquals(R.drawable.ic_favorite_list_accent_36dp, icon(main.favButton));
        // The favorites list is page 2, and opening its row 1 shows Hausaufgabe.
        assertEquals("Hausaufgabe", open(main, 2, 1).presenter.pathTextView.getText().toString());
        main.backButton.performClick();
        // Pressing favorites while its page shows leaves it, here to position 1. The next press
        // returns.
        main.favButton.performClick();
        idle();
        assertEquals(1, (int) main.pagerAdapter.currentPosition);
        main.favButton.performClick();
        idle();
        // Cancel keeps both rows, while ok empties the list and shows the empty text.
        assertEquals(main.getString(R.string.clearfav), answerClear(main, 2));
        assertEquals(2, current(main).items.size());
        answerClear(main, 1);
        assertTrue(current(main).items.isEmpty());
        assertEquals(main.getString(R.string.listisempty), current(main).emptyText.getText().toString());
    }

    @Test
    public void historyPageListsNewestFirstAndClears() throws Exception {
        MainActivity main = installedMain();
        search(main, "hund");
        open(main, 0, 0);
        main.homeButton.performClick();
        idle();
        search(main, "katze");
        open(main, 0, 0);
        main.histButton.performClick();
        idle();
        // History is newest first, since Katze was opened after Hund.
        assertEquals(Arrays.asList("Katze", "Hund"), current(main).items);
        assertEquals(R.drawable.ic_history_accent_36dp, icon(main.histButton));
        assertEquals(main.getString(R.string.clearhist), answerClear(main, 2));
        assertEquals(2, current(main).items.size());
        answerClear(main, 1);
        assertEquals(main.getString(R.string.listisempty), current(main).emptyText.getText().toString());
        // As with favorites, pressing history on its own page moves to position 1.
        main.histButton.performClick();
        idle();
        assertEquals(1, (int) main.pagerAdapter.currentPosition);
    }
}
