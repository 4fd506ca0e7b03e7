/*
 * Checks the outside comparison lookups: exams matched to a patient record, single exams and
 * images by key, and the image keys of one exam. The matching query returns two of four rows that
 * share a last name. After the usesOutsideDICOM company setting is switched off, every lookup
 * returns an empty result, null or an empty array.
 */
package com.mm2.common.radsupport;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.dbclasses.Patients;
import com.mm2.common.dbcompare.ComparisonExams;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.util.Dates;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class CompareDAOTest {

    @Test
    void d69_outsideComparisonExamsAndImages() throws Exception {
        Db.fresh();
        for (Object[] e : new Object[][] {{1L, "Jones", "Mary", "1960-01-02"}, {2L, "Jones", "Martha", "1960-01-02"},
                {3L, "Jones", "Ann", "1960-01-02"}, {4L, "Jones", "Mary", "1961-01-02"}}) {
            Db.exec("INSERT INTO ComparisonExams (pkComparisonExam, lastName, firstName, dob) VALUES (?,?,?,?)", e);
        }
        Db.exec("INSERT INTO ComparisonImages (pkComparisonImage, fkComparisonExam, imageFilePath) VALUES (?,?,?), (?,?,?), (?,?,?)",
            10L, 1L, "/img/10.dcm", 11L, 1L, "/img/11.dcm", 12L, 2L, "/img/12.dcm");
        Patients p = new Patients();
        p.setLastName("Jones");
        p.setFirstName("Mary");
        Dates dob = new Dates();
        dob.setJDBCDate("1960-01-02");
        p.setDob(dob);

        CompareDAO dao = new CompareDAO();
        List<?> exams = dao.getOutsideCompareExams(p).list();
        // Rows 1 and 2 match, while row 3 (same last name and birth date, another first name) and
        // row 4 (another birth date) do not; sorting removes any dependence on query order.
        assertEquals(List.of(1L, 2L), exams.stream().map(o -> ((ComparisonExams) o).getPkComparisonExam()).sorted()
            .collect(Collectors.toList()));
        assertEquals("Martha", dao.getOutsideCompareExam(2).getFirstName());
        // Only exam 1's images come back; image 12 belongs to exam 2.
        long[] images = dao.getOutsideCompareImages(1);
        Arrays.sort(images);
        assertArrayEquals(new long[] {10L, 11L}, images);
        assertEquals("/img/12.dcm", dao.getOutsideCompareImage(12).getImageFilePath());

        CompanyInfo off = new CompanyInfo();
        off.restoreFromXML("<companyInfo><property name=\"usesOutsideDICOM\" value=\"false\"/></companyInfo>");
        // Switches outside comparisons off through the process-wide company_info property that the
        // DAO consults.
        AppProperties.getAppProperties().setProperty("company_info", off);
        CompareDAO offDao = new CompareDAO();
        // The list lookup reports no results rather than returning null, while the single lookups
        // return null and the image lookup an empty array.
        assertFalse(offDao.getOutsideCompareExams(p).hasResults());
        assertNull(offDao.getOutsideCompareExam(2));
        assertEquals(0, offDao.getOutsideCompareImages(1).length);
        assertNull(offDao.getOutsideCompareImage(12));
    }
}
