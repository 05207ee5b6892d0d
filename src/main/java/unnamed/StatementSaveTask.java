/*
 * Builds a statement PDF, writes it to a file and delivers it according to the call's method name.
 * Building and writing happen on the thread that runs the task. Delivery is then posted to the
 * activity's UI thread. Each path, including failures at any stage, ends in finish on the UI
 * thread. finish clears the activity's pendingStatementResult and answers the pending result
 * exactly once.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import pk.larkana.sessionscourt.smart_attendance.MainActivity;

/**
 * Statement tasks by mode: 5 builds and stores the statement, then saves it to Downloads (the
 * reply is its uri), shares it from there, or prints it (both reply true). The pending slot is
 * freed before the reply; a failure replies statement_failed.
 */
public final class StatementSaveTask implements Runnable {
    public final Map statement;
    public final MethodCall call;
    public final MainActivity activity;
    public final MethodResult pending;
    public final int mode;

    public StatementSaveTask(Map statement, MethodCall call, MainActivity activity, MethodResult pending, int mode) {
        this.statement = statement;
        this.call = call;
        this.activity = activity;
        this.pending = pending;
        this.mode = mode;
    }

    @Override
    public final void run() {
        File file;
        try {
            byte[] bytes = CommonHelpers.buildStatementPdf(statement);
            // The month entry of the statement map is passed to writeStatementFile along with the
            // PDF bytes.
            file = CommonHelpers.writeStatementFile(activity, bytes, (String) statement.get("month"));
        } catch (Exception e) {
            // Build or write failures are also answered on the UI thread, so every reply comes
            // from the same thread.
            activity.runOnUiThread(() -> finish(null, e));
            return;
        }
        // Saving, sharing and printing start activities and services, so they run on the main thread.
        activity.runOnUiThread(() -> {
            Object reply;
            try {
                reply = deliver(file);
            } catch (Exception e) {
                finish(null, e);
                return;
            }
            finish(reply, null);
        });
    }

    private Object deliver(File file) throws IOException {
        // Only "save" and "share" are matched by name; any other method prints.
        switch (call.method) {
            case "save":
                // The reply is the string form of the new Downloads content uri.
                return saveToDownloads(file).toString();
            case "share":
                // Sharing first saves a copy into Downloads, then shares that content uri. The
                // read grant lets the receiving app open it.
                Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, saveToDownloads(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, file.getName()));
                // True means the chooser was started, not that anything was actually shared.
                return Boolean.TRUE;
            default:
                // The print job is named after the file. The reply is true once the job is handed
                // to the print manager, before any page is written.
                activity.getSystemService(PrintManager.class).print(file.getName(), new PrintDocumentAdapter() {
                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                            LayoutResultCallback callback, Bundle extras) {
                        // No page count is set, so the framework treats it as unknown. Passing
                        // true marks the layout as changed.
                        callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
                    }

                    @Override
                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
                        // The whole stored PDF is copied whatever page ranges were asked for,
                        // which is why ALL_PAGES is reported.
                        try (OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                            Files.copy(file.toPath(), out);
                            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                        } catch (IOException e) {
                            // A write failure goes to the print framework only, since the pending
                            // result has already been answered true.
                            callback.onWriteFailed(e.getMessage());
                        }
                    }
                }, null);
                return Boolean.TRUE;
        }
    }

    /**
     * Each call inserts a new Downloads entry, so saving the same statement twice gives two
     * entries.
     */
    private Uri saveToDownloads(File file) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        // A null uri from insert becomes an IOException. That exception reaches finish as a
        // statement_failed error.
        if (uri == null) {
            throw new IOException("Could not create the download.");
        }
        // The stream is closed before the uri is returned, so the content is complete before it is
        // replied or shared.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        }
        return uri;
    }

    private void finish(Object reply, Exception error) {
        activity.pendingStatementResult = null;
        if (error == null) {
            pending.success(reply);
        } else {
            // The error message may be null. No details are sent.
            pending.error("statement_failed", error.getMessage(), null);
        }
    }
}
