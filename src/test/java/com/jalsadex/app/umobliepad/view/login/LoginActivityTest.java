/*
 * Drives the login screen against a stub server from `StubRule`. `setUp` registers one account,
 * points `GlobalConfig` at the stub and grants the permissions login needs. Tests type into the
 * fields and click through `login`, switch connectivity with `setOnline`, and observe toasts,
 * finishing, the user passed to the browser and the local repository. The repository is written
 * asynchronously, so tests poll it.
 */
package com.jalsadex.app.umobliepad.view.login;

import android.app.*;
import android.net.*;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.method.*;
import android.widget.*;
import com.jalsadex.app.carmanager.http.RetrofitFactory;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.StubRule;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.*;
import com.jalsadex.app.umobliepad.repository.LocalRepository;
import com.jalsadex.app.umobliepad.utils.*;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static com.jalsadex.app.umobliepad.StubRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StubRule stub = new StubRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalRepository local = BaseApplication.Companion.getLocalRepository();
    /**
     * The live network info is captured at construction, so `setOnline(true)` can restore it after
     * going offline.
     */
    private final NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    private String url;

    @Before
    public void setUp() {
        url = stub.server.baseUrl;
        stub.server.addUser("alice", "secret", user("u-alice", null, 0, false), new ArrayList<>());
        GlobalConfig.INSTANCE.setBaseUrl(url);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE");
    }

    /**
     * The password is derived from the account as "pw-" plus the account, and the fill tests
     * expect exactly that. A higher last login time puts the account earlier in the list.
     */
    private static User user(String id, String account, long time, boolean remember) {
        User u = new User();
        u.setUserId(id);
        u.setUserAccount(account);
        u.setPassword("pw-" + account);
        u.setLastLoginTime(time);
        u.setIsRememberPassword(remember);
        return u;
    }

    private LoginActivity login(LoginActivity a, String account, String password) {
        // A null activity builds a new screen; otherwise the same screen is reused, so a failed
        // attempt can be followed by a retry.
        if (a == null) a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_account)).setText(account);
        ((EditText) a.findViewById(R.id.edt_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private void setOnline(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? online : null);
    }

    @Test
    public void emptyFieldsToastAndTogglesWork() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = a.findViewById(R.id.edt_password);
        // An empty account is checked first.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.pls_enter_account), toast());
        ((EditText) a.findViewById(R.id.edt_account)).setText("alice");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        // `performClick` runs the listener even though the button is disabled, so the
        // missing-password check is reached.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.pls_enter_password), toast());

        a.findViewById(R.id.tb_password).performClick();
        // The remember toggle is written to shared preferences immediately.
        assertTrue(SpUtils.INSTANCE.getRememberPassword(app, SpUtils.INSTANCE.getKey_Password()));
        // Each tap on the eye switches between showing and hiding the password text.
        a.findViewById(R.id.iv_password_hide).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.iv_password_hide).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void onlineLoginChecksServerSavesUserAndOfflineLoginReadsIt() throws Exception {
        LoginActivity a = login(null, "alice", "wrong");
        // A wrong password comes back from the server as a toast, and the screen stays open.
        untilToast("Wrong account or password");
        assertFalse(a.isFinishing());
        // The device id is set before the successful login, so the saved user records it as its
        // IMEI.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // The method reference runs `login` once, when it is created; only `isFinishing` is then
        // polled.
        until(login(a, "alice", "secret")::isFinishing);
        assertEquals("u-alice", browserUser());
        until(() -> local.getUserByUserCode("alice", url).getUserId() != null);
        User saved = local.getUserByUserCode("alice", url);
        assertNull("a password not remembered is not kept", saved.getPassword());
        assertEquals("356938035643809", saved.getImei());
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Turning remember on before this second login makes the saved record keep the password
        // and the remember flag.
        b.findViewById(R.id.tb_password).performClick();
        until(login(b, "alice", "secret")::isFinishing);
        assertEquals("u-alice", browserUser());
        until(() -> "secret".equals(local.getUserByUserCode("alice", url).getPassword()));
        assertTrue(local.getUserByUserCode("alice", url).getIsRememberPassword());

        // With the server stopped and no network, login must be answered from the user stored
        // above.
        stub.server.stop();
        setOnline(false);
        until(login(null, "alice", "secret")::isFinishing);
        assertEquals("u-alice", browserUser());
        // An account never saved locally cannot log in offline: a dialog appears and closes, and
        // no activity starts.
        LoginActivity c = login(null, "bob", "x"); // not stored here
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void accountListFillsFieldsAndDeletes() throws Exception {
        // Three users are saved with last login times 2, 1 and 0; only the first two remember
        // their passwords.
        local.saveUser(user("u-bob", "bob", 2, true), url);
        local.saveUser(user("u-alice", "alice", 1, true), url);
        local.saveUser(user("u-carol", "carol", 0, false), url);
        until(() -> local.getUserList(url).size() == 3);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView account = a.findViewById(R.id.edt_account), password = a.findViewById(R.id.edt_password);
        // On open, the most recent remembered account and its password are filled in, which
        // happens asynchronously.
        until(() -> "bob".equals(account.getText().toString()));
        assertEquals("pw-bob", password.getText().toString());

        a.findViewById(R.id.iv_account_list).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_account_list);
        until(() -> list.getChildCount() == 2); // carol has no remembered password
        // Row 1 is the account with time 1. Picking it fills both fields and closes the popup.
        list.getChildAt(1).performClick();
        assertEquals("alice", account.getText().toString());
        assertEquals("pw-alice", password.getText().toString());
        assertFalse(popup.isShowing());

        a.findViewById(R.id.iv_account_list).performClick();
        RecyclerView list2 = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_account_list);
        until(() -> list2.getChildCount() == 2);
        // Deleting row 0 removes that account from both the repository and the list. The
        // repository then returns a user with no id for that account.
        list2.getChildAt(0).findViewById(R.id.iv_delete_account).performClick();
        until(() -> local.getUserList(url).size() == 2 && list2.getChildCount() == 1);
        assertNull(local.getUserByUserCode("bob", url).getUserId());
    }

    @Test
    public void changeServerDialogChecksAddressAndRebuildsRetrofit() throws Exception {
        // Port 1 on loopback is unreachable. The Retrofit instance is built for this address
        // first, so the later login proves it was rebuilt.
        String old = "http://127.0.0.1:1/";
        GlobalConfig.INSTANCE.setBaseUrl(old);
        RetrofitFactory.INSTANCE.getInstance(); // built for the old address
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tv_set_server).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edt_change_url);
        // The cases are a blank address, the stub URL without its trailing slash, the valid URL
        // while offline, and the unchanged address.
        String[][] cases = {{" ", a.getString(R.string.server_url_connot_null)},
                {url.substring(0, url.length() - 1), a.getString(R.string.server_url_format_error)},
                {url, a.getString(R.string.network_error)}, // offline
                {old, a.getString(R.string.server_url_not_change)}};
        for (String[] c : cases) {
            // Only the valid-URL case runs offline, so its failure can come only from the network
            // check.
            setOnline(!c[0].equals(url));
            edit.setText(c[0]);
            d.findViewById(R.id.btn_edit_right).performClick();
            untilToast(c[1]);
            assertEquals(!c[0].equals(old), d.isShowing()); // the code closes it only when unchanged
        }

        setOnline(true);
        a.findViewById(R.id.tv_set_server).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((EditText) d2.findViewById(R.id.edt_change_url)).setText(" " + url.replace("http:", "http："));
        d2.findViewById(R.id.btn_edit_right).performClick();
        until(() -> !d2.isShowing());
        assertEquals(a.getString(R.string.set_success), toast());
        assertEquals(url, GlobalConfig.INSTANCE.getBaseUrl());
        // The new address is also saved to shared preferences under the server URL key.
        assertEquals(url, SpUtils.INSTANCE.getString(app, SpUtils.INSTANCE.getKey_Server_Url()));
        // the new server is reached only through a rebuilt Retrofit
        until(login(a, "alice", "secret")::isFinishing);
        assertEquals("u-alice", browserUser());
    }
}
