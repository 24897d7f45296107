/*
 * Callback type with no methods; ImageLoadTask keeps a field of this type.
 */
package com.qualano.android.views;

public abstract interface ImageLoadCallback {


}
