/*
 * Stand-in for the JCE runtime's decode error (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): thrown when a required field is missing or a field's wire
 * type does not fit the type it is read as.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }

    public JceDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
