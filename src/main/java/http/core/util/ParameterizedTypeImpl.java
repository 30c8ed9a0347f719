/*
 * Describes a generic type such as A<B<C>> at run time, built by nesting a flat list of types.
 * Equality and hashing use the raw type and arguments, and toString prints the Java form.
 */
package http.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/** A parameterized type built at run time, for parsing generic answers. */
public final class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final Type[] arguments;

    private ParameterizedTypeImpl(Type rawType, Type... arguments) {
        this.rawType = rawType;
        this.arguments = arguments;
    }

    /**
     * Nests the types from left to right: get(A.class, B.class, C.class) is A&lt;B&lt;C&gt;&gt;,
     * get(A.class, B.class) is A&lt;B&gt;.
     */
    public static ParameterizedType get(Type rawType, Type... types) {
        // With zero or one extra type there is nothing to nest: get(List.class) has no arguments
        // and get(List.class, Foo.class) is List<Foo>.
        if (types.length <= 1) {
            return new ParameterizedTypeImpl(rawType, types);
        }
        // Otherwise the first extra type becomes the raw type of one nested argument, recursing on
        // the rest, so get(Map.class, String.class, Integer.class) is Map<String<Integer>>, never
        // Map<String, Integer>.
        return new ParameterizedTypeImpl(rawType, get(types[0], Arrays.copyOfRange(types, 1, types.length)));
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy, so callers cannot change the stored arguments.
        return arguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return rawType.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(arguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(arguments) ^ rawType.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(rawType.getTypeName()).append('<');
        for (int i = 0; i < arguments.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(arguments[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
