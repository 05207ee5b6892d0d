/*
 * Immutable pair of an int status and optional FrameMetadata, with value equality over both
 * fields.
 */
package unnamed;

public final class FrameResult {
    public final int status;
    public final FrameMetadata metadata;

    public FrameResult(int status, FrameMetadata metadata) {
        this.status = status;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FrameResult)) {
            return false;
        } else {
            FrameResult result = (FrameResult) other;
            return this.status == result.status &&
                    ObjectsUtil.equals(this.metadata, result.metadata);
        }
    }

    @Override
    public final int hashCode() {
        // The hash covers the same two fields as equals, with null metadata counted as 0, so
        // status 2 with null metadata gives 31 * 2 + 0 = 62.
        int hash = Integer.hashCode(this.status);
        FrameMetadata metadata = this.metadata;
        int result = 31 * hash + (metadata == null ? 0 : metadata.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Result3A(status=Status(value=" + this.status +
                "), frameMetadata=" + this.metadata + ")";
    }
}
