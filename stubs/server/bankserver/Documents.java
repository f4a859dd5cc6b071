/*
 * Part of the stand-in bank server (see BankServer): the documents the app shows in its PDF viewer.
 * The account statement is written as a PDF from the bank's state: one page per account with its
 * balance, then the booked transactions, 40 to a page, served as /documents/statement.pdf (the
 * view-document action of the screen accounts/documents names it).
 * Documents uploaded with the action documents/upload (a session call: the form's file holder
 * "documents/files" sends each file as "documents/files#<name>" with its content in Base64) are kept
 * in the session and served back, to that session's cookie only, as /documents/uploads/<name>.
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Documents {

    private static final int LINES_PER_PAGE = 40;

    private Documents() {
    }

    /** The statement of all accounts and the booked transactions, as a PDF. */
    static byte[] statement(Bank bank) {
        List<List<String>> pages = new ArrayList<>();
        synchronized (bank.balances) {
            for (Map.Entry<String, BigDecimal> account : bank.balances.entrySet()) {
                pages.add(List.of("Account statement", "Account " + account.getKey(),
                        "Balance " + account.getValue().toPlainString() + " EUR"));
            }
            List<String> lines = new ArrayList<>();
            for (JsonNode tx : bank.transactions) {
                lines.add(tx.path("title").asText() + "  " + tx.path("amount").asText());
            }
            for (int i = 0; i < lines.size(); i += LINES_PER_PAGE) {
                pages.add(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE)));
            }
        }
        return pdf(pages);
    }

    /** Keeps the files of the upload form in the session and answers with a view of the last one. */
    static ObjectNode upload(BankServer server, BankServer.Session session, Map<String, String> data) {
        String last = null;
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (!e.getKey().startsWith("documents/files#")) continue;
            last = e.getKey().substring("documents/files#".length());
            session.documents.put(last, Base64.getMimeDecoder().decode(e.getValue()));
        }
        ObjectNode r = BankServer.JSON.createObjectNode();
        if (last == null) {
            r.put("data#type", "core:ActionError");
            ObjectNode info = r.putObject("errorInfo");
            info.put("data#type", "core:ErrorInfo");
            info.put("message", "Add a document");
            return r;
        }
        r.put("data#type", "core-ui:ActionViewDocument");
        r.put("documentTitle", last);
        r.put("title", last);
        ObjectNode file = r.putObject("file");
        file.put("data#type", "core:FileURL");
        file.put("fileName", last);
        file.put("mimeType", "application/pdf");
        file.put("url", server.url() + "/documents/uploads/" + URLEncoder.encode(last, StandardCharsets.UTF_8));
        return r;
    }

    /** Sends an uploaded document to the session that uploaded it, found by its cookie. */
    static void serve(BankServer server, HttpExchange ex, String name) throws IOException {
        String cookie = "; " + ex.getRequestHeaders().getOrDefault("Cookie", List.of("")).get(0);
        int at = cookie.indexOf("; session=");
        String id = at < 0 ? "" : cookie.substring(at + 10).split(";")[0];
        BankServer.Session session = server.sessions.get(id);
        byte[] document = session == null ? null : session.documents.get(URLDecoder.decode(name, StandardCharsets.UTF_8));
        if (document == null) {
            BankServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        } else {
            BankServer.send(ex, 200, "application/pdf", document, null);
        }
    }

    // Objects: 1 catalog, 2 page tree, 3 font, then a page and its content stream for each page.
    private static byte[] pdf(List<List<String>> pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " /MediaBox [0 0 595 842] >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 11 Tf 56 786 Td 14 TL");
            for (String line : pages.get(i)) {
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            }
            text.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        write(out, table + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
