/*
 * Drives the two add-on screens under Robolectric the way a user reaches them: launcher, main
 * menu, list, then an entry. Each download test serves the add-on from a local MockWebServer,
 * rewrites the screen's static URL to point at it and grants storage only when the download should
 * run. App.idle and App.waitFor move the main looper so timed dialogs and the download's
 * main-thread callbacks run. The tests cover the first-launch and later-launch dialogs, the
 * throttled download into games/com.mojang, the import chooser, the missing-permission path and
 * cancelling mid-download.
 */
package com.zenbetro.minecraftpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AddonScreenTest {

    /**
     * Name the first screen's add-on is saved and imported under: with no Content-Disposition
     * header the download takes the URL's last path segment, decoded, which pointAtServer keeps,
     * so its spaces come back as %20 in the content URI checked below.
     */
    private static final String ADDON1 = "Ben10 Add-on V3.1 (FULL VERSION).mcaddon";

    /**
     * A new server for each test, since JUnit builds a fresh instance per test method; startServer
     * binds it and stopServer shuts it.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Add-on body of 20000 bytes, all set to 7 before each test and compared byte for byte against
     * the saved file.
     */
    private final byte[] addon = new byte[20000];

    @Before
    public void startServer() throws Exception {
        Arrays.fill(addon, (byte) 7);
        // Port 0 lets the system pick a free port; pointAtServer reads it back through getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // FileProvider keeps its roots in a static cache, which outlives each test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down frees the port and ends any throttled body still being sent.
        server.shutdown();
    }

    @Test
    public void addonScreenShowsSliderAdsPermissionRequestAndFirstLaunchDialog() {
        MResource1 screen = (MResource1) openAddon(R.id.entry1);

        // The slider view holds the ViewPager as its first child; this screen has five slides.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.slider)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        ViewGroup ads = screen.findViewById(R.id.relative_adView);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Storage permission is requested as soon as the screen is created, before any tap.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // First launch: the wait dialog stays up until 2 s of main-looper time pass, and Show
        // counts this as launch 1.
        assertTrue(screen.progress.isShowing());
        App.idle(2000);
        assertFalse(screen.progress.isShowing());
        assertEquals(1, screen.Show);

        // The home (up) item finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterLaunchesSkipTheWaitDialog() {
        Resource2 first = (Resource2) openAddon(R.id.entry2);
        assertTrue(first.progress.isShowing());

        // A second open in the same test is launch 2; at that count no wait dialog is created, so
        // progress stays null.
        Resource2 later = (Resource2) openAddon(R.id.entry2);
        assertEquals(2, later.Show);
        assertNull(later.progress);
    }

    @Test
    public void leavingBeforeTheRateDialogShowsDoesNotCrash() {
        Activity list = openList();
        // Runs the same scenario for both screens, opening each once first so the opens in the
        // loop are later launches.
        for (int entry : new int[] {R.id.entry1, R.id.entry2}) {
            list.findViewById(entry).performClick();
            App.next(list);
            App.idle(2000);
            // About one later launch in ten shows a wait dialog, then the rate dialog 1.2 s on.
            ActivityController<? extends Activity> later;
            do {
                list.findViewById(entry).performClick();
                // Uses build().setup() rather than App.next so the test keeps the controller and
                // can destroy the screen itself; each click's intent is taken off the list's
                // queue.
                later = App.build(shadowOf(list).getNextStartedActivity()).setup();
            } while (!ShadowDialog.getLatestDialog().isShowing());
            // Destroys the screen while the rate dialog's 1.2 s task is still pending; idling past
            // it then runs that task, and the test passes only if nothing throws.
            later.pause().stop().destroy();
            App.idle(1200);
        }
    }

    @Test
    public void downloadFetchesAddonIntoGamesFolder() throws Exception {
        Activity screen = openAddon(R.id.entry1);
        TextView button = screen.findViewById(R.id.download_btn_start);
        final TextView speed = screen.findViewById(R.id.download_tv_speed0);
        final String loadkbps = screen.getString(R.string.loadkbps);

        // 20000 bytes throttled at 5000 per 50 ms arrive in four chunks, so the speed line is
        // updated before the download ends.
        startDownload(screen, MResource1.class, new MockResponse().setBody(new Buffer().write(addon))
                .throttleBody(5000, 50, TimeUnit.MILLISECONDS));
        // The button switches to the loading text as soon as it is tapped.
        assertEquals(screen.getString(R.string.loading), button.getText().toString());
        App.waitFor(() -> speed.getText().toString().startsWith(loadkbps));
        // Speed text is the loadkbps string, then a whole number, then kb/s.
        assertTrue(speed.getText().toString().matches(loadkbps + "\\d+kb/s"));
        App.waitFor(() -> speed.getText().toString().equals(screen.getString(R.string.finished)));

        assertArrayEquals(addon, Files.readAllBytes(gamesFile(ADDON1).toPath()));
        assertEquals("\uf090 " + screen.getString(R.string.run), button.getText().toString());
    }

    @Test
    public void runImportsDownloadedAddonIntoGame() throws Exception {
        Activity screen = openAddon(R.id.entry1);
        download(screen, MResource1.class, new MockResponse().setBody(new Buffer().write(addon)));

        // A tap after the download has finished imports instead of downloading again.
        screen.findViewById(R.id.download_btn_start).performClick();

        // The latest dialog is the wait dialog shown during import; it closes after 3 s of looper
        // time.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Intent view = chooserIntent(screen);
        // URI from the app's FileProvider: authority com.ben.alien.mcpe.mod.provider, root name
        // games, then the file name with each space encoded as %20.
        assertEquals("content://com.ben.alien.mcpe.mod.provider/games/"
                + ADDON1.replace(" ", "%20"), view.getDataString());
        App.idle(3000);
        assertFalse(wait.isShowing());
    }

    @Test
    public void secondScreenImportsTheFileItsOwnDownloadWrote() throws Exception {
        Activity screen = openAddon(R.id.entry2);
        // The header names suits.mcaddon, so the file is saved under that name instead of the
        // URL's last segment.
        download(screen, Resource2.class, new MockResponse().setBody(new Buffer().write(addon))
                .setHeader("Content-Disposition", "attachment; filename=\"suits.mcaddon\""));
        assertArrayEquals(addon, Files.readAllBytes(gamesFile("suits.mcaddon").toPath()));

        screen.findViewById(R.id.download_btn_start).performClick();

        // The import points at suits.mcaddon, the file this screen's own download saved.
        assertEquals("content://com.ben.alien.mcpe.mod.provider/games/suits.mcaddon",
                chooserIntent(screen).getDataString());
    }

    @Test
    public void withoutStoragePermissionDownloadAsksAndFetchesNothing() throws Exception {
        Activity screen = openAddon(R.id.entry1);
        pointAtServer(MResource1.class);
        TextView button = screen.findViewById(R.id.download_btn_start);

        // No grantStorage here, so the tap should only ask for the permission.
        button.performClick();
        // The sleep gives a download thread time to reach the server had one been started; idle(0)
        // then runs anything it posted.
        Thread.sleep(100);
        App.idle(0);

        assertEquals(0, server.getRequestCount());
        assertEquals(screen.getString(R.string.download), button.getText().toString());
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void tapWhileDownloadingCancelsIt() throws Exception {
        Activity screen = openAddon(R.id.entry1);
        final TextView speed = screen.findViewById(R.id.download_tv_speed0);
        // 200000 bytes at 1000 per 100 ms would take about 20 s, longer than any wait here, so the
        // second tap lands mid-download.
        startDownload(screen, MResource1.class, new MockResponse()
                .setBody(new Buffer().write(new byte[200000])).throttleBody(1000, 100, TimeUnit.MILLISECONDS));
        // Waits for the first progress text, so the download is already writing the file.
        App.waitFor(() -> speed.getText().length() > 0);

        screen.findViewById(R.id.download_btn_start).performClick();
        // Cancelling makes the running call fail, and the download then deletes the partly written
        // file.
        App.waitFor(() -> !gamesFile(ADDON1).exists());
        // Lets any stray callback be posted and run; none may mark the download finished, and a
        // single request shows it was not retried.
        Thread.sleep(300);
        App.idle(0);

        assertNotEquals(screen.getString(R.string.finished), speed.getText().toString());
        assertEquals(1, server.getRequestCount());
    }

    /** Opens an add-on screen from the list, as a user does. */
    private static Activity openAddon(int entry) {
        Activity list = openList();
        list.findViewById(entry).performClick();
        return App.next(list);
    }

    /** Opens the add-on list from the main menu's resources button. */
    private static Activity openList() {
        Activity main = App.launch();
        main.findViewById(R.id.nxt1).performClick();
        return App.next(main);
    }

    /** Points the screen's add-on URL at the local server, keeping its path. */
    private void pointAtServer(Class<?> screen) throws Exception {
        // URL is a static String array on the screen class, so replacing its first element changes
        // what every later download of that screen fetches; it must run before the tap.
        Field field = screen.getDeclaredField("URL");
        field.setAccessible(true);
        String[] url = (String[]) field.get(null);
        // Only scheme, host and port change; the path, and so the default file name, stays as the
        // screen set it.
        url[0] = HttpUrl.get(url[0]).newBuilder().scheme("http").host(server.getHostName())
                .port(server.getPort()).build().toString();
    }

    private static void grantStorage() {
        // Grants at application level, so the screen's permission check passes from now on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the first-launch dialog pass, then starts the download from the screen's button. */
    private void startDownload(Activity screen, Class<?> type, MockResponse response) throws Exception {
        // Passes the 2 s first-launch wait first; the response is queued before the tap so the
        // first request gets it.
        App.idle(2000);
        server.enqueue(response);
        pointAtServer(type);
        grantStorage();
        screen.findViewById(R.id.download_btn_start).performClick();
    }

    /**
     * Downloads the response from the screen's button until the screen reads finished, checking
     * that the progress bar shows on the way.
     */
    private void download(Activity screen, Class<?> type, MockResponse response) throws Exception {
        // At 5000 bytes per 100 ms the 20000-byte add-on comes in several chunks, long enough to
        // see progress and the visible bar before finished.
        startDownload(screen, type, response.throttleBody(5000, 100, TimeUnit.MILLISECONDS));
        final TextView speed = screen.findViewById(R.id.download_tv_speed0);
        App.waitFor(() -> speed.getText().toString().startsWith(screen.getString(R.string.loadkbps)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_progress).getVisibility());
        App.waitFor(() -> speed.getText().toString().equals(screen.getString(R.string.finished)));
    }

    private static File gamesFile(String name) {
        // Robolectric's external storage directory for this test, plus the game folder the screens
        // download into.
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/" + name);
    }

    /** The intent inside the "Import" chooser that the screen started for the game. */
    private static Intent chooserIntent(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Import", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/mcworld", view.getType());
        assertEquals("com.mojang.minecraftpe", view.getPackage());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return view;
    }
}
