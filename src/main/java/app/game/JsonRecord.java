/*
 * Two-way JSON mapping: load fills a record from values and an id, and toJson writes it back.
 */
package app.game;

import org.json.JSONObject;

public interface JsonRecord {
    void load(long id, JSONObject values);

    JSONObject toJson();
}
