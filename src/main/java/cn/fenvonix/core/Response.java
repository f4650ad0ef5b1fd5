/*
 * Holds, in a final field set once by the constructor, the value a request produced.
 */
package cn.fenvonix.core;

/**
 * The decoded value a request produced.
 */
public class Response<T> {
    private final T value;

    public Response(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
