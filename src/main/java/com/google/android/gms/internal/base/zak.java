package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import o.getMediaDescription;

/**
 * Type arguments are fixed to Object and Drawable; 10 goes to the superclass constructor.
 */
public final class zak extends getMediaDescription<Object, Drawable> {
    public zak() {
        super(10);
    }
}
