/*
 * A request that passes its arguments to BaseRequest with the HTTP method fixed to POST.
 */
package app.game;

import io.fabric.sdk.android.services.network.HttpMethod;

public class PostRequest extends BaseRequest {

	public PostRequest(ApiClient apiClient, String api, String body, ResponseListener listener) {
		super(apiClient, api, body, listener, HttpMethod.POST);
	}

}
