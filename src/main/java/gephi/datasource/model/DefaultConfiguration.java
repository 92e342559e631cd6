package gephi.datasource.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The configuration a datasource class runs with by default: the names of its target workspaces.
 * With none, it runs on the current workspace.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultConfiguration {

    String[] workspaces() default {};
}
