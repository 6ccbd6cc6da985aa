/*
 * Base implementation shared by project model elements such as facets, giving each one a contained
 * preferences object, a contained style-preferences object, a map of named counters and an owned
 * list of version histories. Identifier, version and timestamp are not stored: they are read from
 * the first history entry, which addVersionHistory keeps most recent first and bounded in size.
 * findKey uses the counters map to hand out numbered keys per group and remembers where each
 * group's next search starts. The reflective EMF methods route feature and operation IDs to these
 * accessors and translate the two preference features to and from the feature numbering of the
 * PreferenceContainer and StylePreferenceContainer interfaces.
 */
package net.dalvavo.project.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.Predicate;

import net.dalvavo.model.extension.Preferences;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferenceContainer;
import net.dalvavo.project.StylePreferences;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EModelElementImpl;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

public abstract class ProjectElementImpl extends EModelElementImpl implements ProjectElement {
    /**
     * Held as a contained reference that may be a proxy until getPreferences resolves it.
     */
    protected Preferences preferences;

    protected StylePreferences stylePreferences;

    /**
     * Defaults that the derived identifier, version and timestamp return when there is no history;
     * eIsSet compares against them.
     */
    protected static final String IDENTIFIER_EDEFAULT = null;

    protected static final int VERSION_EDEFAULT = 0;

    protected static final Date DATE_EDEFAULT = null;

    /**
     * Per-group counters used by findKey; created lazily by getCounters.
     */
    protected EMap<String, Integer> counters;

    /**
     * Owned history entries with the most recent at index 0, as arranged by addVersionHistory.
     */
    protected EList<VersionHistory> versionHistories;

