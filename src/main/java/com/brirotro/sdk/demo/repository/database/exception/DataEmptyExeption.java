/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.brirotro.sdk.demo.repository.database.exception;

public class DataEmptyExeption extends Exception {
    public DataEmptyExeption(String message) {
        super(message);
    }
}
