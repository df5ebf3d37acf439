/*
 * Stand-in for the speech SDK's HTTP request (com.quavador.gourd.http), which the SDK interfaces
 * kept in the app name. The app calls none of its members.
 */
package com.quavador.gourd.http;

public class Request {
}