    protected ProjectElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.PROJECT_ELEMENT;
    }

    @Override
    public Preferences getPreferences() {
        // When the stored value is a proxy, it is resolved. If that yields a different object, the
        // containment link moves from the proxy to the real object: the proxy's inverse link is
        // dropped, the resolved object is attached only if it has no container yet, and a RESOLVE
        // notification reports the swap.
        if (preferences != null && preferences.eIsProxy()) {
            InternalEObject oldPreferences = (InternalEObject)preferences;
            preferences = (Preferences)eResolveProxy(oldPreferences);
            if (preferences != oldPreferences) {
                InternalEObject newPreferences = (InternalEObject)preferences;
                NotificationChain msgs = oldPreferences.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__PREFERENCES, null, null);
                if (newPreferences.eInternalContainer() == null) {
                    msgs = newPreferences.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__PREFERENCES, null, msgs);
                }
                if (msgs != null) msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, ProjectPackage.PROJECT_ELEMENT__PREFERENCES, oldPreferences, preferences));
            }
        }
        return preferences;
    }

    public Preferences basicGetPreferences() {
        return preferences;
    }

    /**
     * Stores the value without touching the other end and appends a SET notification to msgs, or
     * starts the chain with it when msgs is null; the caller dispatches the chain.
     */
    public NotificationChain basicSetPreferences(Preferences newPreferences, NotificationChain msgs) {
        Preferences oldPreferences = preferences;
        preferences = newPreferences;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ProjectPackage.PROJECT_ELEMENT__PREFERENCES, oldPreferences, newPreferences);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setPreferences(Preferences newPreferences) {
        // A different value detaches the old object, attaches the new one, stores it, then
        // dispatches all notifications together; passing the current value changes nothing but
        // still sends a SET with equal old and new values.
        if (newPreferences != preferences) {
            NotificationChain msgs = null;
            if (preferences != null)
                msgs = ((InternalEObject)preferences).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__PREFERENCES, null, msgs);
            if (newPreferences != null)
                msgs = ((InternalEObject)newPreferences).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__PREFERENCES, null, msgs);
            msgs = basicSetPreferences(newPreferences, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.PROJECT_ELEMENT__PREFERENCES, newPreferences, newPreferences));
    }

    @Override
    public StylePreferences getStylePreferences() {
        // Same proxy resolution as getPreferences, applied to the style-preferences reference.
        if (stylePreferences != null && stylePreferences.eIsProxy()) {
            InternalEObject oldStylePreferences = (InternalEObject)stylePreferences;
            stylePreferences = (StylePreferences)eResolveProxy(oldStylePreferences);
            if (stylePreferences != oldStylePreferences) {
                InternalEObject newStylePreferences = (InternalEObject)stylePreferences;
                NotificationChain msgs = oldStylePreferences.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, null, null);
                if (newStylePreferences.eInternalContainer() == null) {
                    msgs = newStylePreferences.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, null, msgs);
                }
                if (msgs != null) msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, oldStylePreferences, stylePreferences));
            }
        }
        return stylePreferences;
    }

    public StylePreferences basicGetStylePreferences() {
        return stylePreferences;
    }

    public NotificationChain basicSetStylePreferences(StylePreferences newStylePreferences, NotificationChain msgs) {
        StylePreferences oldStylePreferences = stylePreferences;
        stylePreferences = newStylePreferences;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, oldStylePreferences, newStylePreferences);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setStylePreferences(StylePreferences newStylePreferences) {
        // Same steps as setPreferences: detach the old object, attach the new one, store it,
        // dispatch once.
        if (newStylePreferences != stylePreferences) {
            NotificationChain msgs = null;
            if (stylePreferences != null)
                msgs = ((InternalEObject)stylePreferences).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, null, msgs);
            if (newStylePreferences != null)
                msgs = ((InternalEObject)newStylePreferences).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, null, msgs);
            msgs = basicSetStylePreferences(newStylePreferences, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES, newStylePreferences, newStylePreferences));
    }

    @Override
    public String getIdentifier() {
        // This returns null when there is no history. The eIsSet check guards against both a missing
        // list and an empty one.
        String identifier = IDENTIFIER_EDEFAULT;
        if (eIsSet(ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES)) {
            // Index 0 holds the latest history, so its text is the identifier.
            identifier = versionHistories.get(0).getText();
        }
        return identifier;
    }

    @Override
    public int getVersion() {
        int version = VERSION_EDEFAULT;
        // Reads the newest history's number; 0 when there is no history.
        if (eIsSet(ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES)) {
            version = versionHistories.get(0).getNumber();
        }
        return version;
    }

    @Override
    public Date getDate() {
        Date date = DATE_EDEFAULT;
        // Timestamp of the newest history, or null when there is none.
        if (eIsSet(ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES)) {
            date = versionHistories.get(0).getDate();
        }
        return date;
    }

    @Override
    public EMap<String, Integer> getCounters() {
        if (counters == null) {
            // Entries are created as the SEQUENCER class with StringIntegerEntry, the same pair
            // the factory builds for that classifier.
            counters = new EcoreEMap<String, Integer>(ProjectPackage.ProjectLiterals.SEQUENCER, StringIntegerEntry.class, this, ProjectPackage.PROJECT_ELEMENT__COUNTERS);
        }
        return counters;
    }

    @Override
    public EList<VersionHistory> getVersionHistories() {
        if (versionHistories == null) {
            // A containment list, so adding a history makes this element its container.
            versionHistories = new EObjectContainmentEList<VersionHistory>(VersionHistory.class, this, ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES);
        }
        return versionHistories;
    }

    /**
     * Builds namePrefix followed by a number, starting at the group's stored counter or at 1 if
     * the group has none, and tries increasing numbers until alternateName accepts the candidate;
     * a null predicate accepts the first. Example: no counter for group g, prefix Item, a
     * predicate that rejects Item1. Item1 is tried and i becomes 2, the builder is cut back to
     * Item, Item2 is accepted and i becomes 3, so g maps to 3 and Item2 is returned.
     */
    @Override
    public String findKey(String group, String namePrefix, Predicate<String> alternateName) {
        EMap<String, Integer> counters = getCounters();
        Integer id = counters.get(group);
        int i = id != null ? id : 1;
        StringBuilder sb = new StringBuilder(128);
        if (namePrefix != null) sb.append(namePrefix);
        String newId;
        for (;;) {    // try successive numbers until the predicate accepts the candidate
            newId = sb.append(i++).toString();
            if (alternateName == null || alternateName.test(newId)) break;
            // Truncating to the prefix length drops the rejected number so that the next number is
            // appended to the bare prefix; with a null prefix the builder is emptied.
            sb.setLength(namePrefix != null ? namePrefix.length() : 0);
        }
        // i has already been incremented, so the next call starts after the number just returned
        // rather than retrying it.
        counters.put(group, i);
        return newId;
    }

    /**
     * Keeps histories most recent first, with no two entries sharing the same text. If an entry
     * with data's text exists, it is moved to the front and takes data's date and number, and data
     * itself is not added. Otherwise data is inserted at index 0, after the last (oldest) entry is
     * dropped when the list already holds MAX_HISTORY_SIZE or more.
     */
    @Override
    public void addVersionHistory(VersionHistory data) {
        EList<VersionHistory> histories = getVersionHistories();
        if (!histories.isEmpty()) {
            // Remove duplication of the same Version String
            String version = data.getText();
            for (ListIterator<VersionHistory> iter = histories.listIterator(); iter.hasNext();) {
                VersionHistory history = iter.next();
                // Objects.equals also lets a null text match an existing null text.
                if (Objects.equals(version, history.getText())) {
                    // previousIndex is the index of the entry just returned by next, so an entry
                    // at index 2 moves to 0; an entry already at 0 stays where it is.
                    int index = iter.previousIndex();
                    if (index > 0) {
                        histories.move(0, index);
                    }
                    history.setDate(data.getDate());
                    history.setNumber(data.getNumber());
                    return;
                }
            }
        }
        // One entry is dropped before the insert, so a full list keeps its size.
        if (histories.size() >= MAX_HISTORY_SIZE) {
            histories.remove(histories.size() - 1);
        }
        histories.add(0, data);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
                // Called when the contained preferences object leaves this element; only the local
                // field is cleared, and the notification is appended to msgs.
                return basicSetPreferences((Preferences)null, msgs);
            case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
                return basicSetStylePreferences((StylePreferences)null, msgs);
            case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
                // basicRemove takes the entry out of the collection without calling back into it.
                return ((InternalEList<?>)getCounters()).basicRemove(otherEnd, msgs);
            case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
                return ((InternalEList<?>)getVersionHistories()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
                if (resolve) return getPreferences();
                return basicGetPreferences();
            case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
                if (resolve) return getStylePreferences();
                return basicGetStylePreferences();
            case ProjectPackage.PROJECT_ELEMENT__IDENTIFIER:
                return getIdentifier();
            case ProjectPackage.PROJECT_ELEMENT__VERSION:
                return getVersion();
            case ProjectPackage.PROJECT_ELEMENT__TIMESTAMP:
                return getDate();
            case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
                // With coreType the EMap itself is returned, otherwise its java.util.Map view.
                if (coreType) return getCounters();
                else return getCounters().map();
            case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
                return getVersionHistories();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
                setPreferences((Preferences)newValue);
                return;
            case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
                setStylePreferences((StylePreferences)newValue);
                return;
            case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
                ((EStructuralFeature.Setting)getCounters()).set(newValue);
                return;
            case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
                // Clears, then adds all; because the list is containment, the added histories
                // become owned by this element.
                getVersionHistories().clear();
                getVersionHistories().addAll((Collection<? extends VersionHistory>)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
                setPreferences((Preferences)null);
                return;
            case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
                setStylePreferences((StylePreferences)null);
                return;
            case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
                getCounters().clear();
                return;
            case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
                getVersionHistories().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
                return preferences != null;
            case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
                return stylePreferences != null;
            case ProjectPackage.PROJECT_ELEMENT__IDENTIFIER:
                // Identifier, version and timestamp are derived, so each counts as set only when
                // the newest history yields a non-default value; with no history all three report
                // unset.
                return IDENTIFIER_EDEFAULT == null ? getIdentifier() != null : !IDENTIFIER_EDEFAULT.equals(getIdentifier());
            case ProjectPackage.PROJECT_ELEMENT__VERSION:
                return getVersion() != VERSION_EDEFAULT;
            case ProjectPackage.PROJECT_ELEMENT__TIMESTAMP:
                return DATE_EDEFAULT == null ? getDate() != null : !DATE_EDEFAULT.equals(getDate());
            case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
                // Empty and never-created collections both count as unset.
                return counters != null && !counters.isEmpty();
            case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
                return versionHistories != null && !versionHistories.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        // Translates this class's preferences feature ID into that feature's ID in the
        // PreferenceContainer interface; any other ID gives -1, meaning the feature is not part of
        // that interface.
        if (baseClass == PreferenceContainer.class) {
            switch (derivedFeatureID) {
                case ProjectPackage.PROJECT_ELEMENT__PREFERENCES: return ProjectPackage.PREFERENCE_CONTAINER__PREFERENCES;
                default: return -1;
            }
        }
        // Same translation for the style-preferences feature of StylePreferenceContainer.
        if (baseClass == StylePreferenceContainer.class) {
            switch (derivedFeatureID) {
                case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES: return ProjectPackage.STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES;
                default: return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        // Reverse mapping from the interface's feature ID back to this class's ID, again -1 for
        // IDs not handled here.
        if (baseClass == PreferenceContainer.class) {
            switch (baseFeatureID) {
                case ProjectPackage.PREFERENCE_CONTAINER__PREFERENCES: return ProjectPackage.PROJECT_ELEMENT__PREFERENCES;
                default: return -1;
            }
        }
        if (baseClass == StylePreferenceContainer.class) {
            switch (baseFeatureID) {
                case ProjectPackage.STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES: return ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
        switch (operationID) {
            case ProjectPackage.PROJECT_ELEMENT___FIND_KEY:
                // Arguments arrive by position: group, name prefix and predicate.
                return findKey((String)arguments.get(0), (String)arguments.get(1), (Predicate<String>)arguments.get(2));
            case ProjectPackage.PROJECT_ELEMENT___ADD_VERSION_HISTORY:
                addVersionHistory((VersionHistory)arguments.get(0));
                // addVersionHistory returns nothing, so the reflective call answers null.
                return null;
        }
        return super.eInvoke(operationID, arguments);
    }
}
