/*
 * Verification outcome exposing a results map, metadata, a pass flag and a timestamp.
 */
package unnamed;

import java.util.Map;

public interface VerificationResult extends MetadataProvider, CameraComponent {

    Map getResults();

    ResultMetadata getMetadata();

    boolean isPassed();

    long getTimestamp();
}
