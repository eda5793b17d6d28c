/*
 * Builds and drives one page of the tab pager, which holds a horizontal container with a list
 * pane, an article pane, or both side by side. setupPanes must run before the fragment asks for
 * its view, because onCreateView only returns the layout that setupPanes inflated. The pane
 * methods slide panes by animating translationX and switching visibility. When a slide finishes,
 * most of them ask the activity's right menu and the pager adapter to refresh the drawer lock and
 * the nav buttons. The shared flag secondPaneVisible is true while the list pane is slid away, and
 * togglePanes stores it with the article through the database.
 */
package com.priverex.dict.derumt.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class DualPaneFragment extends Fragment {

    MainActivity activity;
    /**
     * Passed as the key to database.saveArticle in togglePanes; stays -1 until setupPanes runs.
     */
    public Integer paneId = -1;
    public ListLayout secondaryPane;
    public ArticleLayout primaryPane;
    /**
     * Holds 0, 1 or 2 for a list page and 3 for an article page; -1 means setupPanes has not run.
     */
    public Integer paneType = -1;
    public Integer mode = 0;
    public LinearLayout fatherLayout;
    MyApplication app;
    public LinearLayout container;
    TabsPagerAdapter pagerAdapter;
    /**
     * Starts null and is set to false by setupPanes; swapPanes and togglePanes unbox it only after
     * both panes exist.
     */
    public Boolean secondPaneVisible;
    /**
     * Kept as a field so that a second call made during the fade-out replaces the id, and the
     * listener loads the newest request.
     */
    public Integer pendingId = -1;

    /**
     * Hides the article pane and shows the list pane; both branches end with the flag false, the
     * list visible and the article GONE. In the first branch the article slides right by its own
     * width, then the list slides in from the left. In the else branch the list appears without
     * animation.
     */
    public void swapPanes() {
        if (primaryPane == null || secondaryPane == null)
            return;

        if (secondPaneVisible) {
            this.primaryPane.rootLayout.animate().translationX(this.primaryPane.rootLayout.getWidth()).setDuration(this.activity.animationDuration / 2).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    secondPaneVisible = false;

                    primaryPane.presenter.animateFullScreenButton();
                    // Resets the offset after hiding so the article sits at its normal place the
                    // next time it is shown.
                    primaryPane.rootLayout.setTranslationX(0);
                    secondaryPane.layout.setVisibility(View.VISIBLE);
                    // Starts the list one article-width to the left, for example -1080 for a 1080
                    // px pane, so it can slide back to 0.
                    secondaryPane.layout.setTranslationX(-primaryPane.rootLayout.getWidth());
                    primaryPane.rootLayout.setVisibility(View.GONE);
                    secondaryPane.layout.animate().translationX(0).setDuration(activity.animationDuration / 2).setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            secondaryPane.layout.setTranslationX(0);
                            activity.rightMenu.updateDrawerLock();
                            pagerAdapter.updateNavButtons();
                        }
                    });

                }
            });
        }
        else {
            primaryPane.rootLayout.animate().translationX(primaryPane.rootLayout.getWidth()).setDuration(activity.animationDuration / 2).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    secondPaneVisible = false;

                    primaryPane.presenter.animateFullScreenButton();
                    primaryPane.rootLayout.setTranslationX(0);
                    primaryPane.rootLayout.setVisibility(View.GONE);
                    secondaryPane.layout.setVisibility(View.VISIBLE);

                    secondaryPane.layout.setTranslationX(0);

                    activity.rightMenu.updateDrawerLock();
                    pagerAdapter.updateNavButtons();
                }
            });
        }

    }

    public void refreshFavorites() {
        if (secondaryPane != null)
            secondaryPane.refreshFavorites();
        if (primaryPane != null)
            primaryPane.refreshFavorites();
    }

    public void refreshHistory() {
        if (secondaryPane != null)
            secondaryPane.refreshHistory();
    }

    /**
     * Creates the page's single starting pane from type; any type other than 0 to 3 adds no pane
     * to the container.
     */
    public void setupPanes (Integer type, Integer id, String casedWord, Integer pageMode, Integer paneId, String info, MainActivity currentActivity, MyApplication currentApp, TabsPagerAdapter pagerAdapter)
    {
        paneType = type;
        activity = currentActivity;

        this.pagerAdapter = pagerAdapter;
        app = currentApp;
        this.paneId = paneId;
        mode = pageMode;
        this.secondPaneVisible = false;

        // Inflated without a parent, so the panes get their layout parameters only when they are
        // added to the container.
        fatherLayout = (LinearLayout) LayoutInflater.from(currentActivity).inflate(R.layout.layout_father,null,false);
        container = (LinearLayout) fatherLayout.findViewById(R.id.father_mainLinearLayout);

        // types 0, 1 and 2 are list panes, type 3 is the article pane
        if (paneType.equals(0) || paneType.equals(1) || paneType.equals(2)) {
            secondaryPane = new ListLayout();
            secondaryPane.reference = new DefinitionItem(id, paneType, app, activity);
            secondaryPane.reference.caseWord = casedWord;
            secondaryPane.init(app,pagerAdapter, currentActivity, this);

            container.addView(secondaryPane.layout, 0);
            // The cast holds because adding a child to a LinearLayout gives it
            // LinearLayout.LayoutParams. A width of 0 with weight 1 makes the pane fill the free
            // width.
            LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) secondaryPane.layout.getLayoutParams();
            currentParams.weight = 1;
            currentParams.width = 0;
            currentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            secondaryPane.layout.setLayoutParams(currentParams);
        }
        else if (paneType.equals(3))
        {
            primaryPane = new ArticleLayout();
            primaryPane.article = new DefinitionItem(id, paneType, app, activity);
            primaryPane.setup(app,pagerAdapter, currentActivity, this);

            container.addView(primaryPane.rootLayout, 0);

            LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) primaryPane.rootLayout.getLayoutParams();
            currentParams.weight = 1;
            currentParams.width = 0;
            currentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            primaryPane.rootLayout.setLayoutParams(currentParams);
        }
    }

    public void restoreSearchText() {
        if (secondaryPane != null)
            secondaryPane.restoreSearchText();
        if (primaryPane != null)
            primaryPane.refreshView();
    }

    /**
     * Slides the list pane off to the left or back in while the article stays in place. It uses
     * the screen width rather than the pane width, so the list always clears the screen.
     */
    public void togglePanes() {


        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Integer localWidth = displayMetrics.widthPixels;

        // Returns before touching the flag when the page has only one pane.
        if (primaryPane == null || secondaryPane == null)
            return;

        if (secondPaneVisible) {
            secondPaneVisible = false;
            primaryPane.presenter.animateFullScreenButton();
            secondaryPane.layout.setVisibility(View.VISIBLE);

            // With a 1080 px screen, the list is placed at -1080 and animated to 0 over half the
            // activity's animation duration.
            secondaryPane.layout.setTranslationX(-localWidth);
            secondaryPane.layout.animate().translationX(0).setDuration(this.activity.animationDuration / 2).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    secondaryPane.layout.setTranslationX(0);
                }
            });
        }
        else {
            secondPaneVisible = true;
            primaryPane.presenter.animateFullScreenButton();
            secondaryPane.layout.animate().translationX(-localWidth).setDuration(this.activity.animationDuration / 2).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden only after the slide ends so the list stays drawn while it moves; the
                    // offset reset lets the next show start from 0.
                    secondaryPane.layout.setVisibility(View.GONE);
                    secondaryPane.layout.setTranslationX(0);
                }
            });
        }

        // Runs at once, not after the animation, and saves the already flipped flag, so the stored
        // value is the new state.
        app.database.saveArticle(paneId, primaryPane.article.entryId, primaryPane.article.caseWord, secondPaneVisible);
    }

    public void selectListItem(Integer id) {
        if (secondaryPane != null)
            secondaryPane.selectItem(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null if setupPanes has not been called.
        return fatherLayout;
    }

    /**
     * Shows entryId in the article pane in one of three ways: create the pane and slide it in,
     * cross-fade the article if the pane is visible, or load and slide in if it is hidden.
     */
    public void showPrimaryPane(final Integer entryId, String title) {

        ViewPropertyAnimator animation;

        if (primaryPane == null) {
            primaryPane = new ArticleLayout();
            // 3 is the article pane type
            primaryPane.article = new DefinitionItem(entryId, 3, app, activity);
            primaryPane.setup(app, this.pagerAdapter, this.activity, this);

            // Appended after the list, so the article sits to its right.
            container.addView(primaryPane.rootLayout, container.getChildCount());

            LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) primaryPane.rootLayout.getLayoutParams();
            // Weight comes from the adapter, so the share of width between list and article
            // follows its rule instead of the fixed weight 1.
            currentParams.weight = pagerAdapter.computeTabWeight();
            currentParams.width = 0;
            currentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            primaryPane.rootLayout.setLayoutParams(currentParams);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Integer screenWidth = displayMetrics.widthPixels;

            // Starts one full screen width to the right so the first entrance comes from
            // off-screen.
            this.primaryPane.rootLayout.setTranslationX(screenWidth);
            animation = this.primaryPane.rootLayout.animate().translationX(0).setDuration(this.activity.animationDuration / 2);

            animation.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animator) {
                    primaryPane.rootLayout.setTranslationX(0);
                    activity.rightMenu.updateDrawerLock();
                    pagerAdapter.updateNavButtons();
                }
            });
        }
        else {

            pendingId = entryId;
            if (primaryPane.rootLayout.getVisibility() == View.VISIBLE) {
                // Moves the web view 50 px and fades it out over a quarter of the duration. The
                // fade back in takes another quarter, so the whole switch takes half, like the
                // slides.
                animation = this.primaryPane.webView.animate().translationX(50).alpha(0).setDuration(this.activity.animationDuration / 4);
                animation.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animator) {
                        // Reads pendingId rather than entryId so that the newest request is the
                        // one loaded.
                        primaryPane.article = new DefinitionItem(pendingId, 3, app, activity);
                        primaryPane.loadArticle();
                        primaryPane.webView.animate().translationX(0).alpha(1).setDuration(activity.animationDuration / 4).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(android.animation.Animator animator) {
                                primaryPane.webView.setTranslationX(0);
                                primaryPane.webView.setAlpha(1);
                                activity.rightMenu.updateDrawerLock();
                                pagerAdapter.updateNavButtons();
                            }
                        });
                    }
                });
            }
            else {
                // Loaded before it becomes visible so the slide shows the new article, not the old
                // one.
                primaryPane.article = new DefinitionItem(pendingId, 3, app, activity);
                primaryPane.loadArticle();
                primaryPane.rootLayout.setVisibility(View.VISIBLE);

                // Offsets by the pane's own width; if the pane was GONE and never measured,
                // getWidth can be 0 and no slide is visible.
                primaryPane.rootLayout.setTranslationX(primaryPane.rootLayout.getWidth());
                animation = this.primaryPane.rootLayout.animate().translationX(0).setDuration(this.activity.animationDuration / 2);
                animation.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animator) {
                        primaryPane.rootLayout.setTranslationX(0);
                        activity.rightMenu.updateDrawerLock();
                        pagerAdapter.updateNavButtons();
                    }
                });
            }

        }


    }

    /**
     * Passes the theme change to whichever panes exist.
     */
    public void onThemeChanged() {
        Log.i("EVO THEME", "Layout: themeChanged");

        if (this.secondaryPane != null)
            this.secondaryPane.onThemeChanged();
        if (this.primaryPane != null)
            this.primaryPane.onThemeChanged();
    }
}
