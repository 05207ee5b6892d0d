package unnamed;

/**
 * A video encoder profile as plain data.
 */
public record VideoProfileData(int codec, String mediaType, int bitrate, int frameRate, int width, int height, int profile,
        int bitDepth, int chromaSubsampling, int hdrFormat) {
}
