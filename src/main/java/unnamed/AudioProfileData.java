package unnamed;

/**
 * An audio encoder profile as plain data.
 */
public record AudioProfileData(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
}
