/*
 * Decodes the JPEG, scales it to width by height, rotates it by rotation degrees, and re-encodes
 * it as JPEG at quality 90.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Channel tasks by mode: 2 makes the proof photo, the camera's JPEG at its width and height turned
 * upright by rotationDegrees, as JPEG bytes.
 */
public final class ProofPhotoTask implements ThrowingSupplier {
    public final byte[] jpeg;
    public final int width;
    public final int height;
    public final int rotation;
    public final int mode;

    public ProofPhotoTask(byte[] jpeg, int width, int height, int rotation, int mode) {
        this.jpeg = jpeg;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // decodeByteArray returns null for bytes it cannot decode; that case becomes an
        // IllegalArgumentException for the caller.
        if (decoded == null) {
            throw new IllegalArgumentException("The proof photo is not an image.");
        }
        Matrix matrix = new Matrix();
        // Scaling comes before rotation, so width and height are the size before turning. A 4000
        // by 3000 image with width 800, height 600 and rotation 90 comes out 600 by 800.
        matrix.postScale(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
        matrix.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
