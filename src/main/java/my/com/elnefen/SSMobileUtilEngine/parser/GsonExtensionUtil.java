package my.com.elnefen.SSMobileUtilEngine.parser;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapterFactory;

import java.lang.annotation.Annotation;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

/**
 * Gson instances that honour the exclusion annotations. The annotations name the server's side
 * of a message: a {@link GsonExclusionSerializer} field is one the server does not write (a
 * request-only field), a {@link GsonExclusionDeserializer} field one it does not read (a
 * response-only field).
 * <p>
 * {@link #createExtendedGsonBuilder()} is the client's side: it writes no response-only field
 * and reads no request-only field. The inverse strategy is the server's side, as the simulators
 * that answer in place of a server use it.
 */
public final class GsonExtensionUtil {

    private GsonExtensionUtil() {
    }

    public static Gson createExtendedGsonBuilder() {
        return createExtendedGsonBuilder(null);
    }

    public static Gson createExtendedGsonBuilder(List<TypeAdapterFactory> typeAdapterFactories) {
        return build(GsonExclusionDeserializer.class, GsonExclusionSerializer.class, typeAdapterFactories);
    }

    public static Gson createExtendedGsonBuilderInverseExclusionStrategy() {
        return build(GsonExclusionSerializer.class, GsonExclusionDeserializer.class, null);
    }

    /**
     * Pretty-printed JSON for logs; text that is not JSON is returned as it is.
     */
    public static String toPrettyFormat(String jsonString) {
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(jsonString));
        } catch (JsonParseException | IllegalStateException e) {
            return jsonString;
        }
    }

    private static Gson build(Class<? extends Annotation> skippedOnWrite, Class<? extends Annotation> skippedOnRead,
                              List<TypeAdapterFactory> typeAdapterFactories) {
        GsonBuilder builder = new GsonBuilder()
                .addSerializationExclusionStrategy(new AnnotationExclusion(skippedOnWrite))
                .addDeserializationExclusionStrategy(new AnnotationExclusion(skippedOnRead));
        if (typeAdapterFactories != null) {
            for (TypeAdapterFactory factory : typeAdapterFactories) {
                builder.registerTypeAdapterFactory(factory);
            }
        }
        return builder.create();
    }

    private static final class AnnotationExclusion implements ExclusionStrategy {
        private final Class<? extends Annotation> annotation;

        AnnotationExclusion(Class<? extends Annotation> annotation) {
            this.annotation = annotation;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(annotation) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
