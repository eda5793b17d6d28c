/*
 * Checks features beyond search: picking a word in an article and locating it, speech in the
 * entry's language, the widget's intent, the ad area and its reloads, and when the rate prompt
 * appears and stops. A pick is simulated by calling the WebView's chrome client as the article's
 * alert script would. The rate prompt is timed by writing launch_count and date_firstlaunch before
 * MainActivity starts or resumes.
 */
package com.priverex.dict.derumt.free;

import static com.priverex.dict.derumt.free.DictionaryJobsTest.html;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.list;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.open;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.JsResult;

import org.junit.Test;
import common.AdController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

public class ExtrasTest extends AppTest {

    // a tap on a word of the article: its script alerts the word
    static void pick(ArticleLayout article, String word) {
        // The alert handler receives the word as its message, and the JsResult callback does
        // nothing.
        shadowOf(article.webView).getWebChromeClient().onJsAlert(article.webView, "about:blank", word, new JsResult(r -> { }));
        idle();
        assertEquals(View.VISIBLE, article.locateLayout.getVisibility());
        // The locate bar shows the picked word in lower case.
        assertEquals(word.toLowerCase(), article.locateText.getText().toString());
    }

    static ArticleLayout currentArticle(MainActivity main) {
        return main.pagerAdapter.pages.get(main.pagerAdapter.currentPosition).primaryPane;
    }

    @Test
    public void aPickedWordIsLocated() throws Exception {
        MainActivity main = installedMain();
        search(main, "haus");
        ArticleLayout article = open(main, 0, 0);
        assertTrue(article.webView.getSettings().getJavaScriptEnabled());
        // Each translation in the HTML alerts its own text when tapped.
        assertTrue(html(article).contains("<trn onclick=\"alert(this.textContent)\">дом</trn>"));
        pick(article, "Дом");
        article.locateButton.performClick();
        idle();
        assertEquals(View.GONE, article.locateLayout.getVisibility());
        // Locating opens the word's article on page 2, after the article at 1.
        assertEquals(2, (int) main.pagerAdapter.currentPosition);
        assertEquals("дом", currentArticle(main).presenter.pathTextView.getText().toString());
    }

    @Test
    public void anUnknownWordGoesToItsLongestPrefixOrNowhere() throws Exception {
        MainActivity main = installedMain();
        search(main, "hausaufgabe");
        ArticleLayout article = open(main, 0, 0);
        // The phrase is no entry, so locating shortens it to домашн, which the search page lists
        // as домашний, and returns to page 0.
        pick(article, "домашнее задание");
        article.locateButton.performClick();
        idle();
        assertEquals(0, (int) main.pagerAdapter.currentPosition);
        assertEquals("домашн", list(main, 0).searchBar.searchEdit.getText().toString());
        assertEquals(Arrays.asList("домашний"), list(main, 0).items);
        article = open(main, 0, 0);
        // Here no shortened form finds anything, so a toast reports nothing found.
        pick(article, "здание");
        article.locateButton.performClick();
        idle();
        assertEquals(main.getString(R.string.nothingfound), ShadowToast.getTextOfLatestToast());
        // Cancel hides the locate bar.
        article.cancelLocateButton.performClick();
        idle();
        assertEquals(View.GONE, article.locateLayout.getVisibility());
    }

    @Test
    public void speechButtonSpeaksInTheEntrysLanguage() throws Exception {
        // Only German is made available, so the Russian entry below gets no speech button.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de"));
        MainActivity main = installedMain();
        search(main, "hund");
        HeaderLayout header = open(main, 0, 0).presenter;
        assertEquals(View.VISIBLE, header.speechButton.getVisibility());
        header.speechButton.performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Hund", speech.getLastSpokenText());
        // The headword is spoken in de, the language of this German entry.
        assertEquals("de", speech.getCurrentLanguage().getLanguage());
        main.homeButton.performClick();
        search(main, "собака");
        assertEquals(View.GONE, open(main, 0, 0).presenter.speechButton.getVisibility());
    }

    @Test
    public void widgetOpensTheEntrysArticle() throws Exception {
        MainActivity main = installedMain();
        search(main, "wasser");
        Intent widget = new Intent(app, MainActivity.class)
                .putExtra("camefromwidget", true).putExtra("itemid", list(main, 0).ids.get(0)).putExtra("itemname", "Wasser");
        MainActivity fromWidget = start(MainActivity.class, widget);
        idle();
        assertEquals(1, (int) fromWidget.pagerAdapter.currentPosition);
        assertTrue(html(currentArticle(fromWidget)).contains("вода"));
        assertEquals("Wasser", currentArticle(fromWidget).presenter.pathTextView.getText().toString());
    }

    @Test
    public void adsAreaHoldsTheBannerAndResultsReloadIt() throws Exception {
        MainActivity main = installedMain();
        assertEquals(View.VISIBLE, main.adsLayout.getVisibility());
        assertEquals(main.adBanner.view, main.adsLayout.getChildAt(0));
        // The pager keeps a positive height beside the banner.
        assertTrue(main.findViewById(R.id.main_pager_container).getHeight() > 0);
        int[] reloads = {0};
        // A counting controller replaces the real one to record reloads.
        main.adController = new AdController(main) {
            @Override
            public void reload() {
                reloads[0]++;
            }
        };
        search(main, "buch");
        open(main, 0, 0);
        // A search plus one opened result reload the banner once.
        assertEquals(1, reloads[0]);
    }

    /**
     * Equals 86,400,000 ms.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    void launches(long count, long daysSinceFirst) {
        // date_firstlaunch is set daysSinceFirst days before now.
        app.prefs.edit().putLong("launch_count", count)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysSinceFirst * DAY).commit();
    }

    // the rate prompt's buttons: 1 rate, 2 no thanks, 3 later
    static void answerRatePrompt(int button) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ViewGroup content = prompt.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void ratePromptOpensTheStorePageAndNeverAsksAgain() throws Exception {
        // 29 launches over 4 days are enough for the prompt when MainActivity starts.
        launches(29, 4);
        MainActivity main = installedMain();
        answerRatePrompt(1);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        // After rating, even 50 launches over 10 days bring no second dialog on resume.
        launches(50, 10);
        mainController.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptWaitsForLaunchesAndDaysAndStopsWhenDeclined() throws Exception {
        // 28 launches are too few and 1 day too soon, while 29 launches with 3 days show the
        // prompt.
        launches(28, 4);
        installedMain();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        launches(29, 1);
        mainController.pause().resume();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        launches(29, 3);
        mainController.pause().resume();
        answerRatePrompt(3);
        // Later resets launch_count to 0, so the next resume shows nothing.
        assertEquals(0, app.prefs.getLong("launch_count", -1));
        mainController.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        launches(29, 3);
        mainController.pause().resume();
        // No thanks stops the prompt for good: 50 launches over 10 days bring no third dialog.
        answerRatePrompt(2);
        launches(50, 10);
        mainController.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
