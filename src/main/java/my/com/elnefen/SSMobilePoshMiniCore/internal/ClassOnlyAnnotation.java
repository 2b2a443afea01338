/*
 * Marker annotation for types only, recorded in class files and in generated docs, but not
 * readable by reflection at run time.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ClassOnlyAnnotation {
}
