package net.dalvavo.project.util;

import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferenceContainer;
import net.dalvavo.project.StylePreferences;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see net.dalvavo.project.ProjectPackage
 * @generated
 */
public class ProjectSwitch<T> extends Switch<T>
{
  /**
   * The cached model package
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected static ProjectPackage modelPackage;

  /**
   * Creates an instance of the switch.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public ProjectSwitch()
  {
    if (modelPackage == null)
    {
      modelPackage = ProjectPackage.eINSTANCE;
    }
  }

  /**
   * Checks whether this is a switch for the given package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @parameter ePackage the package in question.
   * @return whether this is a switch for the given package.
   * @generated
   */
  @Override
  protected boolean isSwitchFor(EPackage ePackage)
  {
    return ePackage == modelPackage;
  }

  /**
   * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the first non-null result returned by a <code>caseXXX</code> call.
   * @generated
   */
  @Override
  protected T doSwitch(int classifierID, EObject theEObject)
  {
    switch (classifierID)
    {
      case ProjectPackage.PROJECT_ELEMENT:
      {
        ProjectElement projectElement = (ProjectElement)theEObject;
        T result = caseProjectElement(projectElement);
        if (result == null) result = caseEModelElement(projectElement);
        if (result == null) result = casePreferenceContainer(projectElement);
        if (result == null) result = caseStylePreferenceContainer(projectElement);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.PROJECT:
      {
        Project project = (Project)theEObject;
        T result = caseProject(project);
        if (result == null) result = caseProjectElement(project);
        if (result == null) result = caseEModelElement(project);
        if (result == null) result = casePreferenceContainer(project);
        if (result == null) result = caseStylePreferenceContainer(project);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.FACET:
      {
        Facet facet = (Facet)theEObject;
        T result = caseFacet(facet);
        if (result == null) result = caseProjectElement(facet);
        if (result == null) result = caseEModelElement(facet);
        if (result == null) result = casePreferenceContainer(facet);
        if (result == null) result = caseStylePreferenceContainer(facet);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.URI_MAP_ENTRY:
      {
        @SuppressWarnings("unchecked") Map.Entry<URI, URI> uriMapEntry = (Map.Entry<URI, URI> )theEObject;
        T result = caseURIMapEntry(uriMapEntry);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.STYLE_PREFERENCE_CONTAINER:
      {
        StylePreferenceContainer stylePreferenceContainer = (StylePreferenceContainer)theEObject;
        T result = caseStylePreferenceContainer(stylePreferenceContainer);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.STYLE_PREFERENCES:
      {
        StylePreferences stylePreferences = (StylePreferences)theEObject;
        T result = caseStylePreferences(stylePreferences);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.STYLE_PREFERENCE_ENTRY:
      {
        @SuppressWarnings("unchecked") Map.Entry<String, EObject> stylePreferenceEntry = (Map.Entry<String, EObject> )theEObject;
        T result = caseStylePreferenceEntry(stylePreferenceEntry);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.VERSION_HISTORY:
      {
        VersionHistory versionHistory = (VersionHistory)theEObject;
        T result = caseVersionHistory(versionHistory);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.PREFERENCE_CONTAINER:
      {
        PreferenceContainer preferenceContainer = (PreferenceContainer)theEObject;
        T result = casePreferenceContainer(preferenceContainer);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case ProjectPackage.SEQUENCER:
      {
        @SuppressWarnings("unchecked") Map.Entry<URI, Integer> sequencer = (Map.Entry<URI, Integer> )theEObject;
        T result = caseSequencer(sequencer);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      default: return defaultCase(theEObject);
    }
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Element</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Element</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseProjectElement(ProjectElement object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Project</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Project</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseProject(Project object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Facet</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Facet</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseFacet(Facet object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Style Preference Container</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Style Preference Container</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseStylePreferenceContainer(StylePreferenceContainer object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Style Preferences</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Style Preferences</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseStylePreferences(StylePreferences object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Style Preference Entry</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Style Preference Entry</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseStylePreferenceEntry(Map.Entry<String, EObject> object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Version History</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Version History</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseVersionHistory(VersionHistory object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Preference Container</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Preference Container</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T casePreferenceContainer(PreferenceContainer object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>URI Map Entry</em>'.
   * This implementation returns null; returning a non-null result will terminate the switch.
   */
  public T caseURIMapEntry(Map.Entry<URI, URI> object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Sequencer</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Sequencer</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseSequencer(Map.Entry<URI, Integer> object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>Element</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Element</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T caseEModelElement(EModelElement object)
  {
    return null;
  }

  /**
   * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
   * <!-- begin-user-doc -->
   * This implementation returns null;
   * returning a non-null result will terminate the switch, but this is the last case anyway.
   * <!-- end-user-doc -->
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  @Override
  public T defaultCase(EObject object)
  {
    return null;
  }

} //ProjectSwitch
