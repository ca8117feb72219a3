/*
 * Covers StartActivity's start paths using the application, the SpUtils and GlobalConfig
 * singletons, and StubRule's server. On a first start, a typed address is checked against the
 * server, normalized, saved and followed by the login screen. On a later start, the address saved
 * earlier is restored through Application.onCreate, and a remembered user goes to the browser
 * while a logged-out one goes to login. When the server offers a newer forced version, the test
 * follows the upgrade dialog through the APK download and install intent, and checks that a failed
 * download still moves on to login.
 */
package com.jalsadex.app.umobliepad.view.start;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.view.View;
import android.widget.*;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.StubRule;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.*;
import com.jalsadex.app.umobliepad.repository.LocalRepository;
import com.jalsadex.app.umobliepad.ui.UpdateProgressDialog;
import com.jalsadex.app.umobliepad.utils.*;
import com.jalsadex.app.umobliepad.view.login.LoginActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static com.jalsadex.app.umobliepad.StubRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SpUtils sp = SpUtils.INSTANCE;
    private final GlobalConfig cfg = GlobalConfig.INSTANCE;
    @Rule
    public final StubRule stub = new StubRule();

    @Test
    public void firstStartChecksTypedUrlSavesItAndOpensLogin() throws Exception {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        EditText url = a.findViewById(R.id.edt_server_url);
        Button next = a.findViewById(R.id.btn_next);
        url.setText("");
        // With empty text, the next button cannot be clicked at all.
        assertFalse(next.isClickable());

        // Nothing should answer on loopback port 1, so the check fails with the network-error
        // toast and the activity stays open.
        url.setText("http://127.0.0.1:1/");
        next.performClick();
        untilToast(a.getString(R.string.server_url_error_or_neweork_error));
        assertFalse(a.isFinishing());

        url.setText(" " + stub.server.baseUrl.replace("http:", "http：").replace("//", "// "));
        next.performClick();
        until(a::isFinishing);
        assertEquals(a.getString(R.string.set_success), toast());
        assertEquals(stub.server.baseUrl, cfg.getBaseUrl());
        assertEquals(stub.server.baseUrl, sp.getString(app, sp.getKey_Server_Url()));
        // This flag is the one the later-start test sets itself to skip the address entry.
        assertTrue(sp.getBoolean(app, sp.getKey_init_Server_Url()));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void laterStartRestoresServerAndOpensBrowserForRememberedUserElseLogin() throws Exception {
        sp.saveString(app, sp.getKey_Server_Url(), stub.server.baseUrl);
        sp.setBoolean(app, sp.getKey_init_Server_Url(), true);
        app.onCreate(); // the app's start path, now with a saved address
        assertEquals(stub.server.baseUrl, cfg.getBaseUrl());
        LocalRepository local = BaseApplication.Companion.getLocalRepository();
        User u = new User();
        u.setUserId("u1");
        u.setUserAccount("alice");
        u.setPassword("pw");
        // A remembered password is what sends the start screen on to the browser for this user.
        u.setIsRememberPassword(true);
        local.saveUser(u, stub.server.baseUrl);
        until(() -> !local.getUserList(stub.server.baseUrl).isEmpty());

        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With an address already saved, the entry group is hidden from the start.
        assertEquals(View.GONE, a.findViewById(R.id.group_start).getVisibility());
        until(a::isFinishing);
        assertEquals("u1", browserUser());

        // After logout the same stored user no longer qualifies, so the next start goes to login.
        local.userLogOut(stub.server.baseUrl);
        until(() -> local.getUserList(stub.server.baseUrl).get(0).getIsLogout());
        StartActivity b = Robolectric.buildActivity(StartActivity.class).setup().get();
        until(b::isFinishing);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void newerVersionShowsForcedDialogDownloadsApkAndInstallsOrGoesOnWhenItFails() throws Exception {
        AppUpdateInfo info = new AppUpdateInfo();
        // Version code 2 is offered only because it is above the code the app sends; the server
        // answers "already latest" when the codes are equal or lower. A forced update hides the
        // cancel button, as checked below.
        info.setVersionCode(2);
        info.setVersionName("2.0");
        info.setIsForce(true);
        info.setMessageCN("Faster login");
        // The APK bytes are a fixed non-zero fill, so the downloaded file can be compared byte for
        // byte.
        byte[] apk = new byte[3072];
        Arrays.fill(apk, (byte) 7);
        // latestVersion sets the APK address to baseUrl plus "Download/uPad.2.apk" and the size to
        // 3072 on this same info object.
        stub.server.latestVersion(info, apk);
        // The address and init flag are set directly so the start screen skips address entry and
        // goes to the update check.
        cfg.setBaseUrl(stub.server.baseUrl);
        sp.setBoolean(app, sp.getKey_init_Server_Url(), true);
        // Both storage permissions are granted beforehand so the flow does not stop at a
        // permission request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // FileDownloader binds its download service, which this manifest does not declare: hand it the real one.
        FileDownloadService svc = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), svc.onBind(new Intent()));

        Robolectric.buildActivity(StartActivity.class).setup();
        // Other dialogs may be the latest one first, so the wait is for the dialog that holds the
        // upgrade title.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_upgrade_title) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("New version 2.0", ((TextView) d.findViewById(R.id.tv_upgrade_title)).getText().toString());
        assertEquals("Faster login", ((TextView) d.findViewById(R.id.tv_upgrade_feature)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.btn_upgrade_cancel).getVisibility());

        d.findViewById(R.id.btn_upgrade_confirm).performClick();
        // Confirming closes the upgrade dialog and replaces it with an UpdateProgressDialog.
        assertFalse(d.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog && progress.isShowing());
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        // The downloaded file must hold exactly the bytes served.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/uPad.2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // a failed download goes on to the login
        info.setVersionCode(3);
        // The server keeps a reference to this same info object as its latest version. Raising the
        // code to 3 and changing the address therefore reach the next check without calling
        // latestVersion again.
        info.setAppFileAddress("http://127.0.0.1:1/uPad.3.apk"); // nothing listens there
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The wait ignores the old dialog d and looks for a new one with a confirm button.
        until(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm).performClick();
        until(a::isFinishing);
        // After the failure, the latest dialog is closed and the flow continues to login.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class.getName(), started());
    }
}
