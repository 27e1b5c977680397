/*
 * Stand-in for Google Play services' SafetyNetApi: the attestation response that
 * SafetyNetClient.attest answers with.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    final class AttestationResponse {
        private final String jwsResult;

        AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        /** The attestation as a JWS: header, payload and signature, each Base64url. */
        public String getJwsResult() {
            return jwsResult;
        }
    }
}
