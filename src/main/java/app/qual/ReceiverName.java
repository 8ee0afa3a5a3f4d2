package app.qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.p_2;
import org.checkerframework.framework.qual.r_2;

/**
 * Repeatable method annotation whose value defaults to {@code "this"}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@p_2
@Repeatable(ReceiverNames.class)
public @interface ReceiverName {
    // Left unset, the value is "this". Repeated uses on one method are collected into
    // ReceiverNames.
    @r_2
    String value() default "this";

    // Container for repeated ReceiverName. Its retention and target match ReceiverName, as
    // @Repeatable requires.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    @p_2
    @Documented
    @interface ReceiverNames {
        ReceiverName[] value();
    }
}
