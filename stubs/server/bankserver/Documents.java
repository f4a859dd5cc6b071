/*
 * Part of the stand-in bank server (see BankServer): the documents the app shows in its PDF viewer.
 * The account statement is written as a PDF from the bank's state: one page per account with its
 * balance, then the booked transactions, 40 to a page, served as /documents/statement.pdf (the
 * view-document action of the screen accounts/documents names it).
 */
package bankserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
