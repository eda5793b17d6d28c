/*
 * Drives the install screen against a served folder in six cases: a full install that ends on the
 * search page, cancelling and restarting a download, a missing zip, a file that is no zip, a zip
 * whose entry points outside the files folder, and a server that does not answer. In each failure
 * case the test expects the install screen to return to its starting state, with an error or
 * cancel message.
 */
package com.priverex.dict.derumt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DbDownloadActivityTest extends AppTest {

    // the launcher's install button, then yes in the confirm dialog that names the size
    static void install(DbDownloadActivity launcher) throws Exception {
        launcher.installButton.performClick();
        // The dialog appears only after the info fetch thread posts back, so the test has to wait
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Install screen asks: " + shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the dialog's answer, nothing posted after it
    }

    /**
     * Checks that the screen is back in its starting state: the given status text, the install
     * label, a hidden progress bar and the launcher still open.
     */
    static void assertInstallOffered(DbDownloadActivity launcher, int status) {
        assertEquals(launcher.getString(status), launcher.statusDownloadingText.getText().toString());
        assertEquals(launcher.getString(R.string.install), launcher.installButton.getText().toString());
        assertEquals(View.GONE, launcher.progressBar.getVisibility());
        assertFalse(launcher.isFinishing());
    }

    File folder(String zip) throws Exception {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        // A null text serves the folder without dict.db.zip. Otherwise the file holds the text's
        // bytes.
        if (zip != null) Files.write(new File(folder.getRoot(), "dict.db.zip").toPath(), zip.getBytes());
        return folder.getRoot();
    }

    @Test
    public void installsTheSampleDictionaryAndOpensTheSearchPage() throws Exception {
        serve(SAMPLE);
        DbDownloadActivity launcher = launch();
        System.out.println("Install screen shows: " + launcher.installButton.getText());
        install(launcher);
        System.out.println("Install screen shows: " + launcher.installButton.getText() + " while downloading");
        // Finishing marks the end of download and unzip, since in the launcher only openDictionary
        // finishes it.
        waitFor(launcher::isFinishing);
        MainActivity main = opened(launcher);
        ListLayout search = main.pagerAdapter.pages.get(0).secondaryPane;
        System.out.println("Main screen shows: " + search.searchBar.searchEdit.getHint() + " / " + search.emptyText.getText());
        assertEquals(main.getString(R.string.typewordtosearch), search.emptyText.getText().toString());
        assertEquals(app.getFilesDir().getPath(), app.prefs.getString("dbpath", ""));
        // A second launch finds the databases open and forwards to MainActivity directly.
        assertEquals(MainActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        serve(SAMPLE);
        DbDownloadActivity launcher = launch();
        install(launcher);
        assertEquals(launcher.getString(R.string.cancel), launcher.installButton.getText().toString());
        assertEquals(View.VISIBLE, launcher.progressBar.getVisibility());
        // currentDownload is still set, so this click takes the cancel branch.
        launcher.installButton.performClick();
        assertNull(launcher.getCurrentDownload());
        // The sleep lets the cancelled download thread end before idle runs what it posted.
        Thread.sleep(300);
        idle();
        assertInstallOffered(launcher, R.string.cancelled);
        install(launcher);
        // Starting again clears the cancel message, because downloadDatabase blanks the status
        // text.
        assertEquals("", launcher.statusDownloadingText.getText().toString());
        waitFor(launcher::isFinishing);
    }

    @Test
    public void failedDownloadShowsTheError() throws Exception {
        // With no zip on the server the download fails and the error text returns.
        serve(folder(null));
        DbDownloadActivity launcher = launch();
        install(launcher);
        waitFor(() -> launcher.getCurrentDownload() == null);
        assertInstallOffered(launcher, R.string.copydberror);
    }

    @Test
    public void brokenZipOffersInstallAgain() throws Exception {
        // ZipFile cannot open this text, so the unzip job throws and counts as failed, and no
        // dbpath is stored.
        serve(folder("not a zip"));
        DbDownloadActivity launcher = launch();
        install(launcher);
        waitFor(() -> launcher.statusDownloadingText.getText().toString().equals(launcher.getString(R.string.copydberror)));
        assertInstallOffered(launcher, R.string.copydberror);
        assertEquals("", app.prefs.getString("dbpath", ""));
    }

    @Test
    public void zipEntryLeadingOutsideTheFolderIsNotWritten() throws Exception {
        File served = folder(null);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "dict.db.zip")))) {
            // Resolved against the files folder, this name lands in its parent, which Unzipper
            // rejects, so the file checked below must not appear.
            zip.putNextEntry(new ZipEntry("../dict.db"));
            zip.write(Files.readAllBytes(new File(SAMPLE, "dict.db").toPath()));
        }
        serve(served);
        DbDownloadActivity launcher = launch();
        install(launcher);
        waitFor(() -> launcher.statusDownloadingText.getText().toString().equals(launcher.getString(R.string.copydberror)));
        assertInstallOffered(launcher, R.string.copydberror);
        assertFalse(new File(app.getFilesDir().getParentFile(), "dict.db").exists());
    }

    @Test
    public void unreachableServerDownloadsNothing() throws Exception {
        serve(SAMPLE);
        // Stopping the server at once leaves the stored URL unreachable. The info fetch fails, the
        // error shows and no confirm dialog opens.
        server.stop(0);
        DbDownloadActivity launcher = launch();
        launcher.installButton.performClick();
        waitFor(() -> launcher.statusDownloadingText.length() > 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertInstallOffered(launcher, R.string.copydberror);
    }
}
