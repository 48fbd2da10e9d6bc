/*
 * Holds one API call: the client, endpoint name, body, response listener and HTTP method are fixed
 * in the constructor without checks, so a null listener is accepted, and only the method can be
 * read back.
 */
package app.game;

import io.fabric.sdk.android.services.network.HttpMethod;

/**
 * A request of api with body, sent by apiClient with the given HTTP method; listener gets the
 * answer.
 */
public class BaseRequest {

    private final ApiClient apiClient;
    private final String api;
    private final String body;
    private final ResponseListener listener;
    private final HttpMethod method;

    public BaseRequest(ApiClient apiClient, String api, String body, ResponseListener listener,
                       HttpMethod method) {
        this.apiClient = apiClient;
        this.api = api;
        this.body = body;
        this.listener = listener;
        this.method = method;
    }

    public HttpMethod getMethod() {
        return method;
    }
}
