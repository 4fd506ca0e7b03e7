/*
 * Checks the claim-detail and P-claim counters of Counts against the shared billing fixture, which
 * setUp loads once through BillAssignRulesTest before the test runs.
 */
package com.mm2.common.billing;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Db;

/** B12 on the shared billing fixture. */
class CountsTest {

    @BeforeAll
    static void setUp() throws Exception {
        BillAssignRulesTest.fixture();
    }

    @Test
    void b12_countDetailAndPClaims() throws Exception {
        Counts c = new Counts();
        assertEquals(4, c.getDetailCount(500));
        assertEquals(0, c.getPDetailCount(500));
        assertEquals(1, c.getPDetailCount(501));
        assertEquals(0, c.getPClaimCount(1001));
        // Setting claim 501 to type P moves the P-claim count for 1001 from 0 to 1 on the same
        // Counts object, so getPClaimCount reads claimTypeFlag at call time.
        Db.exec("UPDATE Claims SET claimTypeFlag='P' WHERE pkClaim=501");
        assertEquals(1, c.getPClaimCount(1001));
        // An unknown claim raises SQLException instead of giving 0, and only the start of its
        // message is pinned.
        SQLException e = assertThrows(SQLException.class, () -> c.getDetailCount(999));
        assertTrue(e.getMessage().startsWith("Claim details not found for claim number: 999"));
    }
}
