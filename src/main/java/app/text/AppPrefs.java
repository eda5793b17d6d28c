/*
 * Mirrors six settings as public fields: the constructor fills them through load, callers change
 * the fields, and save writes them back with apply, which commits in the background. saveState
 * stores only the search text and updates the matching field.
 */
package app.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings, kept in the default SharedPreferences
public class AppPrefs {

    private final SharedPreferences prefs;
    public Float fontSize;
    public Boolean embeddedFont;
    public Boolean dualPane; // the article is shown near the list
    public Integer themeIndex;
    public Integer direction; // widget direction: 0 - both, 1 - first, 2 - second
    public String startPage; // the search text given back at the next start

    public AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        load();
    }

    /**
     * Each field falls back to its default when its key is missing, and any unsaved change to a
     * field is overwritten.
     */
    public void load() {
        fontSize = prefs.getFloat("fontsize", 18f);
        embeddedFont = prefs.getBoolean("embeddedfont", false);
        dualPane = prefs.getBoolean("dualpane", false);
        themeIndex = prefs.getInt("theme", 0);
        direction = prefs.getInt("widgetdirection", 0);
        startPage = prefs.getString("startpage", "");
    }

    /**
     * Every field must be non-null here, because each is unboxed for its put call.
     */
    public void save() {
        prefs.edit()
                .putFloat("fontsize", fontSize)
                .putBoolean("embeddedfont", embeddedFont)
                .putBoolean("dualpane", dualPane)
                .putInt("theme", themeIndex)
                .putInt("widgetdirection", direction)
                .putString("startpage", startPage)
                .apply();
    }

    public void saveState(Integer position, String searchText) {
        startPage = searchText;
        prefs.edit().putString("startpage", startPage).apply();
    }
}
