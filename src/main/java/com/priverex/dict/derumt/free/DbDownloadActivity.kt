/*
 * Starts the dictionary when its databases open, and otherwise shows an install screen. The
 * install button fetches the dictionary's short info on a background thread and shows the zip's
 * size in a confirm dialog whose answer goes to DownloadConfirmHandler. downloadDatabase then
 * fetches dict.db.zip through NetworkClient, and while that download is current the same button
 * cancels it. unzipDatabase runs a given job on another thread and ends either in MainActivity,
 * with this screen finished, or in the caller's failure handler, which can call showUnzipFailed to
 * restore the screen. Unzipper writes a zip's entries into a folder and refuses any entry that
 * would land outside it.
 */
package com.priverex.dict.derumt.free

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import network.NetworkClient
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * The launcher: opens the installed dictionary, else installs it from the dictionary server
 * (dictshortinfo.xml, then dict.db.zip unzipped into [dbDir]).
 */
class DbDownloadActivity : Activity() {
    lateinit var progressBar: ProgressBar
    lateinit var statusDownloadingText: TextView
    lateinit var installButton: Button
    lateinit var appState: MyApplication
    lateinit var dbDir: String
    /**
     * Holds the id NetworkClient gave the running download. While it is set, the install button
     * cancels instead of starting.
     */
    var currentDownload: Int? = null
    val unzipper = Unzipper
    /**
     * Set by downloadDatabase and run when the user cancels, so the caller decides how the screen
     * is restored.
     */
    private var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appState = application as MyApplication
        // When the databases open, the activity forwards before setContentView, so the lateinit
        // views are never set on this path.
        if (appState.database.openDatabases()) {
            openDictionary()
            return
        }
        setContentView(R.layout.activity_db_download)
        progressBar = findViewById<ProgressBar>(R.id.download_progressBar)!!
        statusDownloadingText = findViewById<TextView>(R.id.download_statusText)!!
        installButton = findViewById<Button>(R.id.download_installButton)!!
        dbDir = filesDir.path
        installButton.setOnClickListener { onInstallClick() }
    }

    private fun onInstallClick() {
        val download = currentDownload
        if (download != null) {
            NetworkClient.cancel(download)
            onCancel()
            return
        }
        // The info fetch is network work, so it runs off the main thread, and only its result is
        // posted back to touch views.
        val loader = DictShortInfoLoader(appState)
        Thread {
            val found = loader.fetchShortInfo()
            runOnUiThread {
                // A failed fetch shows the error text and opens no dialog.
                if (found) confirmDownload(loader.dictDbZipSize)
                else statusDownloadingText.setText(R.string.copydberror)
            }
        }.start()
    }

    private fun confirmDownload(size: Int) {
        val answer = DownloadConfirmHandler(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.install)
            .setMessage(Formatter.formatFileSize(this, size.toLong()))
            .setPositiveButton(R.string.ok) { _, _ -> answer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> answer(false) }
            .show()
    }

    fun downloadDatabase(dir: String, onComplete: () -> Unit, onError: () -> Unit, onCancel: () -> Unit) {
        // Kept for the cancel branch of onInstallClick. Since currentDownload is set below, the
        // button, now labelled cancel, cancels on its next click.
        this.onCancel = onCancel
        progressBar.visibility = View.VISIBLE
        statusDownloadingText.text = ""
        installButton.setText(R.string.cancel)
        // The URL is the server's base URL with dict.db.zip appended, and the file is saved under
        // the same name in dir.
        val url = DictShortInfoLoader(appState).baseUrl() + "dict.db.zip"
        currentDownload = NetworkClient.download(url, File(dir, "dict.db.zip"), DownloadCallback(onComplete, onError))
    }

    fun unzipDatabase(work: () -> Boolean, onFailed: (Boolean) -> Unit) {
        Thread {
            // Any exception in the job counts as failure, so an unreadable zip reaches onFailed
            // instead of ending the thread.
            val done = try { work() } catch (e: Exception) { false }
            // onFailed is only reached with done false.
            runOnUiThread { if (done) openDictionary() else onFailed(done) }
        }.start()
    }

    fun showUnzipFailed() {
        progressBar.visibility = View.GONE
        statusDownloadingText.setText(R.string.copydberror)
        installButton.setText(R.string.install)
    }

    private fun openDictionary() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the install screen, so back from the main screen does not return to
        // it.
        finish()
    }
}

/** Unpacks every file of a zip into a folder; an entry whose name leads outside the folder fails the unzip. */
object Unzipper {
    fun unzip(zip: File, dir: String) {
        // The separator is appended so that a sibling folder sharing the prefix, such as files2
        // next to files, does not pass the check.
        val root = File(dir).canonicalPath + File.separator
        ZipFile(zip).use { archive ->
            for (entry in archive.entries()) {
                val file = File(dir, entry.name)
                // canonicalPath resolves .. parts: with dir /data/files, the entry ../dict.db
                // becomes /data/dict.db, which lacks the prefix /data/files/, so the unzip throws
                // before writing it. Entries written before it stay.
                if (!file.canonicalPath.startsWith(root)) throw IOException("Zip entry outside $dir: ${entry.name}")
                archive.getInputStream(entry).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
