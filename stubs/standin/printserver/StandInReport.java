/*
 * STAND-IN for the outside report ("print") server: the document that StandInPrintServer streams
 * for stream_job. It is a stand-in and renders no real report: the document only lists the job's
 * own request (report name, provider, user, "@name:type" parameters), in the format asked for.
 *   PDF        -> a real small PDF made with OpenPDF (1 page for the request + 1 page per parameter)
 *   HTML       -> an HTML page       XML -> an XML document       TEXT -> plain text
 *   XLS, XLSX  -> CSV text (UTF-8), NOT a real workbook; served with the spreadsheet content types
 *                 the client expects, so a spreadsheet program may complain about the format.
 */
package standin.printserver;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Builds the stand-in document; package-private helper of StandInPrintServer. */
final class StandInReport {

    static final String FORMATS = "PDF, HTML, XML, TEXT, XLS, XLSX";

    private StandInReport() { }

    /** What the document is made from: a snapshot of the job taken when streaming. */
    static final class Data {
        final String jobId;
        final String provider;
        final String report;
        final String startedBy;
        final String streamedBy;
        final String exportName;
        final long created;
        final Map<String, String> params;
        final int pages;
        final boolean pageNumbersAsImage;

        Data(String jobId, String provider, String report, String startedBy, String streamedBy, String exportName,
                long created, Map<String, String> params, int pages, boolean pageNumbersAsImage) {
            this.jobId = jobId;
            this.provider = provider;
            this.report = report;
            this.startedBy = startedBy;
            this.streamedBy = streamedBy;
            this.exportName = exportName;
            this.created = created;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.pages = pages;
            this.pageNumbersAsImage = pageNumbersAsImage;
        }

        /** Label/value lines describing the request, shared by every format. */
        Map<String, String> summary() {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("Report", report);
            m.put("Provider", provider);
            m.put("Job", jobId);
            m.put("Started by", startedBy);
            m.put("Streamed by", streamedBy);
            m.put("Started at", Instant.ofEpochMilli(created).toString());
            m.put("Export name", exportName);
            m.put("Pages", Integer.toString(pages));
            m.put("Page numbers as image", pageNumbersAsImage ? "yes" : "no");
            return m;
        }
    }

    static boolean supports(String format) {
        switch (format) {
            case "PDF": case "HTML": case "XML": case "TEXT": case "XLS": case "XLSX":
                return true;
            default:
                return false;
        }
    }

    /** Same content types as the client's PrintServerHelper.getMimeType. */
    static String contentType(String format) {
        switch (format) {
            case "HTML": return "text/html; charset=UTF-8";
            case "XML": return "application/xml; charset=UTF-8";
            case "TEXT": return "text/plain; charset=UTF-8";
            case "XLS": return "application/vnd.ms-excel";
            case "XLSX": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            default: return "application/pdf";
        }
    }

    static String extension(String format) {
        switch (format) {
            case "HTML": return "html";
            case "XML": return "xml";
            case "TEXT": return "txt";
            case "XLS": case "XLSX": return "csv";
            default: return "pdf";
        }
    }

    /** "@Fac ID:long" -> "Fac ID". */
    static String nameOf(String key) {
        String k = key.startsWith("@") ? key.substring(1) : key;
        int colon = k.lastIndexOf(':');
        return colon < 0 ? k : k.substring(0, colon);
    }

    /** "@Fac ID:long" -> "long"; "" when no type is given. */
    static String typeOf(String key) {
        int colon = key.lastIndexOf(':');
        return colon < 0 ? "" : key.substring(colon + 1);
    }

    static byte[] render(String format, Data d) {
        switch (format) {
            case "HTML": return html(d);
            case "XML": return xml(d);
            case "TEXT": return text(d);
            case "XLS": case "XLSX": return csv(d);
            default: return pdf(d);
        }
    }

