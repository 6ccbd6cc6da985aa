package net.dalvavo.project;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.function.Predicate;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Static helpers that walk project elements and look up project property values for them.
 */
public class ElementLookup {

  public static <T extends EObject> Iterable<T> getElementsOfType(
      Notifier context, Class<T> elementType) {
    return getElementsOfType(ProjectManagerAdapter.getCurrentProject(context),
        elementType);
  }

  public static Iterable<EObject> getAllElements(Notifier context) {
    return getAllElements(ProjectManagerAdapter.getCurrentProject(context));
  }

  /**
   * The result is a lazy Guava view, so facets and their elements are read again on each
   * iteration.
   */
  public static <T extends EObject> Iterable<T> getElementsOfType(
      Project project, Class<T> elementType) {
    return Iterables.filter(getAllElements(project), elementType);
  }

  @SuppressWarnings({
      "rawtypes", "unchecked"
  })
  public static Iterable<EObject> getAllElements(Project project) {
    if (project == null) {
      return Collections.emptyList();
    }

    // The raw cast lets this Function fit the element type of getFacets(). The unchecked warning
    // is suppressed for it.
    Function<Facet, Iterable<EObject>> getElements = Facet::getElements;
    return Iterables.concat(Iterables.transform(project.getFacets(),
        (Function) getElements));
  }

  /**
   * Retrieves the specified property value for the project associated with the
   * given {@link Notifier}.
   *
   * @param context
   *          the {@link Notifier} used to determine the project
   * @param key
   *          the property key to search for, must not be {@code null}
   * @param name
   *          the name of the property to retrieve
   * @return the property value found for the key, or {@code null} if the
   *         project cannot be determined from {@code context}
   */
  public static String getProjectValue(Notifier context, String key,
      String name) {
    Objects.requireNonNull(context, "notifier");
    Objects.requireNonNull(key, "key");

    Project project = ProjectManagerAdapter.getCurrentProject(context);
    if (project == null) {
      return null;
    }

    return project.findKey(key, name, null);
  }

  /**
   * Retrieves the specified property value for elements of the given type
   * within the project associated with the provided {@link Notifier}.
   *
   * @param context
   *          the context used to resolve the current {@link Project}, must not
   *          be {@code null}
   * @param type
   *          the {@link EClass} whose URI is used as the element key to look up
   *          the property, must not be {@code null}
   * @param name
   *          the name of the property to retrieve
   * @return the value of the property for the specified element type, or
   *         {@code null} if not found or if no current project is available
   * @see ProjectElement#findKey(String, String, Predicate)
   */
  public static String getProjectValue(Notifier context, EClass type,
      String name) {
    Objects.requireNonNull(context, "notifier");
    Objects.requireNonNull(type, "eClass");

    Project project = ProjectManagerAdapter.getCurrentProject(context);
    if (project == null) {
      return null;
    }
    // The key is the EClass URI as a string. A null URI gives a null key.
    return project.findKey(Objects.toString(EcoreUtil.getURI(type), null),
        name, null);
  }

  /**
   * Retrieves the project value for the given key, accepting only candidate
   * values that no other element of the same kind already holds in the given
   * attribute.
   *
   * @param eObject
   *          the {@code EObject} used to determine the enclosing project and
   *          uniqueness
   * @param key
   *          the key identifying elements
   * @param shortNameAttribute
   *          the name of the short name attribute
   * @param descriptionAttribute
   *          the attribute whose values are checked for uniqueness
   * @return the value found for the key, or {@code null} if not found or if no
   *         project is associated with {@code eObject}
   */
  public static String getAttributeValue(EObject eObject, String key,
      String shortNameAttribute, EAttribute descriptionAttribute) {
    Objects.requireNonNull(eObject, "eObject");
    Objects.requireNonNull(key, "key");
    Objects.requireNonNull(descriptionAttribute, "attribute");

    Project project = ProjectManagerAdapter.findProjectForObject(eObject,
        eObject);
    if (project == null) {
      return null;
    }

    return getUniqueAttributeValue(project, eObject, key, shortNameAttribute,
        descriptionAttribute);
  }

