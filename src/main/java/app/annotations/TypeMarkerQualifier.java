/*
 * Declares the top of this package's Checker Framework qualifier hierarchy: it has no supertypes
 * and is the default for unannotated types, with PairedQualifier and ValueQualifier beneath it.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
@DefaultQualifierInHierarchy
public @interface TypeMarkerQualifier {
    // 该文件仅用于标记类型代码，不需要实现任何具体方法
}
