/*
 * Drives the browser shell through the objects its page calls. `open` builds the activity with a
 * user serialised as JSON in the intent, then drains the main looper so the first page load is
 * recorded on the `ShadowWebView`. `bridge` fetches the registered JavaScript interfaces, and `js`
 * calls them from a separate thread as a page would, then runs whatever they posted. Answers to
 * the page are read back as the last evaluated JavaScript. Results from other screens are injected
 * with `receiveResult` or `newIntent`. The base web URL is shared global state, so it is saved
 * before and restored after each test.
 */
package com.jalsadex.app.umobliepad.view.brownser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.AssignCarInfo;
import com.jalsadex.app.umobliepad.entity.BaseData;
import com.jalsadex.app.umobliepad.entity.User;
import com.jalsadex.app.umobliepad.repository.LocalRepository;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;
import com.jalsadex.app.umobliepad.view.login.LoginActivity;
import com.jalsadex.app.umobliepad.view.setting.SettingsActivity;
import com.jalsadex.app.umobliepad.view.track.TrackActivity;
import com.jalsadex.app.umobliepad.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.jalsadex.app.umobliepad.StubRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser shell driven as its page drives it, through iAssistant and umsPad: the index URL,
 * scan, photos and album pictures, account set, logout, settings, the car track screen, sounds,
 * title colour, keyboard, permissions, file chooser, downloads and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BrowserActivityTest.ShadowHistoryWebView.class)
