/*
 * Shared contract that turns a byte array into one decoded value whose type depends on the
 * implementation.
 */
package app.device.data.parser;

public interface Parser {
    public Object parse(byte[] bytes);
}
