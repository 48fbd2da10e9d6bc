package io.fabric.sdk.android.services.network;

/**
 * Stand-in for Fabric's HTTP method names (an SDK that is not served here).
 */
public enum HttpMethod {
    /**
     * This stub has only POST, unlike Fabric's enum, which also has GET.
     */
    POST
}
