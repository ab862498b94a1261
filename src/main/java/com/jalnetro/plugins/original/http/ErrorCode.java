/*
 * String codes that ResultCallback passes as the first argument of onRequestError.
 */
package com.jalnetro.plugins.original.http;

public class ErrorCode {

    public static String ErrorOther = "ErrorOther";
    public static String UNAUTHORIZED = "UNAUTHORIZED";
    public static String BUSINESS_ERROR = "BUSINESS_ERROR";

    public static String ACK = "ACK";
    public static String NACK = "NACK";

}
