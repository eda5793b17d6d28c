/*
 * Builds the settings screen: it binds every control from the layout, fills them from an AppPrefs
 * instance, and attaches listeners that write each change back at once. Font size moves through a
 * seek bar mapped linearly onto 10 to 40, with a sample text showing the size and typeface.
 * Direction radio buttons appear only when the application is not a reference build, and 25 colour
 * buttons each store a theme index from 1 to 25. Every listener calls settings.save() as soon as
 * it changes a field, and theme changes restyle the screen immediately through ThemeHelper.
 */
package com.priverex.dict.derumt.free;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.text.AppPrefs;

public class SettingsActivity extends Activity {

	/**
	 * One AppPrefs instance is created in onCreate and shared by all listeners; every one of them
	 * mutates a field and saves it.
	 */
	AppPrefs settings;
	MyApplication app;
    ThemeHelper themeHelper;

    Button blackThemeButton;
    Button darkBlueThemeButton;
    Button oldGreenThemeButton;
    Button greyThemeButton;
    Button oldOrangeThemeButton;
    Button oldPinkThemeButton;
    Button darkPurpleThemeButton;
    Button whiteThemeButton;
    Button amberThemeButton;
    Button blueThemeButton;
    Button blueGreyThemeButton;
    Button brownThemeButton;
    Button cyanThemeButton;
    Button deepOrangeThemeButton;
    Button deepPurpleThemeButton;
    Button greenThemeButton;
    Button indigoThemeButton;
    Button lightBlueThemeButton;
    Button lightGreenThemeButton;
    Button limeThemeButton;
    Button pinkThemeButton;
    Button purpleThemeButton;
    Button redThemeButton;
    Button tealThemeButton;
    Button yellowThemeButton;

    View shadowView;
    RelativeLayout topLayout;
    LinearLayout mainLayout;
    LinearLayout contentLayout;
    RelativeLayout motherLayout;

    TextView headerTextView;
    TextView fontSizeTitleTextView;
    TextView themeTitleTextView;
    TextView fontSizeSampleTextView;
    CheckBox embFontCheckBox;
    CheckBox articleNearListCheckBox;

    SeekBar fontSizeSeekBar;
	/**
	 * Bounds of the font-size range that the seek bar spans; onCreate and onProgressChanged both
	 * use them, so changing them changes the mapping both ways.
	 */
	Float minFontSize = 10.0f;
	Float maxFontSize = 40.0f;

