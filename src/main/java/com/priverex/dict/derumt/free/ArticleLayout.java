/*
 * Builds and drives one article page: setup inflates the article layout, puts a HeaderLayout
 * presenter at its top and renders the current DefinitionItem's HTML through loadArticle. The page
 * reports a word through a JavaScript alert, which slides in a locate bar. The bar's button opens
 * that word's entry, or if there is no exact match, searches with the word cut down one letter at
 * a time. In dual-pane mode touches feed a double-tap detector that toggles the panes. The
 * fragment's mode field carries a scroll offset from a theme change to the next page load.
 */
package com.priverex.dict.derumt.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ArticleLayout {
    private TabsPagerAdapter pagerAdapter;
    private MainActivity activity;
    private MyApplication app;
    private DualPaneFragment page;
    public WebView webView;
    public LinearLayout locateLayout;
    public ImageButton cancelLocateButton;
    public ImageButton locateButton;
    public TextView locateText;
    LinearLayout rootLayout;
    HeaderLayout presenter;
    GestureDetector gestureDetector;
    /**
     * Last word sent by the page's JavaScript alert, already lower-cased; the locate button acts
     * on it.
     */
    String locateWord;
    /**
     * Entry shown by this page; setup, loadArticle and onThemeChanged read it directly, so it has
     * to be assigned before setup is called.
     */
    public DefinitionItem article;

    /**
     * Every touch on the WebView first saves all pages. Outside dual-pane mode it returns false so
     * the WebView keeps its own scrolling and links. In dual-pane mode the detector's answer is
     * returned, so a recognized double tap is consumed.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        activity.saveAllPages();
        if (activity.preferences.dualPane) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // The detector only receives events in dual-pane mode, so this repeats that condition;
            // returning true marks the double tap as handled.
            if (activity.preferences.dualPane) {
                page.togglePanes();
            }
            return true;
        }
    }

    /**
     * An exact entry id above zero opens it in a new layout for this pane. Otherwise each round
     * queries the word and drops its last character when there are no rows, e.g. "houses" finds
     * nothing, becomes "house", and a hit there goes home with "house". Once one letter is left
     * the loop stops without querying it and shows a nothing-found toast. Reference editions query
     * with searchWords, others with browseWords.
     */
    private void onLocateClick(View v) {
        String searchWord = locateWord.toLowerCase();
        Integer id = findWordId(locateWord.toLowerCase());
        if (id > 0) {
            hideLocateBar();
            pagerAdapter.addLayout(3, id, searchWord, "", page.paneId, 0);
        } else {
            Cursor c = null;
            boolean found = false;
            // Shorten the word one character at a time until some entry matches
            while (!found) {
                if (searchWord.length() <= 1) break;
                if (app.isReference) {
                    c = app.database.searchWords(searchWord, 0, app.isReference);
                } else {
                    c = app.database.browseWords(searchWord, 0);
                }
                if (c != null) {
                    if (c.moveToFirst()) {
                        found = true;
                    } else {
                        searchWord = searchWord.substring(0, searchWord.length() - 1);
                    }
                    // Each cursor is closed before the next round, whether or not it had a row.
                    c.close();
                } else {
                    searchWord = searchWord.substring(0, searchWord.length() - 1);
                }
            }
            if (found) {
                pagerAdapter.goHome(searchWord);
            } else {
                Toast toast = Toast.makeText(app, app.getText(R.string.nothingfound), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    private void onCancelLocateClick(View v) {
        hideLocateBar();
    }
    /**
     * Returns the _id of the first row for the trimmed, lower-cased word. It returns 0 for an
     * empty word, a null cursor or no row, and callers treat only values above zero as found.
     */
    private Integer findWordId(String word) {
        word = word.trim().toLowerCase();
        Integer id = 0;
        if (word.length() >= 1) {
            Cursor cursor = app.database.findIdByWord(word);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.close();
                    return id;
                } else {
                    cursor.close();
                }
            }
        }
        return id;
    }

    public void refreshFavorites() {
        Log.i("EVO",  "ArticleLayout favoritesRefresh");
        presenter.refreshFavorites();
    }

    /**
     * Does nothing unless the bar is visible; otherwise it slides right by its own width while
     * fading out over 200 ms.
     */
    public void hideLocateBar() {
        if (this.locateLayout.getVisibility() == View.VISIBLE) {
            locateLayout.animate()
                    .translationX(locateLayout.getWidth())
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The bar becomes GONE only when the animation ends, so an alert
                            // arriving meanwhile still sees it visible and takes the text-swap
                            // path.
                            locateLayout.setVisibility(View.GONE);
                            // Сброс свойств на всякий случай
                            locateLayout.setTranslationX(0);
                            locateLayout.setAlpha(1f);
                        }
                    });
        }
    }

    /**
     * The layout is inflated without a parent, so nothing is attached here. The locate bar starts
     * hidden, and only reference editions get pinch zoom, without on-screen zoom controls.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setup(MyApplication app, TabsPagerAdapter pagerAdapter, MainActivity activity, DualPaneFragment page) {
        this.app = app;
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.page = page;

        rootLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_article, null, false);

        locateLayout = (LinearLayout) rootLayout.findViewById(R.id.article_wordLocateLayout);
        locateLayout.setVisibility(View.GONE);
        cancelLocateButton = (ImageButton) rootLayout.findViewById(R.id.article_CancelLocateButton);
        locateButton = (ImageButton) rootLayout.findViewById(R.id.article_LocateButton);
        locateText = (TextView) rootLayout.findViewById(R.id.article_wordLocateText);
        webView = (WebView) this.rootLayout.findViewById(R.id.article_webViewHtml);
        webView.getSettings().setJavaScriptEnabled(true);

        if (this.app.isReference) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        presenter = new HeaderLayout();
        presenter.init(pagerAdapter, this.activity, this.app, this.page, article);
        // Index 0 places the header before every view already in rootLayout.
        rootLayout.addView(presenter.headerView, 0);

        webView.setWebViewClient(new ArticleWebViewClient());
        gestureDetector = new GestureDetector(activity, new DoubleTapListener());
        // The layout is styled before the first article is loaded into it.
        activity.themeManager.styleArticleLayout(activity, this);
        loadArticle();

        // The article page reports the selected word through a JS alert
        webView.setWebChromeClient(new WebChromeClient() {
            // Takes the alert text as the word, lower-cased. A hidden bar slides in from 300 px to
            // the right while fading in over 200 ms. A visible bar slides 50 px out and fades for
            // 100 ms, swaps its text at that midpoint, then returns in another 100 ms.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                locateWord = message.toLowerCase();

                if (locateLayout.getVisibility() == View.GONE) {
                    locateLayout.setVisibility(View.VISIBLE);
                    locateText.setText(locateWord);

                    locateLayout.setAlpha(0f);
                    locateLayout.setTranslationX(300);

                    locateLayout.animate()
                            .translationX(0)
                            .alpha(1f)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // На всякий случай сброс
                                    locateLayout.setTranslationX(0);
                                    locateLayout.setAlpha(1f);
                                }
                            });
                } else {
                    locateLayout.animate()
                            .translationX(50)
                            .alpha(0f)
                            .setDuration(100)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    locateText.setText(locateWord);

                                    locateLayout.animate()
                                            .translationX(0)
                                            .alpha(1f)
                                            .setDuration(100)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    locateLayout.setTranslationX(0);
                                                    locateLayout.setAlpha(1f);
                                                }
                                            });
                                }
                            });
                }
                // Cancelling the result and returning true means no alert dialog is shown.
                result.cancel();
                return true;
            }

        });

        webView.setOnTouchListener((v, event) -> ArticleLayout.this.onWebViewTouch(v, event));
        cancelLocateButton.setOnClickListener((v) -> onCancelLocateClick(v));
        locateButton.setOnClickListener((v) -> onLocateClick(v));
    }

    public void refreshView() {
        this.presenter.restoreSearchText();
    }

    /**
     * Returning false from shouldOverrideUrlLoading leaves every link to load inside this WebView.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // page.mode holds a scroll offset saved by onThemeChanged. It is applied once and then
            // reset to 0, so later loads start at the top.
            if (page.mode > 0) {
                webView.scrollTo(0, page.mode);
            }
            page.mode = 0;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }
    /**
     * Each call records the article in history and flags the history list for refresh before
     * rendering. The HTML loads with a null base URL and about:blank as history URL, and
     * background colour 0 makes the WebView transparent. In dual-pane mode the pane's entry id,
     * case word and second-pane visibility are saved.
     */
    public void loadArticle() {
        app.database.addHistory(article, app);

        pagerAdapter.setHistoryRefreshRequired();

        webView.loadDataWithBaseURL(null, article.html, "text/html", "utf-8", "about:blank");
        webView.setBackgroundColor(0);

        this.presenter.bind(this.article);

        if (activity.preferences.dualPane) {
            app.database.saveArticle(page.paneId, article.entryId, article.caseWord, page.secondPaneVisible);
        }

        activity.rightMenu.updateDrawerLock();
    }

    /**
     * Unlike loadArticle, it adds no history and does not rebind the header. The scroll offset
     * goes into page.mode before the reload so onPageFinished can return to it. The layout is
     * restyled before the new HTML loads.
     */
    public void onThemeChanged() {
        Log.i("EVO THEME",  "ArticleLayout themeChanged");
        presenter.onThemeChanged();
        // save scroll position
        page.mode = webView.getScrollY();

        // update html content
        article.loadWord();
        activity.themeManager.styleArticleLayout(activity, this);
        webView.loadDataWithBaseURL(null, article.html, "text/html", "utf-8", "about:blank");
        webView.setBackgroundColor(0);
    }
}
