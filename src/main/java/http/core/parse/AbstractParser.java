package http.core.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.core.HttpStatusException;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Turns an OkHttp response into a T. */
public abstract class AbstractParser<T> {

    /** The type to parse into (the subclass's type argument, or the one passed in). */
    protected Type mType;

    /** Takes the type from the subclass's type argument, as in new MyParser&lt;Foo&gt;() {}. */
    protected AbstractParser() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            mType = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
    }

    protected AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** The body text; an HTTP status other than 2xx throws HttpStatusException. */
    protected String getString(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new HttpStatusException(response.code(), response.request().url().toString(), text);
        }
        return text;
    }
}
