/*
 * Marks method parameters with a flag, encoded, defaulting to false; runtime retention lets it be
 * read through reflection.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
  boolean encoded() default false;
}
