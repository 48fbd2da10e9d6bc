/*
 * Splits text of the form {key=value}{key=value} into a HashMap; AdUtils.getConfigMap feeds it
 * remote config strings.
 */
package app.game;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigParser {

    // Parses "{key=value}{key=value}..." into a map
    public static Map<String, String> parseParams(String params) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (params == null || "".equals(params.trim()))
            return parameters;
        params = params.trim();
        while (true) {
            int startIndex = params.indexOf('{');
            if (startIndex < 0)
                return parameters;
            int endIndex = params.indexOf('}', startIndex);
            if (endIndex <= 0)
                return parameters;
            String pair = params.substring(startIndex + 1, endIndex);
            // Pairs whose '=' is missing or first are skipped, and a repeated key keeps its last
            // value: "{a=1}{=x}{a=2}" gives a=2.
            if (pair != null && pair.indexOf("=") > 0) {
                int eqIndex = pair.indexOf("=");
                String key = pair.substring(0, eqIndex).trim();
                String value = pair.substring(eqIndex + 1).trim();
                parameters.put(key, value);
            }
            // Text outside braces is ignored, and an unclosed '{' ends parsing with what was read
            // so far.
            params = params.substring(endIndex + 1);
        }
    }
}
