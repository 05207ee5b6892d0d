package unnamed;

import java.util.Arrays;

/** NV21 camera frames with bright ovals ("faces") on a dark ground. */
final class Frames {
    /** A face: its oval's centre and radii; eyes across (a dark bar) or a nose down (a dark bar). */
    static int[] face(int cx, int cy, int rx, int ry, boolean eyesAcross) {
        return new int[] {cx, cy, rx, ry, eyesAcross ? 1 : 0};
    }

    static byte[] nv21(int width, int height, int[]... faces) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 16);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int[] f : faces) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    double dx = (x - f[0]) / (double) f[2];
                    double dy = (y - f[1]) / (double) f[3];
                    if (dx * dx + dy * dy > 1) {
                        continue;
                    }
                    boolean mark = f[4] == 1
                            ? Math.abs(dy + 0.2) < 0.12 && Math.abs(dx) < 0.5
                            : Math.abs(dx) < 0.12 && Math.abs(dy) < 0.5;
                    frame[y * width + x] = (byte) (mark ? 40 : 235);
                }
            }
        }
        return frame;
    }
}
