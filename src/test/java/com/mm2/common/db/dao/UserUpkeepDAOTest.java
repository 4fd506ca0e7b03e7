/*
 * Runs the same upkeep checks through the DAOs of five portal user tables: ClinicianUsers,
 * CorpFacilityUsers, FacilityUsers, ProviderUsers and ManageUsers. users() rebuilds the database
 * with three users in the named table, and state() reads back each user's status, PIN, PIN expiry
 * and last login. Each test applies idle inactivation with a 30-day limit, then a PIN change and a
 * last-login stamp for user "new", and compares the resulting state. It ends with the
 * duplicate-password count.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ProviderUsers;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import java.sql.Date;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import start.Start;
import testsupport.Db;

/** Portal user upkeep: idle inactivation, last login, PIN, duplicate passwords. */
class UserUpkeepDAOTest {

    /**
     * A PIN update is expected to return this date. It is also the date pinExpire and lastLogin
     * take for the renewed user.
     */
    private static final String TODAY = LocalDate.now(ZoneOffset.UTC).toString();
    /**
     * The user passed to updatePin and updateLastLogin; its id "new" matches row 2.
     */
    private static final WebiUser NEW = Start.user("new", "Bo", "Smithers", 1);
    /** The idle user after updateStatus(30); the recent one after updatePin("9999") and updateLastLogin. */
    private static final String IDLE = "I//null/" + login(40), RENEWED = "A/9999/" + TODAY + "/" + TODAY;

    /** Users 1 "old" (idle 40 days), 2 "new" (5 days), 3 "svc" (idle 40 days, in the exempt group); all active, PIN 1234. */
    private static MM2DataSource users(String table, String exemptGroup) throws Exception {
        // Every call starts from an empty database with one facility, so each test sees only these
        // three users.
        Db.fresh();
        Db.exec("INSERT INTO Facilities (pkFacility) VALUES (?)", 1L);
        LocalDate now = LocalDate.now();
        // Each row holds key, userID, last name, groups, days since last login and password.
        // "Secret1" and "SECRET1" differ only in case, which lets the duplicate check show case
        // sensitivity.
        Object[][] rows = {{1L, "old", "Smith", "user", 40, "Secret1"}, {2L, "new", "Smithers", "user", 5, "SECRET1"},
            {3L, "svc", "Jones", exemptGroup, 40, "Secret1"}};
        for (Object[] r : rows) {
            // The table name is concatenated because it varies by test; callers pass only fixed
            // literals.
            Db.exec("INSERT INTO " + table + " (pkUserID, userID, lastName, firstName, groups, lastLogin, password, statusFlag, pin,"
                + " fkMainEntityID) VALUES (?,?,?,?,?,?,?,?,?,?)", r[0], r[1], r[2], "Al", r[3],
                Date.valueOf(now.minusDays((int) r[4])), r[5], "A", "1234", 1L);
        }
        return new MM2DataSource();
    }

    /** Each user as "statusFlag/pin/pinExpire/lastLogin", in key order. */
    private static List<String> state(String table) throws Exception {
        // Ordering by key yields old, new, svc.
        return Db.rows("SELECT statusFlag, pin, pinExpire, lastLogin FROM " + table + " ORDER BY pkUserID").stream()
            .map(r -> r[0] + "/" + r[1] + "/" + r[2] + "/" + r[3]).collect(Collectors.toList());
    }

