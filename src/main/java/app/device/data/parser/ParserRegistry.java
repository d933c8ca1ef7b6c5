/*
 * Maps names to Parser instances so a field can be decoded by name; registering a name again
 * replaces its parser.
 */
package app.device.data.parser;

import java.util.HashMap;
import java.util.Map;

public class ParserRegistry {
    private Map<String, Parser> parsers;

    public ParserRegistry() {
        parsers = new HashMap<String, Parser>();
    }

    public void register(String name, Parser parser) {
        parsers.put(name, parser);
    }

    public void unregister(String name) {
        parsers.remove(name);
    }

    /**
     * An unknown name returns null; since the cast is unchecked, a wrong expected type fails at
     * the caller's assignment.
     */
    public <T>T parseWith(String name, byte[] bytes) {
        Parser parser = parsers.get(name);
        if (parser != null) {
            return (T) parser.parse(bytes);
        }
        return null;
    }
}
