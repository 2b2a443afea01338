package my.com.elnefen.SSMobileUtilEngine.parser;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a field declared as the base type into the one subtype registered for it; writes an
 * object with the fields of its own class.
 */
public class RuntimeSingleTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> baseType;
    private Class<?> subtype;

    public RuntimeSingleTypeAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public RuntimeSingleTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        this.subtype = type;
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapterFactory self = this;
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                delegate.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                TypeAdapter<?> delegate = gson.getDelegateAdapter(self, TypeToken.get(subtype != null ? subtype : baseType));
                return (R) delegate.read(in);
            }
        };
    }
}