    private static String login(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    @Test
    void d13_clinicianUserUpkeep() throws Exception {
        MM2DataSource ds = users("ClinicianUsers", "webservice");
        // With 30 days as the limit, "old" (40 days) becomes "I". "svc" is also 40 days idle but
        // stays "A" because it is in the "webservice" group. "new" (5 days) stays active.
        ClinicianUsersDAO.updateStatus(ds, 30);
        assertEquals(TODAY, ClinicianUsersDAO.updateClinicianUserPin(ds, "new", "9999"));
        ClinicianUsersDAO.updateLastLogin(ds, NEW);
        assertEquals(List.of(IDLE, RENEWED, "A/1234/null/" + login(40)), state("ClinicianUsers"));
        // Exactly "Secret1" is held by users 1 and 3, giving 2. User 2's "SECRET1" is not counted,
        // and "secret1" matches nobody, so the comparison is case-sensitive.
        assertEquals(2, ClinicianUsersDAO.checkForDuplicatePwd(ds, 1, "Secret1"));
        assertEquals(0, ClinicianUsersDAO.checkForDuplicatePwd(ds, 1, "secret1"));
    }

    @Test
    void d15_corpFacilityUserUpkeep() throws Exception {
        MM2DataSource ds = users("CorpFacilityUsers", "webservice");
        CorpFacilityUsersDAO.updateStatus(ds, 30);
        assertEquals(TODAY, CorpFacilityUsersDAO.updatePin(ds, NEW, "9999"));
        CorpFacilityUsersDAO.updateLastLogin(ds, NEW);
        // resetPin on user 3 reports one row changed and leaves pin and pinExpire as empty
        // strings, shown as "A///".
        assertEquals(1, CorpFacilityUsersDAO.resetPin(ds, 3L));
        assertEquals(List.of(IDLE, RENEWED, "A///" + login(40)), state("CorpFacilityUsers"));
        assertEquals(2, CorpFacilityUsersDAO.checkForDuplicatePwd(ds, 1, "Secret1"));
        assertEquals(0, CorpFacilityUsersDAO.checkForDuplicatePwd(ds, 1, "secret1"));
    }

    @Test
    void d16_facilityUserUpkeep() throws Exception {
        MM2DataSource ds = users("FacilityUsers", "webservice");
        FacilityUsersDAO.updateStatus(ds, 30);
        assertEquals(TODAY, FacilityUsersDAO.updatePin(ds, NEW, "9999"));
        FacilityUsersDAO.updateLastLogin(ds, NEW);
        assertEquals(1, FacilityUsersDAO.resetPin(ds, 3L));
        assertEquals(List.of(IDLE, RENEWED, "A///" + login(40)), state("FacilityUsers"));
        assertEquals(2, FacilityUsersDAO.checkForDuplicatePwd(ds, 1, "Secret1"));
        assertEquals(0, FacilityUsersDAO.checkForDuplicatePwd(ds, 1, "secret1"));
    }

    @Test
    void d17_providerUsers() throws Exception {
        MM2DataSource ds = users("ProviderUsers", "webservice");
        // Reading by key 3 returns the "svc" user.
        assertEquals("svc", ((ProviderUsers) ProviderUsersDAO.getProviderUser(ds, 3).getSingleResultRecord()).getUserID());
        ProviderUsersDAO.updateStatus(ds, 30);
        assertEquals(TODAY, ProviderUsersDAO.updatePin(ds, NEW, "9999"));
        ProviderUsersDAO.updateLastLogin(ds, NEW);
        assertEquals(List.of(IDLE, RENEWED, "A/1234/null/" + login(40)), state("ProviderUsers"));
        // Lowercase "smith"/"al" finds Smith but not Smithers, so this search matches the whole
        // last name without regard to case.
        assertEquals(List.of(1L), pks(ProviderUsersDAO.getProviderUsersByName(ds, "smith", "al")));
        // This search matches the prefixes "smi" and "a". Smith is inactive by now, so only
        // Smithers returns.
        assertEquals(List.of(2L), pks(ProviderUsersDAO.getActiveProviderUsersByName(ds, "smi", "a")));
        assertEquals(2, ProviderUsersDAO.checkForDuplicatePwd(ds, 1, "Secret1"));
        assertEquals(0, ProviderUsersDAO.checkForDuplicatePwd(ds, 1, "secret1"));
    }

    private static List<Long> pks(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> ((ProviderUsers) o).getPkUserID()).collect(Collectors.toList());
    }

    @Test
    void d18_adminUserUpkeep() throws Exception {
        // Here the exempt group is "super" instead of "webservice".
        MM2DataSource ds = users("ManageUsers", "super");
        ManageUsersDAO.updateStatus(ds, 30);
        ManageUsersDAO.updateLastLogin(ds, NEW);
        // No PIN calls are made on this table. "old" goes inactive, "new" gets today's login, and
        // "svc" is untouched.
        assertEquals(List.of("I/1234/null/" + login(40), "A/1234/null/" + TODAY, "A/1234/null/" + login(40)), state("ManageUsers"));
        // super users are left out of the duplicate count
        assertEquals(1, ManageUsersDAO.checkForDuplicatePwd(ds, 1, "Secret1"));
        assertEquals(0, ManageUsersDAO.checkForDuplicatePwd(ds, 1, "secret1"));
    }
}