    private static byte[] text(Data d) {
        StringBuilder sb = new StringBuilder("Stand-in report (no real report rendered)\n\n");
        d.summary().forEach((k, v) -> sb.append(k).append(": ").append(v).append('\n'));
        sb.append("\nParameters (").append(d.params.size()).append("):\n");
        d.params.forEach((k, v) -> sb.append("  ").append(nameOf(k)).append(" (").append(typeOf(k)).append(") = ")
                .append(v).append('\n'));
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] html(Data d) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(esc(d.report))
                .append("</title></head>\n<body>\n<h1>").append(esc(d.report)).append("</h1>\n")
                .append("<p>Stand-in report (no real report rendered)</p>\n<table>\n");
        d.summary().forEach((k, v) -> sb.append("<tr><th>").append(esc(k)).append("</th><td>").append(esc(v))
                .append("</td></tr>\n"));
        sb.append("</table>\n<h2>Parameters</h2>\n<table>\n<tr><th>Name</th><th>Type</th><th>Value</th></tr>\n");
        d.params.forEach((k, v) -> sb.append("<tr><td>").append(esc(nameOf(k))).append("</td><td>")
                .append(esc(typeOf(k))).append("</td><td>").append(esc(v)).append("</td></tr>\n"));
        sb.append("</table>\n</body></html>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] xml(Data d) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<!-- stand-in report: no real report rendered -->\n<report");
        d.summary().forEach((k, v) -> sb.append(' ').append(attrName(k)).append("=\"").append(esc(v)).append('"'));
        sb.append(">\n");
        d.params.forEach((k, v) -> sb.append("  <parameter name=\"").append(esc(nameOf(k))).append("\" type=\"")
                .append(esc(typeOf(k))).append("\">").append(esc(v)).append("</parameter>\n"));
        sb.append("</report>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] csv(Data d) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"Stand-in report (CSV, not a real workbook)\"\r\n");
        d.summary().forEach((k, v) -> sb.append(csvCell(k)).append(',').append(csvCell(v)).append("\r\n"));
        sb.append("\r\n\"Parameter\",\"Type\",\"Value\"\r\n");
        d.params.forEach((k, v) -> sb.append(csvCell(nameOf(k))).append(',').append(csvCell(typeOf(k))).append(',')
                .append(csvCell(v)).append("\r\n"));
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pdf(Data d) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4, 48, 48, 48, 48);
        PdfWriter.getInstance(doc, out);
        doc.addTitle(d.report);
        doc.addSubject("Stand-in report (no real report rendered)");
        doc.addCreator("standin-printserver");
        doc.open();
        Font title = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16);
        Font small = FontFactory.getFont(FontFactory.HELVETICA, 9);
        Font plain = FontFactory.getFont(FontFactory.HELVETICA, 11);
        Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
        int page = 1;
        doc.add(new Paragraph(pageLabel(page, d), small));
        doc.add(new Paragraph(d.report, title));
        doc.add(new Paragraph("Stand-in report (no real report rendered)", small));
        doc.add(new Paragraph(" "));
        PdfPTable summary = new PdfPTable(2);
        summary.setWidthPercentage(100);
        d.summary().forEach((k, v) -> {
            summary.addCell(new Phrase(k, bold));
            summary.addCell(new Phrase(v, plain));
        });
        doc.add(summary);
        doc.add(new Paragraph(" "));
        doc.add(new Paragraph("Parameters (" + d.params.size() + ")", bold));
        PdfPTable params = new PdfPTable(3);
        params.setWidthPercentage(100);
        params.addCell(new Phrase("Name", bold));
        params.addCell(new Phrase("Type", bold));
        params.addCell(new Phrase("Value", bold));
        d.params.forEach((k, v) -> {
            params.addCell(new Phrase(nameOf(k), plain));
            params.addCell(new Phrase(typeOf(k), plain));
            params.addCell(new Phrase(v, plain));
        });
        doc.add(params);
        int i = 0;
        for (Map.Entry<String, String> e : d.params.entrySet()) {
            doc.newPage();
            page++;
            i++;
            doc.add(new Paragraph(pageLabel(page, d), small));
            doc.add(new Paragraph(d.report + ": parameter " + i + " of " + d.params.size(), title));
            doc.add(new Paragraph(nameOf(e.getKey()) + " (" + typeOf(e.getKey()) + ") = " + e.getValue(), plain));
        }
        doc.close();
        return out.toByteArray();
    }

    private static String pageLabel(int page, Data d) {
        return "Page " + page + " of " + d.pages + (d.pageNumbersAsImage ? " (page numbers as image requested)" : "");
    }

    private static String attrName(String label) {
        String[] words = label.toLowerCase(Locale.ROOT).split(" ");
        StringBuilder sb = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
        }
        return sb.toString();
    }

    /** Escapes for HTML and XML text and attributes; drops control characters XML 1.0 cannot carry. */
    private static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private static String csvCell(String s) {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }
}
