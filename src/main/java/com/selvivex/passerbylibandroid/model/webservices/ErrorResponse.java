/*
 * Holds the one field Gson fills from an error body; getException returns null when the body has
 * no such field.
 */
package com.selvivex.passerbylibandroid.model.webservices;

/**
 * Error body of a failed Passerby call (read by Gson); exception names the server-side exception class.
 */
public class ErrorResponse {
    private String exception;

    public String getException() {
        return exception;
    }
}
