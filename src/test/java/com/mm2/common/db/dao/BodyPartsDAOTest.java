/*
 * Registers body parts for two CPT codes present in CPTCodes and one that is not. It then checks
 * BodyPartsDAO insert, read, update, list and delete, and the CPT description filled in from the
 * static source.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.dbclasses.BodyParts;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class BodyPartsDAOTest {

    private static BodyParts part(String cpt, String bodyPart) {
        BodyParts p = new BodyParts();
        p.setPkCPTCodeBodyPart(cpt);
        p.setBodyPart(bodyPart);
        return p;
    }

    @Test
    void d3_maintainsBodyParts() throws Exception {
        Db.fresh();
        MM2DataSource ds = new MM2DataSource();
        String cpt = "INSERT INTO CPTCodes (pkCPTCode, description, status) VALUES (?, ?, ?)";
        Db.exec(cpt, "71010", "Chest x-ray", "A");
        Db.exec(cpt, "73030", "Shoulder old", "I");

        assertEquals(1, BodyPartsDAO.insert(ds, part("71010", "chest")));
        BodyPartsDAO.insert(ds, part("73030", "shoulder"));
        BodyPartsDAO.insert(ds, part("99999", "knee"));
        // Lower-case "chest" reads back as "CHEST", so insert is expected to upper-case the body
        // part.
        assertEquals("CHEST", ((BodyParts) BodyPartsDAO.read(ds, "71010").getSingleResultRecord()).getBodyPart());
        assertEquals(1, BodyPartsDAO.update(ds, part("71010", "thorax")));
        assertEquals("THORAX", ((BodyParts) BodyPartsDAO.read(ds, "71010", BodyParts.class.getName())
                .getSingleResultRecord()).getBodyPart());

        // getBodyParts takes the rows from list and fills each CPT description from CPTCodes;
        // inactive code 73030 still gets its text and unknown 99999 gets the fallback text.
        List<?> all = BodyPartsDAO.getBodyParts(new MM2StaticDataSource(), BodyPartsDAO.list(ds)).list();
        assertEquals(3, all.size());
        for (Object o : all) {
            BodyParts p = (BodyParts) o;
            String want = switch (p.getPkCPTCodeBodyPart()) {
                case "71010" -> "Chest x-ray";
                case "73030" -> "Shoulder old";
                default -> "NO CPT DESCRIPTION AVAIL";
            };
            assertEquals(want, p.getCptDescription());
        }

        // Delete reports the number of rows removed, and the read that follows confirms the row is
        // gone.
        assertEquals(1, BodyPartsDAO.delete(ds, "99999"));
        assertFalse(BodyPartsDAO.read(ds, "99999").hasResults());
    }
}
