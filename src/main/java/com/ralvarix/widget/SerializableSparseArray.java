package com.ralvarix.widget;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 
 * SparseArray marked as Serializable, with a clone typed to this class. SparseArray itself is not
 * Serializable, so the entries are written and read here as key and value pairs.
 * 
 */
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Override
    public SerializableSparseArray<E> clone() {
        // The cast holds because super.clone keeps the runtime class of this object.
        return (SerializableSparseArray<E>) super.clone();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeInt(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            put(in.readInt(), (E) in.readObject());
        }
    }
}
