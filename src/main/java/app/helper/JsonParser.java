/*
 * Jackson helpers sharing one static ObjectMapper: parseList reads a JSON array into a list of the
 * given element class and throws IOException on bad input, while parse returns null instead.
 */
package app.helper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class JsonParser<T> {
    private static final ObjectMapper mapper = new ObjectMapper();

    public static <E> List<E> parseList(String json, Class<E> type) throws IOException {
        return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, type));
    }

    // null when the text is not that JSON
    public T parse(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }
}
