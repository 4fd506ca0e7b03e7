/*
 * Exercises EventMessagesDAO in two flows. Subscriptions are rows keyed by target, target id and
 * message id; they can be listed at three levels of detail, updated, and deleted by key. The
 * message queue runs from a meta message, through a message whose insert stamps that meta message
 * processed, to the message being stamped sent, and ends with both tables purged by age. seed runs
 * before each test.
 */
package com.mm2.common.db.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.EventMessageSubs;
import com.mm2.common.dbclasses.EventMessages;
import com.mm2.common.dbclasses.EventMetaMessages;
import com.webi.util.Timestamps;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class EventMessagesDAOTest {

    private final MM2DataSource ds = new MM2DataSource();

    @BeforeEach
    void seed() throws Exception {
        Db.fresh();
    }

    @Test
    void d30_eventMessageSubscriptions() throws Exception {
        // Passing this class name picks the overloads that build each row as the named class; the
        // test checks that they return the same rows as the plain ones.
        String cls = EventMessageSubs.class.getName();
        EventMessageSubs s = new EventMessageSubs();
        s.setTarget("facility");
        // One bean is reused, so each pass overwrites only target id, message id and recipient
        // list. The pairs give target 3 twice and message 50001 twice, and every insert reports
        // one row.
        for (long[] ids : new long[][] {{3, 50001}, {4, 50001}, {3, 50002}}) {
            s.setTargetId(ids[0]);
            s.setMessageId(ids[1]);
            s.setToList(ids[0] + "@x.com");
            assertEquals(1, EventMessagesDAO.insertEventMessageSub(ds, s));
        }
        // This fourth row keeps the last ids, 3 and 50002, under another target, so the facility
        // counts below prove the target filter.
        s.setTarget("tech");
        EventMessagesDAO.insertEventMessageSub(ds, s);

        // Three facility rows in all; two of them, targets 3 and 4, are for message 50001.
        assertEquals(3, EventMessagesDAO.getEventMessageSubs(ds, "facility").size());
        assertEquals(2, EventMessagesDAO.getEventMessageSubs(ds, "facility", 50001).size());
        List<EventMessageSubs> one = EventMessagesDAO.getEventMessageSubs(ds, "facility", 3, 50001);
        assertEquals("3@x.com", one.get(0).getToList());
        // The fetched row is edited and saved by its key, moving it from target 3 to 9 while
        // keeping message 50001, so the count for that message stays 2.
        s = one.get(0);
        s.setToList("z@x.com");
        s.setTargetId(9);
        assertEquals(1, EventMessagesDAO.updateEventMessageSub(ds, s));
        assertEquals("z@x.com", ((EventMessageSubs) EventMessagesDAO.getEventMessageSubs(ds, "facility", 9, 50001, cls).get(0)).getToList());
        assertEquals(2, EventMessagesDAO.getEventMessageSubs(ds, "facility", 50001, cls).size());
        // Delete goes by primary key and leaves the other two facility rows.
        assertEquals(1, EventMessagesDAO.deleteEventMessageSub(ds, s.getPkEventMessageList()));
        assertEquals(2, EventMessagesDAO.getEventMessageSubs(ds, "facility", cls).size());
    }

    @Test
    void d31_eventMessageQueue() throws Exception {
        EventMetaMessages meta = new EventMetaMessages();
        meta.setMessageId(50001);
        meta.setExamId(7);
        meta.setPatientid(8);
        // Provider -1 and no other string info; both read back unchanged, the string as null.
        meta.setProviderId(-1);
        assertEquals(1, EventMessagesDAO.insertEventMetaMessage(ds, meta));
        EventMetaMessages m = (EventMetaMessages) EventMessagesDAO.getUnprocessedMetaMessages(ds).getSingleResultRecord();
        assertEquals("50001 7 8 -1 null", m.getMessageId() + " " + m.getExamId() + " " + m.getPatientId() + " "
                + m.getProviderId() + " " + m.getOtherStringInfo());

        EventMessages msg = new EventMessages();
        msg.setFkEventMetaMessage(m.getPkEventMetaMessage());
        msg.setSubject("Exam 7");
        // One call inserts the message and stamps processedTS on the given meta message, which
        // then drops out of the unprocessed list.
        EventMessagesDAO.insertEventMessageUpdateMetaMessageProcessedTS(ds, msg, new Timestamps(), m.getPkEventMetaMessage());
        assertFalse(EventMessagesDAO.getUnprocessedMetaMessages(ds).hasResults());
        EventMessages sent = (EventMessages) EventMessagesDAO.getUnSentEventMessages(ds).getSingleResultRecord();
        assertEquals("Exam 7", sent.getSubject());
        // Stamping the message's processedTS takes it off the unsent list.
        assertEquals(1, EventMessagesDAO.updateEventMessageProcessedTS(ds, new Timestamps(), sent.getPkEventMessage()));
        assertFalse(EventMessagesDAO.getUnSentEventMessages(ds).hasResults());
        // A second unprocessed message and meta message give the purge rows that must survive.
        EventMessagesDAO.insertEventMessage(ds, msg);
        EventMessagesDAO.insertEventMetaMessage(ds, meta);
        // Key 999 matches no meta message, so the update count is 0 rather than an error.
        assertEquals(0, EventMessagesDAO.updateEventMetaProcessedTS(ds, new Timestamps(), 999));

        // purge(-30): only rows saved more than 30 days ago go.
        Db.exec("UPDATE EventMessages SET savedTS = DATEADD(day, -31, savedTS) WHERE pkEventMessage = ?", sent.getPkEventMessage());
        Db.exec("UPDATE EventMetaMessages SET savedTS = DATEADD(day, -31, savedTS) WHERE pkEventMetaMessage = ?", m.getPkEventMetaMessage());
        // With -30, the first message and meta message, moved 31 days back, are removed. The
        // second pair stays, leaving one row in each table and no processed meta message.
        EventMessagesDAO.deleteExpiredEventMessages(ds, -30);
        EventMessagesDAO.deleteExpiredEventMetaMessages(ds, -30);
        assertEquals("[1, 1, 0]", Arrays.toString(Db.rows("SELECT (SELECT COUNT(*) FROM EventMessages), COUNT(*), "
                + "COUNT(processedTS) FROM EventMetaMessages").get(0)));
    }
}
