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

/**
 * Base for project elements. It holds preferences, style preferences, named counters and a version
 * history. Identifier, version and date are derived from the newest history entry, which is kept
 * at index 0.
 */
public abstract class ProjectElementImpl extends EModelElementImpl implements ProjectElement {
    protected Preferences preferences;

    protected StylePreferences stylePreferences;

    protected static final String VERSION_EDEFAULT = null;

    protected static final int REVISION_EDEFAULT = 0;

    protected static final Date DATE_EDEFAULT = null;

    protected EMap<String, Integer> counters;

    protected EList<VersionHistory> versionHistories;

    protected ProjectElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.SEQUENCER;
    }

    @Override
    public Preferences getPreferences() {
        // When a proxy resolves to a different object, the containment link moves from the proxy
        // to the resolved object. The inverse add happens only if the resolved object has no
        // container yet, so it is not pulled out of another one. EOPPOSITE_FEATURE_BASE - 1 marks
        // feature 1 as a containment with no opposite.
        if (preferences != null && preferences.eIsProxy()) {
            InternalEObject oldPreferences = (InternalEObject)preferences;
            preferences = (Preferences)eResolveProxy(oldPreferences);
            if (preferences != oldPreferences) {
                InternalEObject newPreferences = (InternalEObject)preferences;
                NotificationChain msgs = oldPreferences.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, null);
                if (newPreferences.eInternalContainer() == null) {
                    msgs = newPreferences.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
                }
                if (msgs != null) msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldPreferences, preferences));
            }
        }
        return preferences;
    }

    public Preferences basicGetPreferences() {
        return preferences;
    }

    /**
     * This only swaps the field and queues a notification. The caller handles the inverse links
     * and dispatches the chain.
     */
    public NotificationChain basicSetPreferences(Preferences newPreferences, NotificationChain msgs) {
        Preferences oldPreferences = preferences;
        preferences = newPreferences;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldPreferences, newPreferences);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setPreferences(Preferences newPreferences) {
        // The old value is detached, then the new one attached, then the field is set, and one
        // chain is dispatched for all of it. Setting the same instance still sends a SET
        // notification with equal old and new values.
        if (newPreferences != preferences) {
            NotificationChain msgs = null;
            if (preferences != null)
                msgs = ((InternalEObject)preferences).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
            if (newPreferences != null)
                msgs = ((InternalEObject)newPreferences).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
            msgs = basicSetPreferences(newPreferences, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, newPreferences, newPreferences));
    }

    @Override
    public StylePreferences getStylePreferences() {
        // This follows the same proxy handling as getPreferences, for feature 2.
        if (stylePreferences != null && stylePreferences.eIsProxy()) {
            InternalEObject oldStylePreferences = (InternalEObject)stylePreferences;
            stylePreferences = (StylePreferences)eResolveProxy(oldStylePreferences);
            if (stylePreferences != oldStylePreferences) {
                InternalEObject newStylePreferences = (InternalEObject)stylePreferences;
                NotificationChain msgs = oldStylePreferences.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, null);
                if (newStylePreferences.eInternalContainer() == null) {
                    msgs = newStylePreferences.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
                }
                if (msgs != null) msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2, oldStylePreferences, stylePreferences));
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
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldStylePreferences, newStylePreferences);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setStylePreferences(StylePreferences newStylePreferences) {
        if (newStylePreferences != stylePreferences) {
            NotificationChain msgs = null;
            if (stylePreferences != null)
                msgs = ((InternalEObject)stylePreferences).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
            if (newStylePreferences != null)
                msgs = ((InternalEObject)newStylePreferences).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
            msgs = basicSetStylePreferences(newStylePreferences, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, newStylePreferences, newStylePreferences));
    }

    @Override
    public String getIdentifier() {
        // This returns null when there is no history. eIsSet(7) guards against both a missing list
        // and an empty one.
        String eVersion = VERSION_EDEFAULT;
        if (eIsSet(7)) {
            eVersion = versionHistories.get(0).getText();
        }
        return eVersion;
    }

    @Override
    public int getVersion() {
        int eRevision = REVISION_EDEFAULT;
        if (eIsSet(7)) {
            // This is 0 when there is no history, the same as the default.
            eRevision = versionHistories.get(0).getNumber();
        }
        return eRevision;
    }

    @Override
    public Date getDate() {
        Date eDate = DATE_EDEFAULT;
        if (eIsSet(7)) {
            eDate = versionHistories.get(0).getDate();
        }
        return eDate;
    }

    @Override
    public EMap<String, Integer> getCounters() {
        if (counters == null) {
            // Created on first access. It maps a group name to the next number to try.
            counters = new EcoreEMap<String, Integer>(ProjectPackage.ProjectLiterals.SEQUENCER, StringIntegerEntry.class, this, 6);
        }
        return counters;
    }

    @Override
    public EList<VersionHistory> getVersionHistories() {
        if (versionHistories == null) {
            // This is a containment list, so adding a history moves it out of any previous owner.
            versionHistories = new EObjectContainmentEList<VersionHistory>(VersionHistory.class, this, 7);
        }
        return versionHistories;
    }

    /**
     * Numbering starts at the stored counter for the group, or at 1 if there is none. A null
     * predicate accepts the first candidate. If the predicate never accepts, the loop does not
     * end. For example, with counter 3, prefix "Class" and "Class3" taken, this returns "Class4"
     * and stores 5.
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
            // The builder is cut back to just the prefix before the next number is appended.
            sb.setLength(namePrefix != null ? namePrefix.length() : 0);
        }
        // The number after the accepted one is stored, so the next call starts past it.
        counters.put(group, i);
        return newId;
    }

    @Override
    public void addVersionHistory(VersionHistory data) {
        EList<VersionHistory> histories = getVersionHistories();
        if (!histories.isEmpty()) {
            // Remove duplication of the same Version String
            String version = data.getText();
            for (ListIterator<VersionHistory> iter = histories.listIterator(); iter.hasNext();) {
                VersionHistory history = iter.next();
                if (Objects.equals(version, history.getText())) {
                    // previousIndex is the index of the entry that next just returned.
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
        // At most 50 entries are kept. The oldest, last entry is dropped before the new one is
        // inserted.
        if (histories.size() >= 50) {
            histories.remove(histories.size() - 1);
        }
        histories.add(0, data);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 1:
                return basicSetPreferences((Preferences)null, msgs);
            case 2:
                return basicSetStylePreferences((StylePreferences)null, msgs);
            case 6:
                return ((InternalEList<?>)getCounters()).basicRemove(otherEnd, msgs);
            case 7:
                return ((InternalEList<?>)getVersionHistories()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 1:
                if (resolve) return getPreferences();
                return basicGetPreferences();
            case 2:
                if (resolve) return getStylePreferences();
                return basicGetStylePreferences();
            case 3:
                return getIdentifier();
            case 4:
                return getVersion();
            case 5:
                return getDate();
            case 6:
                // With coreType the EMap itself is returned. Otherwise a plain java.util.Map view
                // is returned.
                if (coreType) return getCounters();
                else return getCounters().map();
            case 7:
                return getVersionHistories();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 1:
                setPreferences((Preferences)newValue);
                return;
            case 2:
                setStylePreferences((StylePreferences)newValue);
                return;
            case 6:
                ((EStructuralFeature.Setting)getCounters()).set(newValue);
                return;
            case 7:
                getVersionHistories().clear();
                getVersionHistories().addAll((Collection<? extends VersionHistory>)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 1:
                setPreferences((Preferences)null);
                return;
            case 2:
                setStylePreferences((StylePreferences)null);
                return;
            case 6:
                getCounters().clear();
                return;
            case 7:
                getVersionHistories().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 1:
                return preferences != null;
            case 2:
                return stylePreferences != null;
            case 3:
                // Features 3 to 5 are derived from the history. They have no eSet or eUnset case
                // here.
                return VERSION_EDEFAULT == null ? getIdentifier() != null : !VERSION_EDEFAULT.equals(getIdentifier());
            case 4:
                // A history whose newest number is 0 reads as unset.
                return getVersion() != REVISION_EDEFAULT;
            case 5:
                return DATE_EDEFAULT == null ? getDate() != null : !DATE_EDEFAULT.equals(getDate());
            case 6:
                return counters != null && !counters.isEmpty();
            case 7:
                return versionHistories != null && !versionHistories.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        // Local features 1 and 2 are feature 0 of PreferenceContainer and
        // StylePreferenceContainer. This mapping must mirror eDerivedStructuralFeatureID.
        if (baseClass == PreferenceContainer.class) {
            switch (derivedFeatureID) {
                case 1: return 0;
                default: return -1;
            }
        }
        if (baseClass == StylePreferenceContainer.class) {
            switch (derivedFeatureID) {
                case 2: return 0;
                default: return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if (baseClass == PreferenceContainer.class) {
            switch (baseFeatureID) {
                case 0: return 1;
                default: return -1;
            }
        }
        if (baseClass == StylePreferenceContainer.class) {
            switch (baseFeatureID) {
                case 0: return 2;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
        switch (operationID) {
            case 1:
                // Operation 1 is findKey and 2 is addVersionHistory. The arguments are read in
                // declared order.
                return findKey((String)arguments.get(0), (String)arguments.get(1), (Predicate<String>)arguments.get(2));
            case 2:
                addVersionHistory((VersionHistory)arguments.get(0));
                return null;
        }
        return super.eInvoke(operationID, arguments);
    }
}
