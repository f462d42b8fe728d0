/*
 * Covers the book viewer for a Drive-hosted chapter: its title and loaded page, its share text,
 * and the download flow through the confirmation dialogs into the system DownloadManager. Storage
 * permission lives on the shared application, so each scenario grants it before the step that
 * needs it. Downloads are checked on the requests queued in the shadow manager, and the download
 * helper creates a real file at the queued request's destination.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * These are the two permissions the download path asks for. Granting or denying them together
     * keeps the result array in step with this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void boot() {
        Screens.boot();
    }

    /**
     * Taps the main button of the first chapter row and returns the intent it fires, which opens
     * the web view on that chapter's book.
     */
    private static Intent driveChapter() {
        ChapterSelectActivityTest.row(ChapterSelectActivityTest.chapters(5, 1, 0, 0), 0).findViewById(R.id.card_main_btn).performClick();
        return Screens.nextStarted();
    }

    /**
     * The cast to the AppCompat type is needed to reach the dialog's buttons.
     */
    private static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Downloads the book of that web view, with storage granted, and makes the file as the download manager would. */
    static File download(Intent book) throws Exception {
        // Granting before the click lets the download action go straight to its dialog instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WebviewActivity web = Screens.start(WebviewActivity.class, book);
        shadowOf(web).clickMenuItem(R.id.action_download);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the positive click reach the download manager before request 0
        // is read.
        Screens.idle();
        DownloadManager manager = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow manager only records the request, so the file is created here at its
        // destination path. createNewFile returning true proves nothing was there yet.
        File saved = new File(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath());
        assertTrue(saved.createNewFile());
        return saved;
    }

    @Test
    public void bookLoadsSharesAndDownloads() throws Exception {
        WebviewActivity web = Screens.start(WebviewActivity.class, driveChapter());
        assertEquals("ગણિત – ધોરણ 5 (સત્ર 1)", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://drive.google.com/file/d/1aB5mathSem1Example/view", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        shadowOf(web).clickMenuItem(R.id.action_share);
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the bolded title and the direct-download form of the same file
        // id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Download:\n*ગણિત – ધોરણ 5 (સત્ર 1)*\nhttps://drive.google.com/uc?export=download&id=1aB5mathSem1Example"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A file already present under the name the app would use makes the download ask about
        // overwriting first.
        File saved = new File(Environment.getExternalStorageDirectory(), "school_mitr/" + Global.createFileNameWithPrefix("ધો. 5 (સત્ર 1) - ગણિત") + ".pdf");
        assertTrue(saved.getParentFile().mkdirs() && saved.createNewFile());
        shadowOf(web).clickMenuItem(R.id.action_download);
        assertEquals(web.getString(R.string.file_exist_really_download), message());
        // Its negative button leads to a second dialog whose message carries the download size,
        // here 12.5 MB.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(message().contains("12.5 MB"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        DownloadManager manager = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, for the direct-download URL, and a confirmation message
        // is shown on screen.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("https://drive.google.com/uc?export=download&id=1aB5mathSem1Example", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertTrue(Screens.texts(web).contains("ડાઉનલોડ શરુ કરેલ છે, વધુ માહિતી નોટિફીકેશનમાં ચેક કરવા વિનંતી."));
    }

    @Test
    public void noOfflineCopyOrNoPermissionSaysSo() throws Exception {
        Intent intent = driveChapter();
        WebviewActivity denied = Screens.start(WebviewActivity.class, intent);
        shadowOf(denied).clickMenuItem(R.id.action_download);
        // With no permission granted, the download action asks for it with request code 0. A
        // denied result for both permissions shows a toast.
        assertEquals(0, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Write To Storage is Required", ShadowToast.getTextOfLatestToast());

        // The Drive page's download icon calls in on the bridge's thread and gets the same check.
        WebviewActivity drive = Screens.start(WebviewActivity.class, intent);
        // The page bridge is registered under AndroidFunction. Its callDownload method is reached
        // by reflection and run on a separate thread, the way a page script would call it.
        Object bridge = shadowOf((WebView) drive.findViewById(R.id.webview)).getJavascriptInterface("AndroidFunction");
        Method callDownload = bridge.getClass().getDeclaredMethod("callDownload");
        callDownload.setAccessible(true);
        Thread page = new Thread(() -> {
            try {
                callDownload.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        // Joining the thread and then idling the looper lets any work posted back to the main
        // thread run before the check.
        page.join();
        Screens.idle();
        assertEquals(0, shadowOf(drive).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // This reuses the same intent, now with a size of 0.0. With permission granted, that size
        // means no offline copy: a toast is shown and nothing is queued.
        WebviewActivity online = Screens.start(WebviewActivity.class, intent.putExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_SIZE(), 0.0));
        shadowOf(online).clickMenuItem(R.id.action_download);
        assertEquals("Sorry, Not Available Offline", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) online.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }
}
