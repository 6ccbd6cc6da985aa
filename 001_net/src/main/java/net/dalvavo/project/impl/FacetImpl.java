/*
 * Implements the facet model object: a named element, with a symbolic name, that sits inside a
 * project and holds non-containment references to arbitrary model objects. The plain setters store
 * the two strings and fire SET notifications only when listeners are attached, and the elements
 * list is created on first access. The reflective EMF methods (eGet, eSet, eUnset, eIsSet,
 * eInvoke) route feature and operation IDs to those accessors and to the validate and
 * containsElement operations, and pass any other ID to the project element base class. The inverse
 * add and remove methods keep the link to the owning project consistent, so attaching a facet to a
 * project first detaches it from any previous container.
 */
package net.dalvavo.project.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.ProjectPlugin;
import net.dalvavo.project.util.ProjectValidator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xml.type.AnyType;

/**
 * Inherits preferences, counters and version history from ProjectElementImpl; the feature IDs it
 * switches on come from ProjectPackage, and anything it does not recognise goes to the superclass.
 */
public class FacetImpl extends ProjectElementImpl implements Facet {
    /**
     * Default for name; because it is null, eIsSet treats any non-null name as set and eUnset
     * restores null.
     */
    protected static final String NAME_EDEFAULT = null;

    protected String name = NAME_EDEFAULT;

    protected static final String SYMBOLIC_NAME_EDEFAULT = null;

    protected String symbolicName = SYMBOLIC_NAME_EDEFAULT;

    /**
     * References to model objects that the facet does not own; null until getElements first runs,
     * which lets eIsSet and containsElement answer without creating the list.
     */
    protected EList<EObject> elements;

