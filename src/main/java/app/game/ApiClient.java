package app.game;

/**
 * The client that sends requests.
 */
public class ApiClient {
}
