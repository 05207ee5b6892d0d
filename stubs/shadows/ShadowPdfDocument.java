/*
 * startPage and finishPage must alternate, and finishPage closes the page's content stream before
 * writeTo may save.
 */
package shadows;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for PdfDocument, whose native writer does not run under
 * Robolectric: each page is drawn on a real Canvas that also writes into a PDFBox page, and the
 * document is written out by PDFBox.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private PDDocument document;
    private PdfPageCanvas current;
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
        document = new PDDocument();
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) throws Exception {
        if (document == null) {
            throw new IllegalStateException("document is closed!");
        }
        if (current != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        PDPage page = new PDPage(new PDRectangle(pageInfo.getPageWidth(), pageInfo.getPageHeight()));
        document.addPage(page);
        current = new PdfPageCanvas(document, page, pageInfo.getPageWidth(), pageInfo.getPageHeight());
        Constructor<PdfDocument.Page> constructor = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        constructor.setAccessible(true);
        return constructor.newInstance(current, pageInfo);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) throws IOException {
        if (current == null || page.getCanvas() != current) {
            throw new IllegalStateException("invalid page");
        }
        current.finish();
        current = null;
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns the live list, where the platform returns an unmodifiable one.
        return pages;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (current != null) {
            throw new IllegalStateException("Current page not finished!");
        }
        // After close this throws NullPointerException, not the platform's IllegalStateException.
        document.save(out);
    }

    @Implementation
    protected void close() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
