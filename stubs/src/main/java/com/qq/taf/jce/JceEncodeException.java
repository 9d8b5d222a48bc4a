/*
 * Stand-in for the JCE runtime's encode error (the binary codec of com.qq.taf.jce, written here
 * from what the repo's structs call): thrown when a value of a type the format has no slot for is
 * written.
 */
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }

    public JceEncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
