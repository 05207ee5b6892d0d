/*
 * Every Task returned here is already settled, so success and failure listeners run as soon as
 * they are added, and no Google Play service is contacted.
 */
package com.google.android.play.core.integrity;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the Play Integrity standard API (the service is not served). Preparing needs a
 * positive cloud project number; a token is the Base64 SHA-256 of "projectNumber:requestHash".
 * preparedCount counts the providers prepared by all managers.
 */
public final class StandardIntegrityManager {
    public static int preparedCount;

    public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
        if (request.cloudProjectNumber <= 0) {
            return Task.failed(new IllegalArgumentException("Cloud project number is invalid: " + request.cloudProjectNumber));
        }
        // preparedCount is a static counter that the Play Integrity library does not have, and
        // nothing here resets it.
        preparedCount++;
        return Task.succeeded(new StandardIntegrityTokenProvider(request.cloudProjectNumber));
    }

    public static final class PrepareIntegrityTokenRequest {
        final long cloudProjectNumber;

        private PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long cloudProjectNumber;

            public Builder setCloudProjectNumber(long cloudProjectNumber) {
                this.cloudProjectNumber = cloudProjectNumber;
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    public static final class StandardIntegrityTokenRequest {
        final String requestHash;

        private StandardIntegrityTokenRequest(String requestHash) {
            this.requestHash = requestHash;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private String requestHash;

            public Builder setRequestHash(String requestHash) {
                this.requestHash = requestHash;
                return this;
            }

            public StandardIntegrityTokenRequest build() {
                return new StandardIntegrityTokenRequest(requestHash);
            }
        }
    }

    public static final class StandardIntegrityTokenProvider {
        private final long cloudProjectNumber;

        StandardIntegrityTokenProvider(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((cloudProjectNumber + ":" + request.requestHash).getBytes(StandardCharsets.UTF_8));
                return Task.succeeded(new StandardIntegrityToken(Base64.encodeToString(digest, Base64.NO_WRAP)));
            } catch (Exception e) {
                return Task.failed(e);
            }
        }
    }

    public static final class StandardIntegrityToken {
        private final String token;

        StandardIntegrityToken(String token) {
            this.token = token;
        }

        public String token() {
            return token;
        }
    }
}
