/*
 * Declares transform and reverse, each mapping a T value to an E.
 */
package app.convert;

/**
 * 简单类型转换器
 **/
public interface Converter<T, E> {

    E transform(T data);

    E reverse(T data);

}
