/*
 * Annotation for a configuration class that imports DelegatingCommonsWebConfiguration; runtime
 * retention lets Spring read the import when processing annotated classes.
 */
package cn.belvevik.devops.autoconfigure.mvc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(DelegatingCommonsWebConfiguration.class)
public @interface EnableBelvevikMVC {

}
