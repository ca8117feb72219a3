/*
 * Checks LocalRepository against the real database under Robolectric. It covers users kept per
 * server URL, account sets per user code, cars per order number, and opening a version-1 database
 * with the current schema. The repository writes on its own executor, so each group of writes ends
 * with flush. flush queues a car write last, waits until that car can be read, and clears the DAO
 * cache so later reads come from the table.
 */
package com.jalsadex.app.umobliepad.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.jalsadex.app.umobliepad.base.BaseApplication;
import com.jalsadex.app.umobliepad.db.DaoMaster;
import com.jalsadex.app.umobliepad.db.DataOpenHelper;
import com.jalsadex.app.umobliepad.db.UserDao;
import com.jalsadex.app.umobliepad.entity.AccountInfo;
import com.jalsadex.app.umobliepad.entity.AssignCarInfo;
import com.jalsadex.app.umobliepad.entity.User;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static com.jalsadex.app.umobliepad.StubRule.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LocalRepositoryTest {
    /**
     * Two server URLs, so the same account can be stored once per server.
     */
    static final String A = "http://a.example/", B = "http://b.example/";

    /**
     * Builds a user with only the fields the tests compare; lastLogin decides the list order.
     */
    static User user(String userId, String account, String name, long lastLogin) {
        User u = new User();
        u.setUserId(userId);
        u.setUserAccount(account);
        u.setName(name);
        u.setLastLoginTime(lastLogin);
        return u;
    }

    /** Queues a car write after the earlier writes and waits for it: the single-thread executor ran them all. */
    private static void flush(LocalRepository repo, String orderNo) throws InterruptedException {
        AssignCarInfo car = new AssignCarInfo();
        car.setAssignOrderNo(orderNo);
        car.setPlateNumber("P-" + orderNo);
        repo.saveAssignCar(car);
        // Polls through StubRule.until because the write happens off the test thread.
        until(() -> !repo.getAssignCar(orderNo).isEmpty());
        repo.getMDbUtils().getUserDao().detachAll(); // read back from the table, not the session cache
    }

    @Test
    public void usersPerServerSavedListedLoggedOutAndDeleted() throws Exception {
        LocalRepository repo = BaseApplication.Companion.getLocalRepository();
        repo.saveUser(user("U2", "acc2", "two", 200), A);
        repo.saveUser(user("U1", "acc1", "old", 100), A);
        // Same account on the same server: the count of 3 below shows this replaced the "old" row
        // rather than adding one.
        repo.saveUser(user("U1", "acc1", "new", 300), A);
        // Same account on B makes a separate row.
        repo.saveUser(user("U1", "acc1", "onB", 50), B);
        // Logs out on A only. The asserts expect U1 on A marked as logged out, with U2 and U1 on B
        // unmarked.
        repo.userLogOut(A);
        flush(repo, "N0");
        assertEquals(3, repo.getMDbUtils().getUserDao().count());
        List<User> a = repo.getUserList(A);
        assertEquals(2, a.size());
        // The list is newest login first: U1 at 300 comes before U2 at 200.
        assertEquals("new", a.get(0).getName());
        assertEquals(300, a.get(0).getLastLoginTime());
        assertTrue(a.get(0).getIsLogout());
        assertEquals("U2", a.get(1).getUserId());
        assertFalse(a.get(1).getIsLogout());
        assertEquals("two", repo.getUserByUserCode("acc2", A).getName());
        // An account missing on B yields a User with no id rather than null.
        assertNull(repo.getUserByUserCode("acc2", B).getUserId());

        // Deletes acc1 on A only; U1 on B must survive.
        repo.deleteUserByAccount("acc1", A);
        flush(repo, "N1");
        a = repo.getUserList(A);
        assertEquals(1, a.size());
        assertEquals("U2", a.get(0).getUserId());
        List<User> b = repo.getUserList(B);
        assertEquals(1, b.size());
        assertEquals("onB", b.get(0).getName());
        assertFalse(b.get(0).getIsLogout());
    }

    @Test
    public void accountSetsPerUserCodeAndCarsByOrderNo() throws Exception {
        LocalRepository repo = BaseApplication.Companion.getLocalRepository();
        // No set here is built with acc1, yet acc1 is read back as EnCode, so the save stamps the
        // user code onto each set.
        repo.saveAccountInfo(Arrays.asList(new AccountInfo("S1", "One", "", null), new AccountInfo("S2", "Two", "", null)), "acc1");
        repo.saveAccountInfo(Arrays.asList(new AccountInfo("S3", "Three", "", null)), "acc2");
        flush(repo, "N2");
        List<AccountInfo> sets = repo.getAccountInfo("acc1");
        assertEquals(2, sets.size());
        assertEquals("acc1", sets.get(0).getEnCode());
        assertEquals("S3", repo.getAccountInfo("acc2").get(0).getAccountSetID());
        assertTrue(repo.getAccountInfo("other").isEmpty());
        // A second car under N3 lets the next lines show that a lookup by N2 returns only its own
        // car.
        flush(repo, "N3");
        List<AssignCarInfo> cars = repo.getAssignCar("N2");
        assertEquals(1, cars.size());
        assertEquals("P-N2", cars.get(0).getPlateNumber());
        assertTrue(repo.getAssignCar("N9").isEmpty());
    }

    @Test
    public void upgradeFromVersionOneKeepsUsers() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A hand-made database in the old layout: its USER table has no columns for name, logout
        // flag or token.
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
        old.execSQL("CREATE TABLE \"USER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_ID\" TEXT,"
                + " \"USER_ACCOUNT\" TEXT, \"PASSWORD\" TEXT, \"LAST_LOGIN_TIME\" INTEGER NOT NULL, \"SERVER_URL\" TEXT)");
        ContentValues row = new ContentValues();
        row.put("USER_ID", "U1");
        row.put("USER_ACCOUNT", "acc1");
        row.put("PASSWORD", "pw");
        row.put("LAST_LOGIN_TIME", 7L);
        row.put("SERVER_URL", A);
        old.insert("USER", null, row);
        // Version 1 tells the helper that opens the file next that its schema is old.
        old.setVersion(1);
        old.close();

        // Opening through DataOpenHelper upgrades the file in place, and a session on it reads
        // through UserDao.
        UserDao dao = new DaoMaster(new DataOpenHelper(context, "old.db", null).getWritableDb()).newSession().getUserDao();
        List<User> users = dao.loadAll();
        assertEquals(1, users.size());
        User u = users.get(0);
        assertEquals("acc1", u.getUserAccount());
        assertEquals("pw", u.getPassword());
        assertEquals(7L, u.getLastLoginTime());
        assertEquals(A, u.getServerUrl());
        // The logout flag, absent from the old row, reads back as false.
        assertFalse(u.getIsLogout());
        // Writing and reloading a token shows the upgraded table has a column for it; detachAll
        // makes load read the row, not the cached object.
        u.setJwtToken("jwt");
        dao.update(u);
        dao.detachAll();
        assertEquals("jwt", dao.load(u.getId()).getJwtToken());
    }
}
