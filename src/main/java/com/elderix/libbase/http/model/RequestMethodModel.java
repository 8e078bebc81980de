/*
 * Enumerates the names of HTTP request methods.
 */
package com.elderix.libbase.http.model;

public enum RequestMethodModel {
    POST,
    GET,
    PUT,
    OPTIONS,
    HEAD,
    TRACE,
    CONNECT,
    DELET,
}
