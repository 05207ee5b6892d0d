/*
 * Writes the PDF bytes to a temporary file in the cache and opens it with PdfRenderer. It renders
 * up to maxPages pages into white ARGB bitmaps and collects their PNG bytes in page order.
 * Rendering runs on the calling thread; only the reply is posted to the UI thread. That reply
 * carries the page list on success, or pdf_render_failed with the exception's message on any
 * failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

/**
 * Renders the first maxPages pages of a PDF, each width pixels wide on white, and replies with
 * their PNG bytes in page order; a failure replies pdf_render_failed.
 */
public final class PdfRenderTask implements Runnable {
    public final MainActivity activity;
    public final byte[] pdf;
    public final int width;
    public final int maxPages;
    public final MethodResult sender;

    public PdfRenderTask(MainActivity activity, byte[] pdf, int width, int maxPages, MethodResult sender) {
        this.activity = activity;
        this.pdf = pdf;
        this.width = width;
        this.maxPages = maxPages;
        this.sender = sender;
    }

    @Override
    public final void run() {
        List<byte[]> pages = new ArrayList<>();
        try {
            // PdfRenderer reads from a ParcelFileDescriptor rather than a byte array, so the bytes
            // go to a file first.
            File file = File.createTempFile("render", ".pdf", activity.getCacheDir());
            try {
                Files.write(file.toPath(), pdf);
                try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(descriptor)) {
                    // A PDF with fewer pages than maxPages yields all its pages. A maxPages of
                    // zero or less yields an empty list.
                    int count = Math.min(renderer.getPageCount(), maxPages);
                    for (int index = 0; index < count; index++) {
                        try (PdfRenderer.Page page = renderer.openPage(index)) {
                            // Keeps the page's aspect ratio at the requested width: a 612 by 792
                            // page at width 1000 gives height 1294.
                            int height = Math.round(width * page.getHeight() / (float) page.getWidth());
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // A new ARGB bitmap starts transparent, so without this fill the
                            // page's unpainted areas would stay transparent in the PNG.
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ByteArrayOutputStream png = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                            bitmap.recycle();
                            pages.add(png.toByteArray());
                        }
                    }
                }
            } finally {
                // Runs whether rendering succeeded or threw, so the temporary file is removed
                // either way.
                file.delete();
            }
        } catch (Exception e) {
            activity.runOnUiThread(() -> sender.error("pdf_render_failed", e.getMessage(), null));
            return;
        }
        activity.runOnUiThread(() -> sender.success(pages));
    }
}
