/*
 * Holds a request's status code, message and body text.
 */
package com.tallano.location.toolkit.task;

public class HttpResponse {
    public int code;
    public String message;
    public String jsonData;
}
