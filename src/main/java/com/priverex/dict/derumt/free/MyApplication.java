/*
 * Holds state shared across the app: it configures the network client, loads default shared
 * preferences, creates the dictionary database and reads two build flags from string resources.
 * The Code2000 font is copied from assets into private storage when the copy is not already there.
 * MainActivity registers itself in activity, and the database is closed on termination or low
 * memory if it is still open.
 */
package com.priverex.dict.derumt.free;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.InputStream;

import network.NetworkClient;
import network.NetworkConfig;

public class MyApplication extends Application {

  /**
   * Single database instance shared by activities, which close and reopen it through this field.
   */
  public DictionaryDatabase database;
  public SharedPreferences prefs;
  public Boolean isFree;
  public Boolean isReference;
  public String dbPath;
  public MainActivity activity;

  @Override
  public void onCreate() {
    super.onCreate();

    NetworkConfig config = NetworkConfig.newBuilder()
              .setPersistenceEnabled(true)
              .setReadTimeout(30000)
              .setConnectTimeout(30000)
              .build();
    NetworkClient.initialize(getApplicationContext(), config);

    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    database = new DictionaryDatabase(this);
    isReference = false;
    // Compared case-insensitively with "true"; any other value leaves the flag false.
    if (getString(R.string.isreference).toLowerCase().equals("true")) isReference = true;
    isFree = false;
    if (getString(R.string.isfree).toLowerCase().equals("true")) isFree = true;
    // Copying only when the private file is absent means it normally happens once, on the first
    // launch.
    if (!getFileStreamPath("code2000.ttf").exists()) {
      copyFontFromAssets(this, "code2000.ttf");
    }
    dbPath = prefs.getString("dbpath", "");
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    if (database.refreshOpenState()) database.close();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (database.refreshOpenState()) database.close();
  }

  private void copyFontFromAssets(Context context, String file) {
    int bytes_read;
    byte[] buffer = new byte[1024];
    try {
      FileOutputStream fos;
      InputStream isFont;
      fos = context.openFileOutput(file, Context.MODE_PRIVATE);
      isFont = context.getAssets().open("fonts/" + file);
      // The read returns -1 at end of stream, which ends the loop.
      while ((bytes_read = isFont.read(buffer)) > 0) {
        fos.write(buffer, 0, bytes_read);
      }
      fos.close();
      isFont.close();

    }
    catch (Exception ex) {
    }
  }

}
