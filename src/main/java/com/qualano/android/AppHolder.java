/*
 * Declares an empty final class with no fields or methods.
 */
package com.qualano.android;

public final class AppHolder {
}
