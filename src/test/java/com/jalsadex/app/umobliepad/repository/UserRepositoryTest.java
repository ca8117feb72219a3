/*
 * Exercises UserRepository's network calls against StubServer through the app's Retrofit. One test
 * checks an upload that must reach the server byte for byte; the other checks a login that fails
 * and falls back to the stored user. Each test first points the app at the rule's server. Results
 * arrive as LiveData of Resource, which await polls until a value is set.
 */
package com.jalsadex.app.umobliepad.repository;

import android.arch.lifecycle.MutableLiveData;
import com.jalsadex.app.carmanager.http.Resource;
import com.jalsadex.app.carmanager.http.Status;
import com.jalsadex.app.umobliepad.StubRule;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.entity.DeviceInfo;
import com.jalsadex.app.umobliepad.entity.ResultData;
import com.jalsadex.app.umobliepad.entity.User;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static com.jalsadex.app.umobliepad.StubRule.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    @Rule
    public final StubRule stub = new StubRule();

    @Before
    public void setUp() {
        stub.use();
    }

    private static <T> Resource<T> await(MutableLiveData<Resource<T>> live) throws InterruptedException {
        until(() -> live.getValue() != null);
        return live.getValue();
    }

    @Test
    public void upLoadPictureSendsFileAndGivesSavedPath() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track.jpg");
        // The '\r' and '\n' bytes, like the others, must arrive unchanged for assertArrayEquals
        // below to pass.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, '\r', '\n', 4};
        Files.write(photo.toPath(), bytes);
        Resource<ResultData<String>> r = await(new UserRepository().upLoadPicture("tok", photo));
        // The Resource message serves as the assert message, so a failure shows the error text.
        assertEquals(r.getMessage(), Status.SUCCESS, r.getStatus());
        assertEquals(1, r.getData().type);
        // The returned path is the key under which the server stored the upload.
        assertEquals("/Upload/track.jpg", r.getData().resultdata);
        assertArrayEquals(bytes, stub.server.uploads.get("/Upload/track.jpg"));
    }

    /** Server gone: an online login fails with the stored user as data. */
    @Test
    public void failedFetchGivesErrorWithDbData() throws Exception {
        // Stopped before the login, so the base URL still names the server but no connection
        // succeeds.
        stub.server.stop();
        User saved = LocalRepositoryTest.user("U1", "acc1", "Stored", 5);
        BaseApplication.Companion.getLocalRepository().saveUser(saved, stub.server.baseUrl);
        // saveUser writes asynchronously; the wait ensures the fallback has a row to find.
        until(() -> BaseApplication.Companion.getLocalRepository().getUserList(stub.server.baseUrl).size() == 1);
        UserRepository repo = new UserRepository();

        Resource<ResultData<User>> online = await(repo.login("acc1", "pw", true, true, new DeviceInfo()));
        assertEquals(Status.ERROR, online.getStatus());
        assertNotNull(online.getMessage());
        // Despite the ERROR status, the data carries type 1 and the stored user, which come from
        // the database since the server never answered.
        assertEquals(1, online.getData().type);
        assertEquals("Stored", online.getData().resultdata.getName());
    }
}
