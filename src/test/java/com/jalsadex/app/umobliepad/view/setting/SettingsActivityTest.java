/*
 * Drives SettingsActivity through clicks on its views and dialogs, with the StubServer held by
 * StubRule. setUp registers user u1 on that server with two account sets, calls stub.use(), and
 * saves the same user locally under the server's base URL. Each activity therefore opens with a
 * stored user. The tests check shown text, toasts, started activities, and what lands in the local
 * repository, GlobalConfig, SpUtils and RetrofitFactory. tearDown stops only the second server a
 * test may put in other.
 */
package com.jalsadex.app.umobliepad.view.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsadex.app.carmanager.http.HttpService;
import com.jalsadex.app.carmanager.http.RetrofitFactory;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.StubRule;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.AccountInfo;
import com.jalsadex.app.umobliepad.entity.User;
import com.jalsadex.app.umobliepad.repository.LocalRepository;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;
import com.jalsadex.app.umobliepad.utils.SpUtils;
import com.jalsadex.app.umobliepad.view.about.AboutActivity;
import com.jalsadex.app.umobliepad.view.brownser.BrowserActivity;
import com.jalsadex.app.umobliepad.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubs.server.StubServer;

import static com.jalsadex.app.umobliepad.StubRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final StubRule stub = new StubRule();
    /**
     * This stays null unless changeServerAddress starts a second server, and tearDown stops it so
     * its port and threads do not outlive the test.
     */
    private StubServer other;

    /**
     * A new User is built on each call, so the server's copy and the locally saved copy are
     * separate objects. When the server's setAccountSet changes its own copy, the local row can
     * only change through the app. Token tok1 is what the server's byToken matches, and A1 is the
     * first registered set.
     */
    private static User user() {
        User user = new User();
        user.setUserId("u1");
        user.setCode("u1");
        user.setToken("tok1");
        user.setAccountSetId("A1");
        return user;
    }

    /** The first stored user, read again from the database. */
    private User stored() {
        LocalRepository repository = BaseApplication.Companion.getLocalRepository();
        // Without the detach, a User object already held by the DAO could come back unchanged, and
        // the polled account-set id or logout flag would never appear to change.
        repository.getMDbUtils().getUserDao().detachAll();
        // setUp saves exactly one user under this URL, so index 0 is u1.
        return repository.getUserList(stub.server.baseUrl).get(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        stub.server.addUser("u1", "pw", user(), Arrays.asList(new AccountInfo("A1", "Set One", "", ""),
                new AccountInfo("A2", "Set Two", "", "")));
        stub.use();
        // The user is saved under the same base URL that stored() and the activity look users up
        // by.
        BaseApplication.Companion.getLocalRepository().saveUser(user(), stub.server.baseUrl);
        // The save is polled rather than checked once, so no activity is built before the stored
        // user is readable.
        until(() -> !BaseApplication.Companion.getLocalRepository().getUserList(stub.server.baseUrl).isEmpty());
    }

    @After
    public void tearDown() {
        if (other != null) other.stop();
    }

    @Test
    public void accountSetsAreFetchedAndPickingOneSwitchesAndSavesIt() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(stub.server.baseUrl, text(a, R.id.tv_server_url));
        // The name appears only after the fetch returns; "Set One" is the set whose id A1 equals
        // the user's accountSetId.
        until(() -> text(a, R.id.tv_account_info).equals("Set One"));

        a.findViewById(R.id.tv_account_info).performClick();
        // The main looper is idled so that the dialog opened by the click exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_account_list);
        // Position 1 is A2. The server finds u1 by token tok1, matches A2 against u1's sets and
        // answers with the message "Account set changed".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> text(a, R.id.tv_account_info).equals("Set Two"));
        // The toast repeats the server's message word for word.
        assertEquals("Account set changed", toast());
        // The local row is updated after the switch, so it is polled through stored(), which
        // rereads it.
        until(() -> "A2".equals(stored().getAccountSetId()));
    }

    @Test
    public void changeServerAddress() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.tv_server_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edt_change_url);
        // A server that is started and stopped at once leaves a well-formed loopback URL with
        // nothing listening on it.
        StubServer dead = StubServer.start();
        dead.stop();
        // Each pair holds an input and the toast that must reject it: blank text, the
        // host-and-port form, and an unreachable server.
        String[][] refused = {{" ", a.getString(R.string.server_url_connot_null)},
                {"http://host.example:8080", a.getString(R.string.server_url_format_error)},
                {dead.baseUrl, a.getString(R.string.server_url_error_or_neweork_error)}};
        for (String[] entry : refused) {
            edit.setText(entry[0]);
            dialog.findViewById(R.id.btn_edit_right).performClick();
            untilToast(entry[1]);
            // The input is used as the assertion message so that a failure names the entry that
            // let the dialog close.
            assertTrue(entry[0], dialog.isShowing());
        }
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the toast is checked at once, without polling, and the dialog
        // stays open. The saved network info is restored afterwards so the later steps can reach
        // servers.
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.setText("http://host.example/");
        dialog.findViewById(R.id.btn_edit_right).performClick();
        assertEquals(a.getString(R.string.network_error), toast());
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);

        // unchanged: toast, and the dialog closes
        edit.setText(stub.server.baseUrl);
        // Entering the current address gives a toast and closes the dialog, without the success
        // path.
        dialog.findViewById(R.id.btn_edit_right).performClick();
        assertEquals(a.getString(R.string.server_url_not_change), toast());
        assertFalse(dialog.isShowing());

        // The second server is kept in the field so that tearDown stops it even if an assertion
        // below fails.
        other = StubServer.start();
        // The current instance is captured so the test can prove that a URL change makes
        // RetrofitFactory build a new one.
        HttpService before = RetrofitFactory.INSTANCE.getInstance();
        a.findViewById(R.id.tv_server_url).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.edt_change_url)).setText(" " + other.baseUrl.replace(":", "："));
        second.findViewById(R.id.btn_edit_right).performClick();
        until(a::isFinishing);
        assertEquals(a.getString(R.string.set_success), toast());
        assertFalse(second.isShowing());
        assertEquals(other.baseUrl, GlobalConfig.INSTANCE.getBaseUrl());
        // The new address must also be saved in shared preferences, not only in GlobalConfig.
        assertEquals(other.baseUrl, SpUtils.INSTANCE.getString(a, SpUtils.INSTANCE.getKey_Server_Url()));
        assertNotSame(before, RetrofitFactory.INSTANCE.getInstance());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void clearCacheAboutAndLogout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file holds 2048 zero bytes, so the cache size shown is 2048 / 1024 = 2.00, written
        // "2.00KB".
        File cached = new File(context.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // BrowserActivity is started first so that logout can be shown to finish it as well as the
        // settings screen.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2.00KB", text(a, R.id.tv_clear));

        a.findViewById(R.id.layout_clear).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.is_clear_cache), ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        ask.findViewById(R.id.btn_dialog_right).performClick();
        // The file is deleted as soon as the confirm button is clicked, with no waiting.
        assertFalse(cached.exists());
        assertFalse(ask.isShowing());
        assertEquals(a.getString(R.string.clear_finish), toast());
        // An empty cache is shown as "0KB", not "0.00KB".
        assertEquals("0KB", text(a, R.id.tv_clear));
        // nothing left: no second question
        a.findViewById(R.id.layout_clear).performClick();
        // The latest dialog is still the one already answered, so no new question was opened.
        assertSame(ask, ShadowDialog.getLatestDialog());

        a.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), started());

        a.findViewById(R.id.btn_login_out).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sure_to_log_out), ((TextView) logout.findViewById(R.id.tv_dialog_title)).getText().toString());
        logout.findViewById(R.id.btn_dialog_right).performClick();
        assertTrue(browser.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
        // The logout flag is written to the stored user after the screens close, so it is polled.
        until(() -> stored().isLogout);
    }
}
