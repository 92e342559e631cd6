package gephi.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attribute types (AttributeType names, e.g. "STRING,BOOLEAN") whose columns a dependent filter
 * cannot work on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParameterType {

    public String exclude();
}
