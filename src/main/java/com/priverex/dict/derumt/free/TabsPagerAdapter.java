/*
 * Keeps a browser-like back/forward stack of DualPaneFragment pages inside a ViewPager, with
 * currentPosition as the index of the page on screen. addLayout cuts off every page after the
 * given position, appends a new page, saves it through the database and scrolls the pager to it.
 * stepBack, stepForward and goHome move currentPosition and the pager together, and
 * updateNavButtons enables the home, back and forward buttons to match. init must run before any
 * other call because it supplies the activity and application that nearly every method uses. It
 * also creates the first page at index 0 when the list is empty.
 */
package com.priverex.dict.derumt.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

	MainActivity activity;
	MyApplication app;
    public Integer currentPosition = 0;
    Integer lastIconState = 0;
    
    ArrayList<DualPaneFragment> pages = new ArrayList<DualPaneFragment>();
    
    /**
     * Only the current page is resumed; off-screen pages are held no further than the started
     * state.
     */
    public TabsPagerAdapter(FragmentManager fm) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	public void init(MyApplication app, MainActivity activity) {
		
		this.app = app;
		this.activity = activity;
		
		// Guards against adding a second root page if init runs again on an adapter that already
		// has pages.
		if (pages.size() == 0) {
			this.addLayout(0, 0, this.activity.getString(R.string.shortname), "", -1, 0);
		}
	}
	
    public void onLayoutChanged() {
        Log.i("EVO", "TabsPagerAdapter layoutChanged");
    	for (int i = 0; i < pages.size(); i++){
			pages.get(i).restoreSearchText();
    	}
    	// Each page restores its search text first, then the drawer lock and the navigation
    	// buttons are refreshed.
    	activity.rightMenu.updateDrawerLock();
    	updateNavButtons();
    }
    
    /**
     * Disabled buttons are dimmed to 30% opacity. Home follows canStepBack, back needs a page
     * behind the current one, and forward needs a page after it.
     */
    public void updateNavButtons() {
    	if (this.canStepBack()) {
    		activity.homeButton.setEnabled(true);
    		activity.homeButton.setAlpha(1.0f);
    	} else {
    		activity.homeButton.setEnabled(false);
    		activity.homeButton.setAlpha(0.3f);
    	}

    	if (currentPosition >= 1) {
    		activity.backButton.setEnabled(true);
    		activity.backButton.setAlpha(1.0f);
    	} else {
    		activity.backButton.setEnabled(false);
    		activity.backButton.setAlpha(0.3f);
    	}

    	if (currentPosition < pages.size() - 1) {
    		activity.forwardButton.setEnabled(true);
    		activity.forwardButton.setAlpha(1.0f);
    	} else {
    		activity.forwardButton.setEnabled(false);
    		activity.forwardButton.setAlpha(0.3f);
    	}

    }

    
	public void updateTabWeights() {

		Float tabWeight = computeTabWeight();
		
		for (int i = 0; i < pages.size(); i++){
			
			if (pages.get(i).primaryPane != null) {
				// Width is set to 0 so that LinearLayout shares the space by weight alone. Pages
				// without a primary pane are skipped.
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)pages.get(i).primaryPane.rootLayout.getLayoutParams();
				param.weight = tabWeight;
				param.width = 0;
				param.height = LinearLayout.LayoutParams.MATCH_PARENT;
				pages.get(i).primaryPane.rootLayout.setLayoutParams(param);
			}
			
		}

	}
    
	/**
	 * Returns false only when the first page is showing and there is no visible primary pane to
	 * swap away from, leaving the back action unhandled. In dual-pane mode on the first page it
	 * swaps panes instead of moving.
	 */
	public boolean stepBack() {
        Log.i("EVO", "TabsPagerAdapter stepBack");
		if (currentPosition.equals(0)) {

			if (activity.preferences.dualPane && pages.get(0).primaryPane != null && pages.get(0).primaryPane.rootLayout.getVisibility() == View.VISIBLE) {
				pages.get(0).swapPanes();
			} else {
				return false;
			}
			
		} else {
			currentPosition--;
			activity.pager.setCurrentItem(currentPosition);
		}
		return true;
	}

    public void stepForward() {
        Log.i("EVO", "TabsPagerAdapter stepForward");
    	// Does nothing on the last page, so currentPosition never goes past the end of the list.
    	if (currentPosition >= pages.size() - 1) return;
		currentPosition++;
		activity.pager.setCurrentItem(currentPosition);
    }

    public void onThemeChanged() {
        Log.i("EVO THEME", "TabsPagerAdapter themeChanged");
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).onThemeChanged();
        }
    	
    }

	@Override
    public int getCount() {
        return pages.size();
    }

	/**
	 * A page's paneId is returned as its position while it is inside the list. A negative paneId,
	 * or one at or beyond the list size, returns POSITION_NONE, so the pager removes that fragment
	 * after notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {    
	    DualPaneFragment page = (DualPaneFragment)object;    
	    
	    if (page.paneId >= 0) {
	        if(page.paneId >= pages.size()) {
	            return POSITION_NONE;
	        } else {
	            return page.paneId;
	        }
	    } else {
	        return POSITION_NONE;
	    }
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	/**
	 * Assumes that after clearForward the list holds exactly atPosition + 1 pages, so atPosition
	 * must not exceed the last index. Example: with 5 pages and atPosition 2, pages 3 and 4 are
	 * dropped and the new page becomes index 3. The root page is created with atPosition -1:
	 * nothing is cleared and the new page lands at index 0.
	 */
	public void addLayout(Integer type, Integer id, String title, String info, Integer atPosition, Integer currentFilterInfo) {
    	Log.i("EVO", "TabsPagerAdapter addLayout id " + id);
    	currentPosition = atPosition;
    	this.clearForward(atPosition);
    	
    	currentPosition++;

    	DualPaneFragment page = new DualPaneFragment();
    	pages.add(page);
    	pages.get(currentPosition).setupPanes(
    			type, 
    			id, 
    			title, 
    			currentFilterInfo, 
    			currentPosition, 
    			info, 
    			this.activity, 
    			this.app, 
    			this);
    	// The new page is saved before the pager is told about the change and scrolled to it.
    	app.database.saveState(currentPosition, type, id, title, info);
		this.notifyDataSetChanged();
		activity.pager.setCurrentItem(currentPosition);
    }

	public void updateFavoriteHistoryIcons() {
		// A type 3 page on the first position would have no previous page to read from.
		Integer paneType = pages.get(currentPosition).paneType;
		// pages of type 3 show the icon state of the previous page
		if (paneType.equals(3)) {
			paneType = pages.get(currentPosition - 1).paneType;
		}	
		// When the highlighted type changes, each affected icon shrinks to zero height in half the
		// animation time, switches image, then grows back. Icons that are not affected are left
		// untouched.
		if (!lastIconState.equals(paneType)) {
			if (paneType.equals(1)) {
				activity.favButton
				.animate()
				.scaleY(0f)
				.setDuration(activity.animationDuration / 2)
				.setListener(new AnimatorListenerAdapter() {
				    @Override
				    public void onAnimationEnd(Animator animation) {
				       activity.favButton.setImageResource(R.drawable.ic_favorite_list_accent_36dp);
				       activity.favButton.animate().scaleY(1F).setDuration(activity.animationDuration / 2)
				       .setListener(new AnimatorListenerAdapter() {
				    	    @Override
				    	    public void onAnimationEnd(Animator animation) {
				    	    	// Resets the scale explicitly once the grow animation finishes, so
				    	    	// the icon ends at full height.
				    	    	activity.favButton.setScaleY(1f);
				    	    }
				    	});

				    }
				});
			} else if (lastIconState.equals(1)) {
				activity.favButton
				.animate()
				.scaleY(0f)
				.setDuration(activity.animationDuration / 2)
				.setListener(new AnimatorListenerAdapter() {
				    @Override
				    public void onAnimationEnd(Animator animation) {
					    if (activity.themeManager.whiteIcons) {
						    activity.favButton.setImageResource(R.drawable.ic_favorite_list_white_36dp);
					    } else {
						    activity.favButton.setImageResource(R.drawable.ic_favorite_list_black_36dp);
					    }
				       activity.favButton.animate().scaleY(1F).setDuration(activity.animationDuration / 2)
				       .setListener(new AnimatorListenerAdapter() {
				    	    @Override
				    	    public void onAnimationEnd(Animator animation) {
				    	    	activity.favButton.setScaleY(1f);
				    	    }
				    	});

				    }
				});
			}

			if (paneType.equals(2)) {
				activity.histButton
				.animate()
				.scaleY(0f)
				.setDuration(activity.animationDuration / 2)
				.setListener(new AnimatorListenerAdapter() {
				    @Override
				    public void onAnimationEnd(Animator animation) {
				       activity.histButton.setImageResource(R.drawable.ic_history_accent_36dp);
				       activity.histButton.animate().scaleY(1F).setDuration(activity.animationDuration / 2)
				       .setListener(new AnimatorListenerAdapter() {
				    	    @Override
				    	    public void onAnimationEnd(Animator animation) {
				    	    	activity.histButton.setScaleY(1f);
				    	    }
				    	});

				    }
				});
			} else if (lastIconState.equals(2)) {
				activity.histButton
				.animate()
				.scaleY(0f)
				.setDuration(activity.animationDuration / 2)
				.setListener(new AnimatorListenerAdapter() {
				    @Override
				    public void onAnimationEnd(Animator animation) {
					    if (activity.themeManager.whiteIcons) {
						    activity.histButton.setImageResource(R.drawable.ic_history_white_36dp);
					    } else {
						    activity.histButton.setImageResource(R.drawable.ic_history_black_36dp);
					    }
				       activity.histButton.animate().scaleY(1F).setDuration(activity.animationDuration / 2)
				       .setListener(new AnimatorListenerAdapter() {
				    	    @Override
				    	    public void onAnimationEnd(Animator animation) {
				    	    	activity.histButton.setScaleY(1f);
				    	    }
				    	});

				    }
				});
			}
		} else {
			if (paneType.equals(1)) {
				activity.favButton.setImageResource(R.drawable.ic_favorite_list_accent_36dp);
				if (!activity.themeManager.whiteIcons) {
					activity.histButton.setImageResource(R.drawable.ic_history_black_36dp);
				} else {
					activity.histButton.setImageResource(R.drawable.ic_history_white_36dp);
				}
			} else if (paneType.equals(2)) {
				activity.histButton.setImageResource(R.drawable.ic_history_accent_36dp);
				if (activity.themeManager.whiteIcons) {
					activity.favButton.setImageResource(R.drawable.ic_favorite_list_white_36dp);
				} else {
					activity.favButton.setImageResource(R.drawable.ic_favorite_list_black_36dp);
				}
			} else {
				if (!activity.themeManager.whiteIcons) {
					activity.favButton.setImageResource(R.drawable.ic_favorite_list_black_36dp);
					activity.histButton.setImageResource(R.drawable.ic_history_black_36dp);
				} else {
					activity.favButton.setImageResource(R.drawable.ic_favorite_list_white_36dp);
					activity.histButton.setImageResource(R.drawable.ic_history_white_36dp);
				}
			}
		}
		
		// The type is remembered so the next call can detect a change. It starts at 0, meaning
		// neither icon is highlighted.
		lastIconState = paneType;
	    
	}

	public void clearForward(Integer level) { 
		Log.i("EVO", "TabsPagerAdapter clearForward level " + level);
		// Removes pages from the end until level + 1 remain. For example, level 1 leaves 2 of 4
		// pages, and a negative level removes nothing.
		while (pages.size() > level + 1 && level >= 0) {
			pages.remove(pages.size()-1);
		}
		this.notifyDataSetChanged();
	}

	public void setFavoritesRefreshRequired() {
		Log.i("EVO", "TabsPagerAdapter setFavoritesRefreshRequired");
    	for (int i = 0; i < pages.size(); i++){
			pages.get(i).refreshFavorites();
    	}
		
	}
	
	/**
	 * The weight is 1.7 only in dual-pane landscape mode and 1 in every other case.
	 */
	public Float computeTabWeight() {
		
		Float tabWeight = 1f;

		if (activity.preferences.dualPane) {
			Configuration config = activity.getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				tabWeight = 1f;
			} else {
				tabWeight = 1.7f;
			}
		}
		return tabWeight;

	}

	public Integer getCurrentId() {

		Log.i("EVO", "TabsPagerAdapter getCurrentID");

		// Prefers the primary pane's article id, falls back to the secondary pane's reference id,
		// and returns -1 when the page has neither pane.
		DualPaneFragment currentPage = pages.get(currentPosition);
		
		if (currentPage.primaryPane != null) {
			return currentPage.primaryPane.article.entryId;
		} else if (currentPage.secondaryPane != null) {
			return currentPage.secondaryPane.reference.entryId;
		}
		
		return -1;

	}
	
	
	/**
	 * Returns to the first page without removing the pages after it, so forward navigation still
	 * works. The secondary pane is shown again if needed.
	 */
	public void goHome(String searchText) {
		Log.i("EVO", "TabsPagerAdapter goHome");

		if (currentPosition > 0) {
			this.currentPosition = 0;
			activity.pager.setCurrentItem(currentPosition);
		}
		
		if (pages.get(0).secondPaneVisible) {
			pages.get(0).togglePanes();
		}

		Log.i("EVOSEARCH", "TabsPagerAdapter goHome - CLEARING search field");
		// An empty string leaves the search field as it is.
		if (!searchText.equals("")) {
			pages.get(0).secondaryPane.searchBar.searchEdit.setText(searchText);
		}
		
	}

	public void setHistoryRefreshRequired() {
		Log.i("EVO", "TabsPagerAdapter setHistoryRefreshRequired");
    	for (int i = 0; i < pages.size(); i++){
			pages.get(i).refreshHistory();
    	}
	}

	/**
	 * Mirrors stepBack: in dual-pane mode the first page can still step back while its primary
	 * pane is visible, but in single-pane mode only a page other than the first can.
	 */
	public Boolean canStepBack() {
		if (activity.preferences.dualPane) {
			if (currentPosition >= 1) {
				return true;
			} else {
				if (pages.get(0).primaryPane != null) {
					return (pages.get(0).primaryPane.rootLayout.getVisibility() == View.VISIBLE);
				} else {
					return false;
				}
			}
		} else {
			if (currentPosition >= 1) {
			return true;
			} else {
				return false;
			}
		}
	}

}
