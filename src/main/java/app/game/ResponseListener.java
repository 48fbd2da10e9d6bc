package app.game;

/**
 * Receives the answer to a request.
 */
public interface ResponseListener {
}