public class BrowserActivityTest {
    /** Robolectric's WebView doesn't answer canGoBackOrForward: this answers it from the history, as Android does. */
    @Implements(WebView.class)
    public static class ShadowHistoryWebView extends ShadowWebView {
        /**
         * Adds the steps to the current index and accepts the result only if it falls inside the
         * history. For example, with three entries and the current index at 2, steps -2 gives 0
         * (true) and steps -3 gives -1 (false).
         */
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            WebBackForwardList history = copyBackForwardList();
            int index = history.getCurrentIndex() + steps;
            return index >= 0 && index < history.getSize();
        }
    }

    /**
     * These are granted only in the tests that need camera or storage access; the permission test
     * first runs without them.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final GlobalConfig G = GlobalConfig.INSTANCE;
    private String webUrl;

    /**
     * A user with an empty web site keeps the previous base web URL, so a value set by one test
     * would otherwise leak into the next.
     */
    @Before public void keep() { webUrl = G.getBaseWebUrl(); }

    @After public void restore() { G.setBaseWebUrl(webUrl); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Calls the bridge as a page does: from another thread (the WebView's JavaBridge thread). */
    static void js(Runnable r) throws Exception {
        // A lambda cannot assign a local variable, so the one-slot array carries any throwable
        // back from the thread. After `join`, it is rethrown as an `AssertionError` so a bridge
        // failure fails the test, and `idle()` then runs the work the bridge posted to the main
        // thread.
        Throwable[] err = new Throwable[1];
        Thread t = new Thread(() -> { try { r.run(); } catch (Throwable e) { err[0] = e; } });
        t.start();
        t.join();
        if (err[0] != null) throw new AssertionError(err[0]);
        idle();
    }

    /**
     * With no JWT the refresh token is null too; otherwise it is the JWT plus "-ref", which the
     * index URL test expects as `JwtRefToken`.
     */
    static User user(String token, String jwt, String accountSet, String webSite) {
        User u = new User();
        u.setUserId("u1");
        u.setToken(token);
        u.setJwtToken(jwt);
        u.setJwtRefToken(jwt == null ? null : jwt + "-ref");
        u.setAccountSetId(accountSet);
        u.setWebSite(webSite);
        return u;
    }

    static ActivityController<BrowserActivity> open(User u) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(G.getKey_user_boundle(), u.toJson());
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class, i).setup();
        idle();
        return c;
    }

    static WebView web(Activity a) { return a.findViewById(R.id.web_browser); }

    static ShadowWebView sw(Activity a) { return shadowOf(web(a)); }

    static BrowserActivity.JavaScripInterface bridge(Activity a, String name) {
        return (BrowserActivity.JavaScripInterface) sw(a).getJavascriptInterface(name);
    }

    /**
     * `Random` seeded with 1 makes the pixels repeatable, and the OR forces full alpha. Parent
     * directories are created because callers pass nested paths such as pick/p.jpg. The JPEG is
     * written at quality 100.
     */
    static File image(File f, int w, int h) throws Exception {
        int[] px = new int[w * h];
        Random r = new Random(1);
        for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | r.nextInt();
        Bitmap b = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        return f;
    }

    /** The last getImg call carries the given type and a URL-encoded base64 JPEG of the source picture, no larger than it. */
    static void assertImg(Activity a, String type, File source) throws Exception {
        // The expected call has the form getImg("type","payload"), so the payload runs from the
        // end of `head` to two characters before the end, which drops the closing quote and
        // parenthesis.
        String js = sw(a).getLastEvaluatedJavascript(), head = "javascript:getImg(\"" + type + "\",\"";
        assertTrue(js, js.startsWith(head) && js.endsWith("\")"));
        // The payload is URL-decoded first and then base64-decoded. Its first two bytes must be FF
        // D8, the JPEG start-of-image marker.
        byte[] jpg = Base64.decode(URLDecoder.decode(js.substring(head.length(), js.length() - 2), "UTF-8"), 0);
        assertTrue(jpg.length > 2 && jpg[0] == (byte) 0xFF && jpg[1] == (byte) 0xD8);
        Bitmap b = BitmapFactory.decodeByteArray(jpg, 0, jpg.length), src = BitmapFactory.decodeFile(source.getPath());
        // The sent picture may be scaled down but not up, and it must keep the aspect ratio within
        // 0.02. For example, a 1400x1000 source has a ratio of 1.4, so a 700x500 result passes.
        assertTrue(b.getWidth() <= src.getWidth() && b.getHeight() <= src.getHeight());
        assertEquals((double) src.getWidth() / src.getHeight(), (double) b.getWidth() / b.getHeight(), 0.02);
    }

    @Test
    public void indexUrlFromUser() {
        BrowserActivity a = open(user("tk", "jw", "A1", "http://web.test/Pad/#/Index")).get();
        // Query parameters are appended to the web site in this order: token, origin, server URL,
        // system language, JWT pair, then account set.
        assertEquals("http://web.test/Pad/#/Index?VToken=tk&VOrigin=MobilePADV3Client&serverurl="
                + G.getBaseUrl() + "&sysLang=en&JwtToken=jw&JwtRefToken=jw-ref&VAccountSet=A1",
                sw(a).getLastLoadedUrl());
        // The WebView is set to refuse mixed HTTP content on HTTPS pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(a).getSettings().getMixedContentMode());
        // no JWT: no JWT pair, no account set; no web site keeps the last one; Chinese system: zh
        RuntimeEnvironment.setQualifiers("zh-rCN");
        a = open(user("t2", null, "A1", "")).get();
        assertEquals("http://web.test/Pad/#/Index?VToken=t2&VOrigin=MobilePADV3Client&serverurl="
                + G.getBaseUrl() + "&sysLang=zh", sw(a).getLastLoadedUrl());
    }

    @Test
    public void scanPhotosAlbumAndCrop() throws Exception {
        // Permissions are granted before opening, so the scan and camera requests start activities
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        BrowserActivity a = open(user("tk", null, "A1", "")).get();
        BrowserActivity.JavaScripInterface page = bridge(a, "iAssistant");
        js(() -> page.clickOnAndroid("scanCode"));
        IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan screen's text is forwarded to the page unchanged through `getResultFromApp`,
        // tagged with the request type.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(G.getKey_scan_result_bundle(), "QR-1"));
        assertEquals("javascript:getResultFromApp(\"scanCode\",\"QR-1\")", sw(a).getLastEvaluatedJavascript());

        // camera photo sent; camera photo cropped: the crop is sent
        for (String type : new String[]{"takephoto", "picTakephoto"}) {
            js(() -> bridge(a, "umsPad").clickOnApp(type));
            Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera is told to write to a content URI, while the activity later reads the
            // view model's photo file. The test writes a 1400x1000 JPEG there before delivering
            // the result.
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", out.getScheme());
            image(a.getBrowserViewModel().getPhotoFile(), 1400, 1000);
            // The camera result carries no data intent; the picture is found only through the
            // photo file.
            shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
            // The plain type sends the photo directly, while the "pic" type first requests a crop
            // of the same content URI.
            if (type.equals("takephoto")) assertImg(a, type, a.getBrowserViewModel().getPhotoFile()); else crop(a, type, out);
        }
        // album picture sent; album picture cropped first
        File picked = image(new File(a.getExternalCacheDir(), "pick/p.jpg"), 300, 200);
        for (String type : new String[]{"Album", "picAlbum"}) {
            js(() -> page.clickOnAndroid(type));
            Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, album.getAction());
            // The picker returns a file URI, but the crop request must carry the provider's
            // content URI under its external_cache path, as asserted below.
            shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            if (type.equals("Album")) assertImg(a, type, picked);
            else crop(a, type, Uri.parse("content://com.jalsadex.app.umobliepad.fileprovider/external_cache/pick/p.jpg"));
        }
    }

    /** The crop request names the image; the cropper writes its output, and the result goes to getImg. */
    private static void crop(BrowserActivity a, String type, Uri image) throws Exception {
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must use the crop request code, or its result would be routed elsewhere.
        assertEquals(GlobalConfig.RequestCode.INSTANCE.getCode_crop_result(), crop.requestCode);
        assertEquals(image, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 120x80 picture at the crop output path. `assertImg` then proves that
        // this cropped file is what was sent, not the original.
        File cropped = image(new File(out.getPath()), 120, 80);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertImg(a, type, cropped);
    }

    @Test
    public void accountSetLogoutAndSettings() throws Exception {
        LocalRepository repo = BaseApplication.Companion.getLocalRepository();
        String server = G.getBaseUrl();
        // The stored user has account set B2 while the intent carries A1, so the activity sees a
        // mismatch and reloads the page once.
        repo.saveUser(user("tk", "jw", "B2", ""), server);
        until(() -> !repo.getUserList(server).isEmpty());
        BrowserActivity a = open(user("tk", "jw", "A1", "")).get();
        assertEquals("account set changed elsewhere: page reloaded", 1, sw(a).getReloadInvocations());

        js(() -> bridge(a, "iAssistant").goSetting());
        assertEquals(SettingsActivity.class.getName(), started());
        js(() -> bridge(a, "iAssistant").logout());
        assertEquals(LoginActivity.class.getName(), started());
        // Logout marks the stored user as logged out asynchronously, so the test polls for it
        // after the login screen has started.
        until(() -> repo.getUserList(server).get(0).getIsLogout());
    }

    @Test
    public void carInfoOpensTrackAndItsReturnReachesPage() throws Exception {
        ActivityController<BrowserActivity> c = open(user("tk", "jw", "A1", ""));
        BrowserActivity a = c.get();
        // The first post stores the car under its order number and opens the track screen; storing
        // is asynchronous, so the test polls for it.
        js(() -> bridge(a, "umsPad").postSendCarInfo("{\"AssignOrderNo\":\"N7\",\"PlateNumber\":\"P-1\"}"));
        until(() -> !BaseApplication.Companion.getLocalRepository().getAssignCar("N7").isEmpty());
        // the same order again: the stored car is opened, not the new data
        js(() -> bridge(a, "umsPad").postSendCarInfo("{\"AssignOrderNo\":\"N7\",\"PlateNumber\":\"P-2\"}"));
        // There are two track starts, one per post. Both must carry plate P-1, because the
        // repeated order opens the stored car.
        for (int n = 0; n < 2; n++) {
            until(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent track = shadowOf(a).getNextStartedActivity();
            assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
            AssignCarInfo car = (AssignCarInfo) BaseData.jsonStrToObject(
                    track.getStringExtra(G.getKey_car_bundle()), AssignCarInfo.class);
            assertEquals("P-1", car.getPlateNumber());
            assertEquals("tk", ((User) BaseData.jsonStrToObject(
                    track.getStringExtra(G.getKey_user_boundle()), User.class)).getToken());
            // A track screen built from this intent stays open, which shows that the car and user
            // extras are enough for it.
            assertFalse(Robolectric.buildActivity(TrackActivity.class, track).setup().get().isFinishing());
        }
        // A finish flag with an upload id is passed back to the page as the argument of
        // `sendCarOverCallBack`.
        c.newIntent(new Intent().putExtra(G.getKey_car_finish_bundle(), true)
                .putExtra(G.getKey_car_upload_bundle(), "g-9"));
        assertEquals("javascript:sendCarOverCallBack(\"g-9\")", sw(a).getLastEvaluatedJavascript());
        c.newIntent(new Intent().putExtra(G.getKey_car_back_bundle(), "app.car.back"));
        // Only the end of the script is checked: the back key string is passed to a wrapper
        // function that calls it.
        assertTrue(sw(a).getLastEvaluatedJavascript().endsWith("o[f]()})(\"app.car.back\")"));
    }

    @Test
    public void soundTitleKeyboardAndPermission() throws Exception {
        BrowserActivity a = open(user("tk", null, "A1", "")).get();
        BrowserActivity.JavaScripInterface page = bridge(a, "umsPad");
        // `ShadowMediaPlayer` needs media info for each data source. Raw resources arrive as file
        // descriptors, so this maps each one to "raw@" plus its start offset, letting the test
        // tell the three sounds apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Every source gets a 300 ms duration and no preparation delay, so a player can start
        // without the test advancing time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each new player is recorded, so the last one in the list is the player the latest
        // `playSound` call created.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        String[] types = {"agvScanError", "agvScanConfirm", "agvArrival"};
        // Sound types and raw resources pair up by index.
        int[] sounds = {R.raw.waring, R.raw.confirm, R.raw.free};
        for (int i = 0; i < 3; i++) {
            String type = types[i];
            js(() -> page.playSound(type));
            ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
            long offset = a.getResources().openRawResourceFd(sounds[i]).getStartOffset();
            assertEquals(type, DataSource.toDataSource("raw@" + offset), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }

        // A bare thread with no `idle()` afterwards shows that `initUI` only posts the colour
        // change.
        Thread bridgeThread = new Thread(() -> page.initUI("{\"BgColor\":\"#ff8800\"}"));
        bridgeThread.start();
        bridgeThread.join();
        ColorDrawable top = (ColorDrawable) a.findViewById(R.id.layout_top).getBackground();
        assertEquals("views change on the main thread only", a.getColor(R.color.colorMainBlue), top.getColor());
        // Idling for a second runs the posted change, including any delay of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0xffff8800, ((ColorDrawable) a.findViewById(R.id.layout_top).getBackground()).getColor());

        InputMethodManager imm = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // "1" shows the soft keyboard and "0" hides it.
        js(() -> page.ctrlVKB("1"));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        js(() -> page.ctrlVKB("0"));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        js(() -> page.requestPermission("files"));
        // Before the grant the page is told 'false', and after `grantPermissions` the same request
        // reports 'true'.
        assertEquals("javascript:getResultFromApp('requestPermission',\"files\",'false')", sw(a).getLastEvaluatedJavascript());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        js(() -> page.requestPermission("files"));
        assertEquals("javascript:getResultFromApp('requestPermission',\"files\",'true')", sw(a).getLastEvaluatedJavascript());
    }

    @Test
    public void fileChooserDownloadSheetAndBack() throws Exception {
        BrowserActivity a = open(user("tk", null, "A1", "")).get();
        WebChromeClient chrome = sw(a).getWebChromeClient();
        List<Object> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = v -> answers.add(v == null ? "null" : v[0]);
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            // An empty accept type leaves the chooser unrestricted.
            public String[] getAcceptTypes() { return new String[]{""}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        Uri doc = Uri.parse("content://docs/1");
        // The first pass returns a document and the second cancels. Each `onShowFileChooser` must
        // report that it handled the request and start an `ACTION_CHOOSER` intent.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            assertTrue(chrome.onShowFileChooser(web(a), callback, params));
            IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
            shadowOf(a).receiveResult(pick.intent, result, result == Activity.RESULT_OK ? new Intent().setData(doc) : null);
        }
        // An OK result delivers the picked URI, and a cancel still answers the callback, with
        // null.
        assertEquals(List.of(doc, "null"), answers);

        // file name from Content-Disposition, else from the URL
        String[][] downloads = {{"attachment;filename=report.pdf", "report.pdf"}, {"attachment", "manual.pdf"}};
        for (String[] d : downloads) {
            // 2048 bytes is shown as 2048/1024 = 2.00 KB, formatted with two decimals.
            sw(a).getDownloadListener().onDownloadStart("http://web.test/files/manual.pdf", "ua", d[0], "application/pdf", 2048);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals(a.getString(R.string.load_file_name) + d[1], ((TextView) sheet.findViewById(R.id.tv_file_name)).getText().toString());
            assertEquals(a.getString(R.string.load_file_size) + "2.00KB", ((TextView) sheet.findViewById(R.id.tv_file_size)).getText().toString());
        }

        // back skips about:blank and the page itself, then leaves the app
        for (String url : new String[]{"http://web.test/a", "about:blank", "http://web.test/b"}) sw(a).pushEntryToHistory(url);
        // With history [a, about:blank, b] at index 2, back skips the blank entry and lands on a
        // at index 0.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("http://web.test/a", web(a).getUrl());
        assertFalse(a.isFinishing());
        // At index 0 the shadow reports no earlier entry, so back finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void deadRendererIsDroppedAndTheScreenBuiltAnew() {
        ActivityController<BrowserActivity> c = open(user("tk", null, "A1", ""));
        WebView old = web(c.get());
        // Returning true reports the renderer crash as handled.
        assertTrue(sw(c.get()).getWebViewClient().onRenderProcessGone(old, null));
        idle();
        assertNull(old.getParent());
        // After the posted rebuild, the dead WebView is detached and destroyed. A new one takes
        // its id and loads the index URL again with the user's token.
        assertTrue(shadowOf(old).wasDestroyCalled());
        assertNotSame(old, web(c.get()));
        assertTrue(sw(c.get()).getLastLoadedUrl().contains("VToken=tk"));
    }
}
