/*
 * Declares a marker annotation with no elements, for Java methods and for Kotlin functions,
 * properties and accessors. It is written into class files but is not kept for reflection at run
 * time.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@kotlin.annotation.Target(allowedTargets = {kotlin.annotation.AnnotationTarget.FUNCTION, kotlin.annotation.AnnotationTarget.PROPERTY, kotlin.annotation.AnnotationTarget.PROPERTY_GETTER, kotlin.annotation.AnnotationTarget.PROPERTY_SETTER})
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
public @interface FunctionMarker {
}
