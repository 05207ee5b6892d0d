package unnamed;

/**
 * The video part of a recording's media spec.
 */
public record VideoSpec(int frameRate, int bitrate) {
}
