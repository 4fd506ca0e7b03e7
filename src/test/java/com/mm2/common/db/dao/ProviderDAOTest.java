/*
 * Seeds four provider groups with different group tags, statuses and default flags. It then checks
 * which rows each provider query returns and in what order, including the one EMR review query.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.Providers;
import com.webi.sqlframework.SQLResults;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class ProviderDAOTest {

    private static List<String> names(SQLResults r) {
        return ((List<?>) r.list()).stream().map(o -> ((Providers) o).getName()).collect(Collectors.toList());
    }

    @Test
    void d56_radiologyTranscriptionAndSignOffGroups() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        // Each array holds key, name, comma-separated group tags, status, defaultRG and defaultTG.
        for (Object[] p : new Object[][] {{3L, "Beta Rads", "reviewdoctor,transcription", "A", "N", "N"},
                {4L, "Alpha Rads", "reviewdoctor", "I", "N", "N"}, {5L, "Gamma Rads", "ReviewDoctor", "A", "Y", "N"},
                {6L, "Trans Co", "transcription", "A", "N", "Y"}}) {
            Db.exec("INSERT INTO Providers (pkProvider, name, groups, status, defaultRG, defaultTG) VALUES (?,?,?,?,?,?)", p);
        }
        // All three groups tagged reviewdoctor are listed in name order, including the inactive
        // Alpha and the mixed-case ReviewDoctor of Gamma.
        assertEquals(List.of("Alpha Rads", "Beta Rads", "Gamma Rads"), names(ProviderDAO.getRadGrpList(ds)));
        // Only active groups appear, and Gamma, whose defaultRG is Y, comes ahead of Beta.
        assertEquals(List.of("Gamma Rads", "Beta Rads"), names(ProviderDAO.getRadGrpActiveList(ds)));
        assertEquals(List.of("Gamma Rads", "Beta Rads"), names(ProviderDAO.getSignOffGroups(ds)));
        // Trans Co, whose defaultTG is Y, comes first, then Beta, whose tags include
        // transcription.
        assertEquals(List.of("Trans Co", "Beta Rads"), names(ProviderDAO.getTranscriptionGroups(ds)));
        // The EMR review list has the same two active groups as above but in plain name order.
        assertEquals(List.of("Beta Rads", "Gamma Rads"), names(EMRReviewDAO.getRadGroups(ds)));
        Providers company = (Providers) ProviderDAO.getDefaultProviderInfo(ds).getSingleResultRecord();
        // None of the seeded providers is named Company, so the default provider row comes from
        // outside this seed.
        assertEquals("Company 24", company.getName() + " " + company.getRoutineDue());
        assertEquals(List.of("Trans Co"), names(ProviderDAO.getOtherProviderInfo(ds, 6)));
    }
}
