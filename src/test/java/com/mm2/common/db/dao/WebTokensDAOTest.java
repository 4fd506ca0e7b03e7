/*
 * Checks WebTokensDAO: insert, read by token, update by key, delete by key, and purge of old
 * tokens. The token() helper builds a bean whose creation time is moved back by daysAgo days, so
 * each token's age relative to the purge cutoff is set by the test.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.WebTokens;
import com.webi.util.Timestamps;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class WebTokensDAOTest {

    private static WebTokens token(String token, String data, int daysAgo) {
        WebTokens w = new WebTokens();
        w.setToken(token);
        w.setData(data);
        Timestamps ts = new Timestamps();
        ts.addIncrement(Calendar.DAY_OF_MONTH, -daysAgo);
        w.setCreatedTS(ts);
        return w;
    }

    @Test
    void d67_webTokens() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        WebTokensDAO.insertToken(ds, token("abc", "old", 10));
        WebTokensDAO.insertToken(ds, token("abc", "new", 1));
        WebTokensDAO.insertToken(ds, token("def", "other", 0));
        // Two rows share "abc", and they come back newest first: "new" (1 day) before "old" (10
        // days).
        List<?> read = WebTokensDAO.getTokenData(ds, "abc").list();
        assertEquals(List.of("new", "old"), read.stream().map(o -> ((WebTokens) o).getData()).collect(Collectors.toList()));

        WebTokens upd = token("xyz", "moved", 2);
        // The update targets the key of the "new" row and rewrites its token, data and creation
        // time to 2 days back.
        upd.setPkTokenID(((WebTokens) read.get(0)).getPkTokenID());
        WebTokensDAO.updateToken(ds, upd);
        WebTokensDAO.deleteToken(ds, ((WebTokens) WebTokensDAO.getTokenData(ds, "def").getSingleResultRecord()).getPkTokenID());
        // With a cutoff of -7 days, "old" (10 days) is removed and "xyz" (2 days) remains. "def"
        // was already deleted by key.
        WebTokensDAO.deleteExpiredTokens(ds, -7);
        assertEquals(List.of("[xyz, moved]"), Db.rows("SELECT token, data FROM WebTokens").stream().map(Arrays::toString)
            .collect(Collectors.toList()));
    }
}
