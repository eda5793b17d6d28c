/*
 * Unzips the downloaded archive into the database directory, then records that directory as the
 * database path in default preferences and in the app state.
 */
package com.priverex.dict.derumt.free

import android.preference.PreferenceManager
import java.io.File

/**
 * Lambda that actually performs database unzipping and stores the path.
 */
class UnzipAndStorePath(private val activity: DbDownloadActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.unzipper.unzip(File(activity.dbDir + "/dict.db.zip"), activity.dbDir)
        val editor = PreferenceManager.getDefaultSharedPreferences(activity.baseContext).edit()
        editor.putString("dbpath", activity.dbDir)
        editor.apply()
        activity.appState.dbPath = activity.dbDir
        // Returns true whenever unzip returns normally.
        return true
    }
}
