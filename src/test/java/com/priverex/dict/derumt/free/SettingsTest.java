/*
 * Drives the settings screen through the main screen's left menu. Values chosen on one
 * SettingsActivity must show again on the next one opened. They must also restyle the main screen
 * and an already open article once the main activity resumes. Both tests start from
 * installedMain() and use the search, open and html helpers of DictionaryJobsTest.
 */
package com.priverex.dict.derumt.free;

import static com.priverex.dict.derumt.free.DictionaryJobsTest.html;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.open;
import static com.priverex.dict.derumt.free.DictionaryJobsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

public class SettingsTest extends AppTest {

    /**
     * Clicks left-menu position 2 (id 2), then starts the intent that this click queued as a
     * SettingsActivity.
     */
    SettingsActivity settingsFromMenu(MainActivity main) {
        main.leftMenuList.performItemClick(null, 2, 2);
        return start(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsAreSavedAndShownAgain() throws Exception {
        MainActivity main = installedMain();
        SettingsActivity settings = settingsFromMenu(main);
        settings.fontSizeSeekBar.setProgress(50);
        // Seek progress 50 gives a sample size of 25, both in the label and in the text size.
        assertEquals("Sample text - 25", settings.fontSizeSampleTextView.getText().toString());
        assertEquals(25f, settings.fontSizeSampleTextView.getTextSize(), 0f);
        settings.embFontCheckBox.performClick();
        settings.articleNearListCheckBox.performClick();
        settings.direction2RadioButton.performClick();
        // Clicking direction1 after direction2 checks that only the last choice stays checked.
        settings.direction1RadioButton.performClick();
        assertFalse(settings.direction2RadioButton.isChecked());
        settings.whiteThemeButton.performClick();
        assertEquals(settings.getColor(R.color.white_top_text), settings.headerTextView.getCurrentTextColor());
        settings.homeButton.performClick();
        assertTrue(settings.isFinishing());

        SettingsActivity again = settingsFromMenu(main);
        assertEquals(50, again.fontSizeSeekBar.getProgress());
        assertTrue(again.embFontCheckBox.isChecked());
        assertTrue(again.articleNearListCheckBox.isChecked());
        assertTrue(again.direction1RadioButton.isChecked());
        assertFalse(again.bothRadioButton.isChecked());
        assertEquals(settings.getColor(R.color.white_top_text), again.headerTextView.getCurrentTextColor());
        again.backButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void changedSettingsRestyleTheMainScreen() throws Exception {
        MainActivity main = installedMain();
        search(main, "buch");
        ArticleLayout article = open(main, 0, 0);
        assertTrue(html(article).contains("font-size: 12pt"));
        // Main is paused before settings open, so the resume below replays a real return from
        // settings and lets the restyle run.
        mainController.pause();
        SettingsActivity settings = settingsFromMenu(main);
        settings.fontSizeSeekBar.setProgress(50);
        settings.redThemeButton.performClick();
        settings.backButton.performClick();
        mainController.resume();
        // Progress 50 shows as 19pt in the article HTML, against the 12pt asserted before the
        // change.
        assertTrue(html(article).contains("font-size: 19pt"));
        assertTrue(html(article).contains("bgcolor=\"#b71c1c\""));
        assertEquals(main.getColor(R.color.red_primary_dark), ((ColorDrawable) main.topLayout.getBackground()).getColor());
        // The path text is 2 smaller than the sample's 25, so it is 23.
        assertEquals(25f, article.presenter.pathTextView.getTextSize() + 2, 0f);
    }
}
