/*
 * Immutable value that combines a video spec, an audio spec and an int output format. Equality and
 * hashing cover all three fields.
 */
package unnamed;

import java.util.Objects;

public final class MediaSpec {
    public final VideoSpec videoSpec;
    public final AudioSpec audioSpec;
    public final int outputFormat;

    public MediaSpec(VideoSpec videoSpec, AudioSpec audioSpec, int outputFormat) {
        // Null specs are rejected here, so equals and hashCode can call them without null checks.
        if (videoSpec == null) {
            throw new NullPointerException();
        }
        if (audioSpec == null) {
            throw new NullPointerException();
        }
        this.videoSpec = videoSpec;
        this.audioSpec = audioSpec;
        this.outputFormat = outputFormat;
    }

    @Override
    public final boolean equals(Object x) {
        if (this == x) {
            return true;
        }
        if (!(x instanceof MediaSpec)) {
            return false;
        }
        MediaSpec other = (MediaSpec) x;
        return this.videoSpec.equals(other.videoSpec)
                && this.audioSpec.equals(other.audioSpec)
                && this.outputFormat == other.outputFormat;
    }

    @Override
    public final int hashCode() {
        // Objects.hash runs over the same three fields that equals compares, so equal specs hash
        // alike.
        Object[] objArr = {this.videoSpec, this.audioSpec, Integer.valueOf(this.outputFormat)};
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        return "MediaSpec{videoSpec=" + this.videoSpec + ", audioSpec=" + this.audioSpec + ", outputFormat=" + this.outputFormat + "}";
    }
}