  /**
   * Same as above, with the key derived from the URI of the element's
   * {@link EClass}.
   *
   * @param eObject
   *          the {@code EObject} used to determine the enclosing project and
   *          uniqueness
   * @param shortNameAttribute
   *          the name of the short name attribute
   * @param descriptionAttribute
   *          the attribute whose values are checked for uniqueness
   * @return the value found, or {@code null} if not found or if no
   *         project is associated with {@code eObject}
   */
  public static String getAttributeValue(EObject eObject,
      String shortNameAttribute, EAttribute descriptionAttribute) {
    Objects.requireNonNull(eObject, "eObject");
    Objects.requireNonNull(descriptionAttribute, "attribute");

    Project project = ProjectManagerAdapter.findProjectForObject(eObject,
        eObject);
    if (project == null) {
      return null;
    }

    // A null key makes findValue derive the key from the URI of the element's EClass.
    return getUniqueAttributeValue(project, eObject, null, shortNameAttribute,
        descriptionAttribute);
  }

  /**
   * The caller supplies the uniqueness predicate. The key is always derived from the element's
   * EClass.
   */
  static String getAttributeValue(EObject eObject, String attributeName,
      Predicate<String> canUseShortName) {
    Objects.requireNonNull(eObject, "eObject");
    Objects.requireNonNull(canUseShortName, "predicate");

    Project project = ProjectManagerAdapter.findProjectForObject(eObject,
        eObject);
    if (project == null) {
      return null;
    }

    return findValue(project, eObject, null, attributeName, canUseShortName);
  }

  /**
   * Builds a predicate that rejects a candidate value if another element already holds it in
   * descriptionAttribute. It checks the facet's elements when project is a Facet, and the object's
   * siblings when the object has a container. If neither applies, the predicate is null.
   */
  static String getUniqueAttributeValue(ProjectElement project, EObject object,
      String key, String attributeName, EAttribute descriptionAttribute) {
    EObject parent = object.eContainer();
    Predicate<String> canUseShortName = project instanceof Facet || parent != null ? (
        s -> {
          // The class that declares the attribute decides which elements compete, so instances of
          // its subclasses are compared too.
          EClass eClass = descriptionAttribute.getEContainingClass();

          if (project instanceof Facet) {
            Facet facet = (Facet) project;
            for (EObject elem : facet.getElements()) {
              // The object itself is skipped, so its own current value never blocks it.
              if (elem == object || !eClass.isInstance(elem)) {
                continue;
              }
              Object sn = elem.eGet(descriptionAttribute);
              // Objects.equals means a null candidate clashes with any element whose value is
              // null.
              if (Objects.equals(s, sn)) {
                return false;
              }
            }
          }

          if (parent != null) {
            for (EObject elem : parent.eContents()) {
              if (elem == object || !eClass.isInstance(elem)) {
                continue;
              }
              Object sn = elem.eGet(descriptionAttribute);
              if (Objects.equals(s, sn)) {
                return false;
              }
            }
          }
          return true;
        }) : null;
    return findValue(project, object, key, attributeName, canUseShortName);
  }

  static String findValue(ProjectElement element, EObject eObject, String key,
      String attributeName, Predicate<String> predicate) {
    // An explicit key takes precedence over the EClass URI.
    String resolvedKey = (key != null) ? key : getElementKey(eObject);
    return element.findKey(resolvedKey, attributeName, predicate);
  }

  static String getElementKey(EObject eObject) {
    EClass eClass = eObject.eClass();
    // A missing EClass gives a null key instead of an exception.
    if (eClass == null) {
      return null;
    }

    return Objects.toString(EcoreUtil.getURI(eClass), null);
  }

  public static boolean isTopLevel(EditingDomain domain, EObject object) {
    return isTopLevelIn(domain, object, null);
  }

  /**
   * Walks up the editing domain's parent chain from object. It returns true on reaching a Resource
   * that is not an in-memory project resource, or a parent listed in facetTypes. With no domain
   * parent, it returns true only if the object also has no EMF container.
   */
  public static boolean isTopLevelIn(EditingDomain domain, EObject object,
      Collection<?> facetTypes) {
    Object current = object;

    for (;;) {
      if (!(current instanceof EObject)) {
        // An ancestor that is neither an EObject nor a Resource means the object is not top level.
        // In-memory project resources do not count as top level either.
        return (current instanceof Resource) && !(current instanceof ProjectManagerAdapter.InMemoryProjectResource);
      }

      EObject eObject = (EObject) current;
      // A proxy is never top level, since its real containment is not known.
      if (eObject.eIsProxy()) {
        return false;
      }

      Object parent = domain.getParent(current);
      if (parent == null) {
        return eObject.eContainer() == null;
      }

      // facetTypes is matched against the parent object itself, using contains.
      if (facetTypes != null && facetTypes.contains(parent)) {
        return true;
      }

      current = parent;
    }
  }

}
