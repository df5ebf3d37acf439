/*
 * Stand-in for the speech SDK's audio file writer (com.quavador.gourd), which the SDK interfaces
 * kept in the app name. The app calls none of its members.
 */
package com.quavador.gourd;

public class FileBuilder {
}
