/*
 * A single process-wide string slot with a getter and a setter and no other logic.
 */
package com.tellevel.sdk.attest;

/**
 * Holds the attestation token that ApiClient sends as the request_jwt header. TokenJobScheduler
 * sets it after attestation and TelleVelJobService on every token job.
 */
public final class StringStore {
    /**
     * Declared volatile so a value written on a job or callback thread is seen by the thread that
     * builds the next request. It is null until first set.
     */
    private static volatile String value;

    public static String getValue() {
        return StringStore.value;
    }

    public static void setValue(String value) {
        StringStore.value = value;
    }
}
