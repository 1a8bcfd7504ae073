package com.ralvarix.widget;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 
 * SparseArray marked as Serializable, with a clone typed to this class.
 * 
 */
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Override
    public SerializableSparseArray<E> clone() {
        // The cast holds because super.clone keeps the runtime class of this object.
        return (SerializableSparseArray<E>) super.clone();
    }
}