    protected FacetImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.FACET;
    }

    @Override
    public Project getProject() {
        // Only a container reached through the project feature counts, so a facet held by some
        // other feature reports no project; eContainer may resolve a proxy container, whereas
        // basicGetProject below returns the unresolved internal container.
        if (eContainerFeatureID() != ProjectPackage.FACET__PROJECT) {
            return null;
        }
        return (Project)eContainer();
    }

    public Project basicGetProject() {
        if (eContainerFeatureID() != ProjectPackage.FACET__PROJECT) {
            return null;
        }
        return (Project)eInternalContainer();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        // The notification carries the old and new value and is built only when some listener is
        // attached.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.FACET__NAME, oldName, name));
        }
    }

    @Override
    public String getSymbolicName() {
        return symbolicName;
    }

    @Override
    public void setSymbolicName(String newSymbolicName) {
        String oldSymbolicName = symbolicName;
        symbolicName = newSymbolicName;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.FACET__SYMBOLIC_NAME, oldSymbolicName, symbolicName));
        }
    }

    @Override
    public EList<EObject> getElements() {
        if (elements == null) {
            // A resolving, non-containment list: proxies are resolved on access, and adding an
            // object here does not make the facet its container.
            elements = new EObjectResolvingEList<EObject>(EObject.class, this, ProjectPackage.FACET__ELEMENTS);
        }
        return elements;
    }

    /**
     * Checks every element and returns false if any is an AnyType, adding one ERROR diagnostic per
     * such element when a chain is given; the loop does not stop at the first failure, so all of
     * them are reported, and an empty list passes.
     */
    @Override
    public boolean validate(DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        Collection<EObject> children = getElements();
        for (EObject child : children) {
            if (child instanceof AnyType) {
                // AnyType marks an element of unrecognized type
                if (diagnostics != null) {
                    diagnostics.add
                        (new BasicDiagnostic
                            (Diagnostic.ERROR,
                             ProjectValidator.DIAGNOSTIC_SOURCE,
                             ProjectValidator.FACET__VALIDATE_CONTENTS,
                             ProjectPlugin.INSTANCE.getString
                                 ("_UI_Facet_validateContents_diagnostic",
                                  new Object[] {
                                      EObjectValidator.getObjectLabel(this, context),
                                      EObjectValidator.getObjectLabel(child, context),
                                      child.eResource()
                                  }
                                 ),
                             new Object[] {this, child}));
                }
                // Failure is recorded even when diagnostics is null, so a caller that wants only
                // the yes/no answer can pass null.
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean containsElement(EObject object) {
        // Returns false for a null object, and also when the list was never created, without
        // creating it. isAncestor also accepts the element itself, so the result is true when
        // object is one of the elements or lies anywhere inside one; for example, a child
        // contained by element E gives true.
        if (object != null && elements != null) {
            for (EObject content : getElements()) {
                if (EcoreUtil.isAncestor(content, object)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case ProjectPackage.FACET__PROJECT:
                // Before the project becomes the container, any current container link is removed
                // and its notifications are merged into msgs, so a facet is never held by two
                // containers.
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return eBasicSetContainer(otherEnd, ProjectPackage.FACET__PROJECT, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case ProjectPackage.FACET__PROJECT:
                // Called from the project side when it releases this facet; only this end's
                // container link is cleared here.
                return eBasicSetContainer(null, ProjectPackage.FACET__PROJECT, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case ProjectPackage.FACET__PROJECT:
                // Detaching from a project asks the project to remove this facet from its facets
                // list, so both ends of the link stay in step.
                return eInternalContainer().eInverseRemove(this, ProjectPackage.PROJECT__FACETS, Project.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case ProjectPackage.FACET__PROJECT:
                // With resolve false the container is returned without proxy resolution.
                if (resolve) return getProject();
                return basicGetProject();
            case ProjectPackage.FACET__NAME:
                return getName();
            case ProjectPackage.FACET__SYMBOLIC_NAME:
                return getSymbolicName();
            case ProjectPackage.FACET__ELEMENTS:
                return getElements();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case ProjectPackage.FACET__NAME:
                setName((String)newValue);
                return;
            case ProjectPackage.FACET__SYMBOLIC_NAME:
                setSymbolicName((String)newValue);
                return;
            case ProjectPackage.FACET__ELEMENTS:
                // Replacing the elements clears the list and then adds every object from newValue,
                // which must be a collection of EObjects or the cast fails.
                getElements().clear();
                getElements().addAll((Collection<? extends EObject>)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case ProjectPackage.FACET__NAME:
                setName(NAME_EDEFAULT);
                return;
            case ProjectPackage.FACET__SYMBOLIC_NAME:
                setSymbolicName(SYMBOLIC_NAME_EDEFAULT);
                return;
            case ProjectPackage.FACET__ELEMENTS:
                getElements().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case ProjectPackage.FACET__PROJECT:
                return basicGetProject() != null;
            case ProjectPackage.FACET__NAME:
                // With a null default this reduces to name != null.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case ProjectPackage.FACET__SYMBOLIC_NAME:
                return SYMBOLIC_NAME_EDEFAULT == null ? symbolicName != null : !SYMBOLIC_NAME_EDEFAULT.equals(symbolicName);
            case ProjectPackage.FACET__ELEMENTS:
                // An empty list and a never-created list both count as unset.
                return elements != null && !elements.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
        switch (operationID) {
            case ProjectPackage.FACET___VALIDATE:
                // Arguments are taken by position: the diagnostic chain and context map for
                // validate, the object for containsElement; the boolean results are autoboxed.
                return validate((DiagnosticChain)arguments.get(0), (Map<Object, Object>)arguments.get(1));
            case ProjectPackage.FACET___CONTAINS_ELEMENT:
                return containsElement((EObject)arguments.get(0));
        }
        return super.eInvoke(operationID, arguments);
    }

    @Override
    public String toString() {
        // Proxies print only the base text; otherwise the output ends with, for example, (name:
        // Core, symbolicName: null).
        if (eIsProxy()) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", symbolicName: ");
        result.append(symbolicName);
        result.append(')');
        return result.toString();
    }
}
