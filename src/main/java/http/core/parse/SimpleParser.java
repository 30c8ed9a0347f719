package http.core.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Response;

/** The raw answer: the body text as a String, or the body JSON read into the type given. */
public class SimpleParser<T> extends AbstractParser<T> {

    private static final Gson GSON = new Gson();

    public SimpleParser(Type type) {
        super(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T onParse(Response response) throws IOException {
        String text = getString(response);
        if (mType == String.class) {
            return (T) text;
        }
        try {
            return GSON.fromJson(text, mType);
        } catch (JsonParseException e) {
            throw new IOException("cannot read the answer of " + response.request().url() + " as " + mType, e);
        }
    }
}
