package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker for functions and property accessors. It is recorded in class files but cannot be read
 * through reflection at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@KotlinTarget(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER})
@KotlinRetention(AnnotationRetention.BINARY)
public @interface FunctionMarker {
}
