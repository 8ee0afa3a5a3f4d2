/*
 * Marks methods with Java expressions, by default the receiver this. The annotation is repeatable
 * through ReceiverNames and inherited by overriding methods.
 */
package app.qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.JavaExpression;

/**
 * Repeatable method annotation whose value defaults to {@code "this"}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@InheritedAnnotation
@Repeatable(ReceiverName.ReceiverNames.class)
public @interface ReceiverName {
    @JavaExpression
    String value() default "this";

    // Container that holds several ReceiverName annotations placed on one method.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    @InheritedAnnotation
    @Documented
    @interface ReceiverNames {
        ReceiverName[] value();
    }
}
