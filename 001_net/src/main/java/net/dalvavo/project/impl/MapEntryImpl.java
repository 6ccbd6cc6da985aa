/*
 * Base for the project model's map entries. Each entry has a key and a value, as features 0 and 1,
 * that send SET notifications, plus a cached hash that BasicEMap uses to place the entry.
 * Subclasses only name their entry class and may override how the value is set.
 */
package net.dalvavo.project.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Map entry of the project model: the key is feature 0 and the value feature 1 of the entry
 * class that {@link #eStaticClass()} names.
 */
public abstract class MapEntryImpl<K, V> extends MinimalEObjectImpl.Container implements BasicEMap.Entry<K, V> {

    protected K key;

    protected V value;

    /**
     * -1 marks the hash as not computed; getHash fills it from the key on demand.
     */
    protected int hash = -1;

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public void setKey(K newKey) {
        K oldKey = key;
        key = newKey;
        // Resetting the cache makes the next getHash use the new key instead of the old key's
        // hash.
        hash = -1;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldKey, key));
        }
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V newValue) {
        V oldValue = value;
        value = newValue;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldValue, value));
        }
        // Returns the previous value, as Map.Entry.setValue requires.
        return oldValue;
    }

    @Override
    public int getHash() {
        if (hash == -1) {
            // A null key hashes to 0 and any other key to its hashCode, so the key "a" caches 97.
            // A key whose hashCode is -1 is recomputed on every call, because -1 is the
            // not-computed mark.
            hash = key == null ? 0 : key.hashCode();
        }
        return hash;
    }

    @Override
    public void setHash(int hash) {
        // Lets the map store a hash it has already computed; the value stays until setKey resets
        // it.
        this.hash = hash;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0: return getKey();
            case 1: return getValue();
            default: return super.eGet(featureID, resolve, coreType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0: setKey((K) newValue); return;
            case 1: setValue((V) newValue); return;
            default: super.eSet(featureID, newValue);
        }
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0: setKey(null); return;
            case 1: setValue(null); return;
            default: super.eUnset(featureID);
        }
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0: return key != null;
            case 1: return value != null;
            default: return super.eIsSet(featureID);
        }
    }
}
