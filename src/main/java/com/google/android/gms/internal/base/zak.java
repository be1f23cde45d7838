package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Type arguments are fixed to Object and Drawable; 10 goes to the superclass constructor.
 */
public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
