/*
 * Stand-in for the pdfium core of the PDF view library (a stand-in, not pdfium): the served class
 * only calls pdfium's native code, built for Android devices, which the JVM here can't load. This
 * replacement reads a document's page tree itself (its pages and their media boxes, from the PDF's
 * uncompressed objects) so that the served PDFView lays the real pages out, and draws each page as a
 * white sheet with its number and the page count ("2 / 3"); it renders no page content, links,
 * outline or metadata.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.shockwave.pdfium.util.Size;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final AtomicLong NEXT = new AtomicLong(1);
    /** The page sizes (in points) of each open document, by its handle. */
    private static final Map<Long, List<Size>> DOCUMENTS = new ConcurrentHashMap<>();

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    /** Reads the page tree; a document without the PDF header or without pages is refused. */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("File is not a PDF document");
        Size inherited = new Size(612, 792);
        List<Size> pages = new ArrayList<>();
        // Each indirect object ends with endobj; the pages' node may give the size its pages inherit.
        for (String object : text.split("endobj")) {
            Matcher box = MEDIA_BOX.matcher(object);
            Size size = box.find() ? new Size(
                    Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))) : null;
            if (PAGES.matcher(object).find() && size != null) inherited = size;
            else if (PAGE.matcher(object).find()) pages.add(size);
        }
        if (pages.isEmpty()) throw new IOException("Document has no pages");
        for (int i = 0; i < pages.size(); i++) if (pages.get(i) == null) pages.set(i, inherited);
        PdfDocument document = new PdfDocument();
        document.mNativeDocPtr = NEXT.getAndIncrement();
        DOCUMENTS.put(document.mNativeDocPtr, pages);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return pages(doc).size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        long page = pageIndex;
        doc.mNativePagesPtr.put(pageIndex, page);
        return page;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return pages(doc).get(index);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, drawSizeX / 12f));
        canvas.drawText((pageIndex + 1) + " / " + getPageCount(doc), startX + drawSizeX / 2f,
                startY + drawSizeY / 2f, paint);
    }

    public void closeDocument(PdfDocument doc) {
        DOCUMENTS.remove(doc.mNativeDocPtr);
        doc.mNativePagesPtr.clear();
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** The page rectangle (in points) scaled into the page's place on the view. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        Size page = getPageSize(doc, pageIndex);
        float sx = sizeX / (float) page.getWidth();
        float sy = sizeY / (float) page.getHeight();
        return new RectF(startX + coords.left * sx, startY + (page.getHeight() - coords.top) * sy,
                startX + coords.right * sx, startY + (page.getHeight() - coords.bottom) * sy);
    }

    private static List<Size> pages(PdfDocument doc) {
        List<Size> pages = DOCUMENTS.get(doc.mNativeDocPtr);
        if (pages == null) throw new IllegalStateException("Document is closed");
        return pages;
    }
}
