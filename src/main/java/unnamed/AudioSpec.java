package unnamed;

/**
 * The audio part of a recording's media spec.
 */
public record AudioSpec(int sampleRate, int channelCount) {
}
