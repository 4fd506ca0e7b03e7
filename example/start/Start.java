// The start: does the host framework's part for the library's message handlers. It reads the
// settings, fills AppProperties, opens the SQL Anywhere stand-in (creating the schema when the
// database is empty), binds the JNDI names, builds one Message from the command line, hands it to
// the handler of its message id and prints the reply.
package start;

import com.mm2.common.handlers.AbstractJSONMessageHandler;
import com.mm2.common.handlers.CommentsHandler;
import com.mm2.common.handlers.DBLogHandler;
import com.mm2.common.handlers.DBLogJSONHandler;
import com.mm2.common.handlers.ValidationHandler;
import com.mm2.common.base.formbeans.CommentFormBean;
import com.mm2.common.webiprint.beans.Job;
import com.mm2.common.webiprint.handlers.PrintServerHandler;
import com.mm2.common.webiprint.handlers.PrintServerStreamHandler;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AbstractMessageHandler;
import com.webi.framework.AppProperties;
import com.webi.framework.IFormBean;
import com.webi.framework.Message;
import com.webi.framework.PropertyReflect;
import com.webi.framework.ReplyAjaxJson;
import com.webi.security.WebiUser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;

import standin.host.HostRequest;
import standin.host.HostResponse;
import standin.host.HostSession;
import standin.jndi.StandInNaming;
import standin.sqlanywhere.StandInDataSource;

public final class Start {

    private Start() {
    }

    /** Reads settings.properties from the class path; system properties override each key. */
    public static Properties settings() throws Exception {
        Properties p = new Properties();
        try (InputStream in = Start.class.getResourceAsStream("/settings.properties")) {
            p.load(in);
        }
        for (String key : p.stringPropertyNames()) {
            p.setProperty(key, System.getProperty(key, p.getProperty(key)));
        }
        return p;
    }

    /** Sets the framework up from the settings: data source, schema, JNDI names and app properties. */
    public static StandInDataSource configure(Properties p) throws Exception {
        StandInDataSource ds = new StandInDataSource(p.getProperty("jdbc.url"));
        ds.runSchemaIfEmpty("/schema.sql");
        StandInNaming.bind(p.getProperty("dsn_location_2"), ds);
        StandInNaming.bind("jdbc/mm2CompareData", ds);

        AppProperties app = AppProperties.getAppProperties();
        app.setAppDataSource(ds);
        for (String key : new String[] {"company_tz", "dsn_location_2", "PrintServerIPAddress"}) {
            app.setProperty(key, p.getProperty(key));
        }
        CompanyInfo companyInfo = new CompanyInfo();
        try (InputStream in = Start.class.getResourceAsStream(p.getProperty("company_info"))) {
            companyInfo.restoreFromXML(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        app.setProperty("company_info", companyInfo);
        app.setProperty("db_logger", new DBLogHandler(DBLogHandler.APP_PROVIDER));
        return ds;
    }

    /** The logged-in user the session carries under "user_info". */
    public static WebiUser user(String userID, String firstName, String lastName, long mainEntityID) {
        Map<String, Object> info = new HashMap<>();
        info.put("userID", userID);
        info.put("firstName", firstName);
        info.put("lastName", lastName);
        info.put("fullName", firstName + " " + lastName);
        info.put("fkMainEntityID", mainEntityID);
        return new WebiUser(userID, "", info, Arrays.asList());
    }

    /** Builds the Message of one request, its form bean filled from the parameters as the framework does. */
    public static Message message(String msgID, Map<String, String> params, WebiUser user, HostResponse response)
            throws Exception {
        Hashtable<String, String[]> data = new Hashtable<>();
        data.put("msg_id", new String[] {msgID});
        params.forEach((k, v) -> data.put(k, new String[] {v}));
        HostSession session = new HostSession();
        session.attributes().put("user_info", user);
        HostRequest request = new HostRequest(data, session).remoteAddr("127.0.0.1");
        IFormBean bean = formBean(msgID);
        if (bean != null) {
            new PropertyReflect().setterValues(bean, data);
        }
        return new Message(msgID, "json", bean, data, session.asSession(), request.asRequest(), response.asResponse());
    }

    private static IFormBean formBean(String msgID) {
        switch (msgID) {
            case "add_exam_comment":
            case "add_patient_comment":
                return new CommentFormBean();
            case "start_job":
            case "job_status":
            case "cancel_job":
            case "stream_job":
                return new Job();
            default:
                return null;
        }
    }

    /** The handler the host registers for a message id, or null for an unknown id. */
    public static AbstractMessageHandler handler(String msgID) {
        switch (msgID) {
            case "add_exam_comment":
            case "add_patient_comment":
                return new CommentsHandler();
            case "validate_formbean":
                return new ValidationHandler();
            case "dblog_technotes":
            case "dblog_physician_notes":
                return new DBLogJSONHandler();
            case "start_job":
            case "job_status":
            case "cancel_job":
                return new PrintServerHandler();
            case "stream_job":
                return new PrintServerStreamHandler();
            default:
                return null;
        }
    }

    /** Hands the message to its handler and returns the JSON reply (null for a raw reply). */
    public static String handle(Message message) throws Exception {
        AbstractMessageHandler handler = handler(message.getMessageID());
        if (handler == null) {
            new AbstractJSONMessageHandler().error(message, ">>> Unknown message ID: " + message.getMessageID());
        } else {
            handler.handleMessage(message);
        }
        return message.getReply() instanceof ReplyAjaxJson ? ((ReplyAjaxJson) message.getReply()).getJSON() : null;
    }

    /** Usage: Start msg_id [name=value ...]; the user comes from -Duser=userID,First,Last. */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: Start msg_id [name=value ...]");
            System.exit(2);
        }
        configure(settings());
        Map<String, String> params = new LinkedHashMap<>();
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            int eq = arg.indexOf('=');
            params.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        String[] u = System.getProperty("user", "jdoe,John,Doe").split(",");
        HostResponse response = new HostResponse();
        String json;
        try {
            json = handle(message(args[0], params, user(u[0], u[1], u[2], 1L), response));
        } catch (ServletException e) {
            System.out.println("ServletException: " + e.getMessage());
            System.exit(1);
            return;
        }
        if (json != null) {
            System.out.println(json);
        } else if (response.getBytes().length > 0) {
            String name = response.getHeader("content-disposition").replaceAll(".*filename=", "");
            Files.write(Path.of(name), response.getBytes());
            System.out.println("wrote " + name + " (" + response.getContentType() + ", "
                    + response.getBytes().length + " bytes)");
        }
    }
}