    ImageButton homeButton;
    ImageButton backButton;
    ImageButton forwardButton;
    RadioButton bothRadioButton;
    RadioButton direction1RadioButton;
    RadioButton direction2RadioButton;
    LinearLayout widgetDirLayout;
    TextView widgetDirTextView;
    /**
     * Loaded once in onCreate and applied to the sample text whenever the embedded-font option is
     * on.
     */
    Typeface codeFont;

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);

        // Asset loading throws if the font file is absent, which would stop the screen from
        // opening.
        codeFont = Typeface.createFromAsset(getAssets(), "fonts/code2000.ttf");

        /* settings colour buttons */
        blackThemeButton = (Button)findViewById(R.id.settings_themeButtonBlack);
        darkBlueThemeButton = (Button)findViewById(R.id.settings_themeButtonDarkblue);
        oldGreenThemeButton = (Button)findViewById(R.id.settings_themeButtonOldgreen);
        greyThemeButton = (Button)findViewById(R.id.settings_themeButtonGrey);
        oldOrangeThemeButton = (Button)findViewById(R.id.settings_themeButtonOldorange);
        oldPinkThemeButton = (Button)findViewById(R.id.settings_themeButtonOldpink);
        darkPurpleThemeButton = (Button)findViewById(R.id.settings_themeButtonDarkpurple);
        whiteThemeButton = (Button)findViewById(R.id.settings_themeButtonWhite);
        amberThemeButton = (Button)findViewById(R.id.settings_themeButtonAmber);
        blueThemeButton = (Button)findViewById(R.id.settings_themeButtonBlue);
        blueGreyThemeButton = (Button)findViewById(R.id.settings_themeButtonBluegrey);
        brownThemeButton = (Button)findViewById(R.id.settings_themeButtonBrown);
        cyanThemeButton = (Button)findViewById(R.id.settings_themeButtonCyan);
        deepOrangeThemeButton = (Button)findViewById(R.id.settings_themeButtonDeeporange);
        deepPurpleThemeButton = (Button)findViewById(R.id.settings_themeButtonDeeppurple);
        greenThemeButton = (Button)findViewById(R.id.settings_themeButtonGreen);
        indigoThemeButton = (Button)findViewById(R.id.settings_themeButtonIndigo);
        lightBlueThemeButton = (Button)findViewById(R.id.settings_themeButtonLightblue);
        lightGreenThemeButton = (Button)findViewById(R.id.settings_themeButtonLightgreen);
        limeThemeButton = (Button)findViewById(R.id.settings_themeButtonLime);
        pinkThemeButton = (Button)findViewById(R.id.settings_themeButtonPink);
        purpleThemeButton = (Button)findViewById(R.id.settings_themeButtonPurple);
        redThemeButton = (Button)findViewById(R.id.settings_themeButtonRed);
        tealThemeButton = (Button)findViewById(R.id.settings_themeButtonTeal);
        yellowThemeButton = (Button)findViewById(R.id.settings_themeButtonYellow);

        /* layouts, texts and controls */
        topLayout = (RelativeLayout)findViewById(R.id.settings_topLayout);
        mainLayout = (LinearLayout)findViewById(R.id.settings_mainLayout);
        contentLayout = (LinearLayout)findViewById(R.id.settings_contentLayout);
        motherLayout = (RelativeLayout)findViewById(R.id.settings_motherLayout);
        shadowView = findViewById(R.id.settings_shadowView);

        headerTextView = (TextView)findViewById(R.id.settings_headerTextView);
        fontSizeTitleTextView = (TextView)findViewById(R.id.settings_fontSizeTitleTextView);
        fontSizeSampleTextView = (TextView)findViewById(R.id.settings_fontSizeSampleTextView);
        themeTitleTextView = (TextView)findViewById(R.id.settings_themeTitleTextView);
        embFontCheckBox = (CheckBox)findViewById(R.id.settings_embFontCheckBox);
        articleNearListCheckBox = (CheckBox)findViewById(R.id.settings_articleNearListCheckBox);
        fontSizeSeekBar = (SeekBar)findViewById(R.id.settings_fontSizeSeekBar);

        homeButton = (ImageButton)findViewById(R.id.settings_homeButton);
        backButton = (ImageButton)findViewById(R.id.settings_backButton);
        forwardButton = (ImageButton)findViewById(R.id.settings_forwardButton);

        // Home and back stay active and both just finish the activity; forward is faded to 0.3
        // alpha and disabled so it cannot be tapped.
        homeButton.setAlpha(1.0f);
        homeButton.setEnabled(true);
        backButton.setAlpha(1.0f);
        backButton.setEnabled(true);
        forwardButton.setAlpha(0.3f);
        forwardButton.setEnabled(false);
    
        widgetDirLayout = (LinearLayout)findViewById(R.id.settings_widgetDirLayout);
        widgetDirTextView = (TextView)findViewById(R.id.settings_widgetDirTextView);
        bothRadioButton = (RadioButton)findViewById(R.id.settings_widgetRadioButtonBoth);
        direction1RadioButton = (RadioButton)findViewById(R.id.settings_widgetRadioButton1);
        direction2RadioButton = (RadioButton)findViewById(R.id.settings_widgetRadioButton2);

		// The cast requires the manifest to name MyApplication as the application class;
		// isReference is read from it below.
		app = (MyApplication) getApplicationContext();
		settings = new AppPrefs(app);

        // Styling is applied after all views are bound, because it is given the activity and works
        // on views it holds.
        themeHelper = new ThemeHelper(settings);
        themeHelper.styleSettingsActivity(this);

		// The sample is sized to the saved value before the seek bar is positioned, so it reflects
		// the stored setting.
		fontSizeSampleTextView.setTextSize(settings.fontSize);

		Integer fontSize = Math.round(settings.fontSize);
		fontSizeSampleTextView
		.setText(getString(R.string.sampletext).concat(" - ").concat(fontSize.toString()));

		Float fontSizeFloat = settings.fontSize;
		// Maps the size onto 0 to 100 progress: (size − 10) / 30 × 100, rounded. Example: 16 gives
		// 6 / 30 = 0.2, progress 20; 40 gives 100 and 10 gives 0.
		Float prog = (fontSizeFloat - minFontSize) / (maxFontSize - minFontSize);
		Integer fontProg = Math.round(prog * 100);
		// The change listener is attached only further down, so this initial setProgress does not
		// fire it and nothing is saved on opening.
		fontSizeSeekBar.setProgress(fontProg);
		
		embFontCheckBox.setChecked(settings.embeddedFont);

		articleNearListCheckBox.setChecked(settings.dualPane);

        fontSizeSampleTextView.setTypeface(settings.embeddedFont ? codeFont : Typeface.DEFAULT);

        // Reference builds hide the direction choice entirely and leave settings.direction
        // untouched.
        if (app.isReference) {
		    widgetDirLayout.setVisibility(View.GONE);
            
        } else {
            widgetDirLayout.setVisibility(View.VISIBLE);

		    // Each button label joins two locale names in opposite order, one per translation
		    // direction.
		    direction1RadioButton.setText(getString(R.string.direction1locale) + " - " + getString(R.string.direction2locale));
		    direction2RadioButton.setText(getString(R.string.direction2locale) + " - " + getString(R.string.direction1locale));
		    
		    // direction is compared with equals, so any stored value other than 1 or 2 falls back
		    // to the "both" button.
		    RadioButton directionToCheck = bothRadioButton;
		    if (settings.direction.equals(1)) {
			    directionToCheck = direction1RadioButton;
		    } else if (settings.direction.equals(2)) {
			    directionToCheck = direction2RadioButton;
		    }
		    directionToCheck.setChecked(true);
        }

		fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
	
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Inverse of the onCreate mapping: progress / 100 × 30 + 10. Example: progress 33
				// gives 19.9, rounded to 20; reopening maps 20 back to 33, so the position is
				// stable.
				Float prog = Float.valueOf((float) (progress) / 100);
				Float fontSizeFloat = (prog * (maxFontSize - minFontSize)) + minFontSize;
				Integer fontSize = Math.round(fontSizeFloat);
				fontSizeSampleTextView
				.setText(getString(R.string.sampletext).concat(" - ").concat(fontSize.toString()));
				// The stored size is always a whole number, because only the rounded value is
				// saved.
				settings.fontSize = fontSize.floatValue();
				fontSizeSampleTextView.setTextSize(settings.fontSize);
				// Saving on every progress step writes preferences repeatedly during a drag, not
				// just once at the end.
				settings.save(); }
	
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
	
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	
		// Home and back behave the same here: both close this screen and return to whatever opened
		// it.
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsActivity.this.finish();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsActivity.this.finish();
			}
		});
		
		// Each direction handler clears the other two buttons by hand, keeping exactly one
		// checked, and stores 0 for both, 1 or 2.
		bothRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				direction1RadioButton.setChecked(false);
				direction2RadioButton.setChecked(false);
				settings.direction = 0;
				settings.save();
			}
		});
		
		direction1RadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bothRadioButton.setChecked(false);
				direction2RadioButton.setChecked(false);
				settings.direction = 1;
				settings.save();
			}
		});
		
		direction2RadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bothRadioButton.setChecked(false);
				direction1RadioButton.setChecked(false);
				settings.direction = 2;
				settings.save();
			}
		});
		
		// Reads the checkbox after the click has toggled it, so the stored dualPane matches what
		// is shown.
		articleNearListCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settings.dualPane = articleNearListCheckBox.isChecked();
				settings.save();
			}
		});
		
		// The stored flag is saved before the sample typeface is switched; either way the sample
		// matches the new state.
		embFontCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settings.embeddedFont = embFontCheckBox.isChecked();
				settings.save(); 
				if (settings.embeddedFont) {
				    fontSizeSampleTextView.setTypeface(codeFont);
                } else {
				    fontSizeSampleTextView.setTypeface(Typeface.DEFAULT);
				}
			}
		});

        // Theme buttons share one pattern: set themeIndex, save, then restyle this activity so the
        // change is seen at once. Black is 1 and the numbering follows the field order down to
        // yellow at 25.
        blackThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 1;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        darkBlueThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 2;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        oldGreenThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 3;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        greyThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 4;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        oldOrangeThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 5;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        oldPinkThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 6;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        darkPurpleThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 7;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        // White uses index 8, between the darker early themes and the named colour set that starts
        // with amber at 9.
        whiteThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 8;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        amberThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 9;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        blueThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 10;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        blueGreyThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 11;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        brownThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 12;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        cyanThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 13;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        deepOrangeThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 14;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        deepPurpleThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 15;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        greenThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 16;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        indigoThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 17;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        lightBlueThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 18;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        lightGreenThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 19;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        limeThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 20;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        pinkThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 21;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        purpleThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 22;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        redThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 23;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        tealThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 24;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

        // Index 25 is the highest value this screen can store; a new theme button would take 26
        // and needs the same save-then-restyle order.
        yellowThemeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.themeIndex = 25;
                settings.save();
                themeHelper.styleSettingsActivity(SettingsActivity.this); } } );

    }

}
