/*
 * One version history record with a text, an int number and a date. Each value sits behind a
 * setter that notifies listeners with the old and new values when adapters are attached. The
 * reflective methods map the package's VERSION_HISTORY feature IDs onto these fields and pass any
 * other ID to the base class.
 */
package net.dalvavo.project.impl;

import java.util.Date;

import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * A version history record. Its text, number and date are the model producer (feature 0), model
 * version (1) and last modified date (2) of the VersionHistory class.
 */
public class VersionHistoryImpl extends MinimalEObjectImpl.Container implements VersionHistory {

    protected String text;

    /**
     * The default 0 doubles as the unset state: eUnset writes 0 and eIsSet reports 0 as not set.
     */
    protected int number;

    /**
     * Holds the very Date object passed to setDate, and getDate returns that same object.
     */
    protected Date date;

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.VERSION_HISTORY;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String newText) {
        String oldText = text;
        text = newText;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.VERSION_HISTORY__TEXT, oldText, text));
        }
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public void setNumber(int newNumber) {
        int oldNumber = number;
        number = newNumber;
        if (eNotificationRequired()) {
            // The int form of ENotificationImpl carries the old and new numbers unboxed.
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.VERSION_HISTORY__NUMBER, oldNumber, number));
        }
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date newDate) {
        Date oldDate = date;
        date = newDate;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.VERSION_HISTORY__DATE, oldDate, date));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case ProjectPackage.VERSION_HISTORY__TEXT: return getText();
            // The number comes back boxed as an Integer.
            case ProjectPackage.VERSION_HISTORY__NUMBER: return getNumber();
            case ProjectPackage.VERSION_HISTORY__DATE: return getDate();
            default: return super.eGet(featureID, resolve, coreType);
        }
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case ProjectPackage.VERSION_HISTORY__TEXT: setText((String) newValue); return;
            // The value is unboxed here, so it must be a non-null Integer; a null value throws
            // NullPointerException before setNumber runs.
            case ProjectPackage.VERSION_HISTORY__NUMBER: setNumber((Integer) newValue); return;
            case ProjectPackage.VERSION_HISTORY__DATE: setDate((Date) newValue); return;
            default: super.eSet(featureID, newValue);
        }
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case ProjectPackage.VERSION_HISTORY__TEXT: setText(null); return;
            // Unsetting writes each field's default through its setter, so listeners receive a SET
            // event rather than an UNSET one.
            case ProjectPackage.VERSION_HISTORY__NUMBER: setNumber(0); return;
            case ProjectPackage.VERSION_HISTORY__DATE: setDate(null); return;
            default: super.eUnset(featureID);
        }
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case ProjectPackage.VERSION_HISTORY__TEXT: return text != null;
            // A record whose number was set to 0 reads as unset, the same as a new record.
            case ProjectPackage.VERSION_HISTORY__NUMBER: return number != 0;
            case ProjectPackage.VERSION_HISTORY__DATE: return date != null;
            default: return super.eIsSet(featureID);
        }
    }
}
