/*
 * Text, rectangles and lines go to the PDF with y flipped, since PDF's origin is bottom-left;
 * other calls such as bitmaps and paths reach only the bitmap, unlike Android's PdfDocument, which
 * records every draw.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * The canvas of a page of the PdfDocument stand-in: a real Canvas over a page-sized bitmap that
 * also writes its text and text runs, rectangles and lines, through its current matrix, into a PDFBox page.
 */
public final class PdfPageCanvas extends Canvas {
    private final PDPageContentStream content;
    private final float pageHeight;
    private final PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private final PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);

    public PdfPageCanvas(PDDocument document, PDPage page, int width, int height) throws IOException {
        super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        this.content = new PDPageContentStream(document, page);
        this.pageHeight = height;
    }

    public void finish() throws IOException {
        content.close();
    }

    private float[] map(float x, float y) {
        float[] point = {x, y};
        Matrix matrix = getMatrix();
        matrix.mapPoints(point);
        point[1] = pageHeight - point[1];
        return point;
    }

    private void color(Paint paint, boolean stroke) throws IOException {
        int color = paint.getColor();
        // Alpha is dropped, so translucent paint comes out opaque in the PDF.
        java.awt.Color awt = new java.awt.Color(Color.red(color), Color.green(color), Color.blue(color));
        if (stroke) {
            content.setStrokingColor(awt);
        } else {
            content.setNonStrokingColor(awt);
        }
    }

    private void text(CharSequence text, float x, float y, Paint paint) {
        StringBuilder encodable = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters outside 32–255 become '?', and every typeface becomes Helvetica or
            // Helvetica Bold.
            encodable.append(c >= 32 && c < 256 ? c : '?');
        }
        Typeface typeface = paint.getTypeface();
        boolean isBold = paint.isFakeBoldText() || typeface != null && typeface.isBold();
        float[] at = map(x, y);
        try {
            color(paint, false);
            content.beginText();
            content.setFont(isBold ? bold : regular, paint.getTextSize());
            content.newLineAtOffset(at[0], at[1]);
            content.showText(encodable.toString());
            content.endText();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        text(text.subSequence(start, end), x, y, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        super.drawText(text, x, y, paint);
        text(text, x, y, paint);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        text(text.substring(start, end), x, y, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        super.drawText(text, index, count, x, y, paint);
        text(new String(text, index, count), x, y, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        text(text.subSequence(start, end), x, y, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        super.drawRect(left, top, right, bottom, paint);
        float[] topLeft = map(left, top);
        float[] bottomRight = map(right, bottom);
        try {
            color(paint, false);
            // Always filled, even for a stroke-style Paint, which Android draws as an outline.
            content.addRect(topLeft[0], bottomRight[1], bottomRight[0] - topLeft[0], topLeft[1] - bottomRight[1]);
            content.fill();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        super.drawLine(startX, startY, stopX, stopY, paint);
        float[] from = map(startX, startY);
        float[] to = map(stopX, stopY);
        try {
            color(paint, true);
            content.setLineWidth(paint.getStrokeWidth());
            content.moveTo(from[0], from[1]);
            content.lineTo(to[0], to[1]);
            content.stroke();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
