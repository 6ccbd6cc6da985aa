package net.dalvavo.project;

import app.sanitize.Guard;
import app.sanitize.Streams;

import com.google.common.collect.Iterators;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * This class provides methods for {@link Facet} and its handling.
 */
public class FacetUtils {

	/**
	 * Finds the facet named {@code qualifiedName} in the project of the given {@code object}.
	 */
	public static Facet findFacet(EObject object, String qualifiedName) {
		// The object is passed as both arguments; a null project yields null, not an exception.
		var project = ProjectManagerAdapter.findProjectForObject(object, object);
		if (project != null) {
			return project.getFacet(qualifiedName);
		}
		
		return null;
	}
	
	/**
	 * Gets all facets of the given {@code eObject}.
	 * @param eObject an {@link EObject} to get {@link Facet facets}.
	 * @return all facets of the given {@code eObject}.
	 */
	public static Iterable<Facet> getFacets(EObject eObject) {
		var adapter = ProjectManagerAdapter.findForObject(eObject);
		if (adapter != null) {
			return adapter.getFacets(eObject);
		}
		
		// With no adapter for the object, callers get an empty iterable rather than null, so loops
		// over it need no null check.
		return Collections.emptySet();
	}
	
	/**
	 * Returns null when no adapter is found for the object.
	 */
	public static Facet getPrimaryFacet(EObject eObject) {
		var adapter = ProjectManagerAdapter.findForObject(eObject);
		if (adapter != null) {
			return adapter.getFacet(eObject);
		}
		return null;
	}
	
	/**
	 * Gets an iterator containing all contents of {@code eObject}.
	 * 
	 * @param eObject an {@link EObject} to get contents.
	 * @see {@link EcoreUtil#getAllContents(EObject)}
	 * @return an iterator containing all contents of {@code eObject}.
	 */
	public static TreeIterator<EObject> getAllContents(EObject eObject) {
		return getContents(eObject, true);
	}
	
	/**
	 * Gets an iterator containing all contents of {@code eObject}.
	 * 
	 * @param eObject an {@link EObject} to get contents.
	 * @param resolve if {@code true} contents would be resolved during iteration.
	 * @see {@link EcoreUtil#getAllContents(EObject, boolean)}
	 * @return an iterator containing all contents of {@code eObject}.
	 */
	public static TreeIterator<EObject> getContents(EObject eObject, boolean resolve) {
		// Elements come from every facet of the object, scoped to it, with duplicates removed.
		var elements = collectElements(eObject);
		// filterDescendants drops any element whose container is also in the list, so a subtree
		// reachable from two entries is walked only once.
		return EcoreUtil.getAllContents(EcoreUtil.filterDescendants(elements), resolve);
	}
	
	/**
	 * Returns a list of all objects within each facets.
	 * Duplicated elements are removed from result list.
	 * 
	 * @param element to search child elements.
	 * @return a list of elements which belongs to the given elements.
	 */
	public static List<EObject> collectElements(EObject element) {
		// FastCompare decides uniqueness by identity, so an element yielded by several facets is
		// kept once, at its first position.
		var result = new UniqueEList.FastCompare<EObject>();
		for (var facet : getFacets(element)) {
			Iterators.addAll(result, iterateScopedElements(facet, element));
		}
		
		return result;
	}
	
	public static <T> Iterator<T> filterByType(Facet facet, Class<T> clazz) {
		var iterator = iterateElements(facet);
		return Iterators.filter(iterator, clazz);
	}
	
	public static Iterator<EObject> iterateElements(Facet facet) {
		// getPlugin is reached even for a null facet; only when it returns null does a null facet
		// give an empty iterator.
		var facetPlugin = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
		if (facetPlugin != null) {
			// A plugin's children take the place of facet.getElements(); the raw cast exposes its
			// Iterator<? extends EObject> as Iterator<EObject>.
			return (Iterator) Guard.nonNull(facetPlugin.getChildren(facet));
		} else if (facet != null) {
			return facet.getElements().iterator();
		} else {
			return Collections.emptyIterator();
		}
	}
	
	public static Iterator<EObject> iterateScopedElements(Facet facet, EObject scope) {
		var plugin = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
		if (plugin != null) {
			// The scope is passed only to a plugin; without one the whole facet is returned.
			return (Iterator) Guard.nonNull(plugin.getElements(facet, scope));
		} else if (facet != null) {
			return facet.getElements().iterator();
		} else {
			return Collections.emptyIterator();
		}
	}
	
	public static EList<EObject> getFacetElements(Project project, String symbolicName) {
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			return facet.getElements();
		} else {
			return ECollections.emptyEList();
		}
	}
	
	/**
	 * Finds element which has specified facet from the project.
	 * Returns {@code fallback} if it's not found.
	 * 
	 * @param <T> type of element. type must be {@code EObject}.
	 * @param project to search.
	 * @param symbolicName of facet.
	 * @param clazz of element.
	 * @param fallback if element not found.
	 * 
	 * @return found element or fallback element.
	 */
	public static <T extends EObject> T findElement(Project project, String symbolicName,
			Class<T> clazz, T fallback) {
		var children = getFacetElements(project, symbolicName);
		// An empty facet, or no facet at all, returns the fallback without building a stream.
		if (children.isEmpty()) {
			return fallback;
		}
		
		// The fallback is also returned when no element is a clazz instance; otherwise the first
		// match in list order is returned.
		return Streams.ofType(children, clazz).findFirst().orElse(fallback);
	}
	
	/**
	 * Checks whether the given {@code eObject} is placed in the facet specified by {@code symbolicName}.
	 * @param eObject an {@link EObject} to be checked.
	 * @param symbolicName a symbolic name of the facet.
	 * @return {@code true} if the given {@code eObject} exists and in facet specified by {@code symbolicName}.
	 */
	public static boolean hasFacet(EObject eObject, String symbolicName) {
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(symbolicName, "symbolicName");
		
		for (var facet : getFacets(eObject)) {
			// Calling equals on the argument means a facet with a null symbolic name simply does
			// not match.
			if (symbolicName.equals(facet.getSymbolicName())) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean hasCreatableFacet(EObject eObject) {
		for (var facet : getFacets(eObject)) {
			var plugin = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
			// A facet without a plugin counts as editable; one such facet is enough for true.
			if (plugin == null || plugin.isEditable()) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean hasSavableFacet(EObject eObject) {
		for (var facet : getFacets(eObject)) {
			var plugin = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
			// A facet without a plugin counts as removable; one such facet is enough for true.
			if (plugin == null || plugin.isRemovable()) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Retrieves custom property value in the notifier element's facet using {@code prefix}, {@code symbolicName} of facet and {@code key}.
	 * The value will be retrieved from {@link Facet}'s element specified by {@code prefix} and symbolic name.
	 *  
	 * @param notifier The notifier element (e.g. DalvavoModel) for retrieve the value from.
	 * @param symbolicName The symbolic name of facet.
	 * @param key The key of the value.
	 * @param prefix The prefix of the element in the facet.
	 * @return the value.
	 */
	public static String getPrefixedValue(Notifier notifier, String symbolicName,
			String key, String prefix) {
		Objects.requireNonNull(notifier, "notifier");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(prefix, "prefix");
		
		// A null project is passed on; getFacet turns it into a null facet.
		var project = ProjectManagerAdapter.getCurrentProject(notifier);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			return facet.findKey(key, prefix, null);
		}
		
		return null;
	}

	/**
	 * Retrieves custom property value in the notifier element's facet using {@code eClass}, {@code symbolicName} of facet and {@code key}.
	 * @param notifier The notifier element (e.g. DalvavoModel) for retrieve the value from.
	 * @param symbolicName The symbolic name of facet
	 * @param key The key of the value.
	 * @param eClass The EClass of the element in the facet.
	 * @return the value.
	 */
	public static String getValueForClass(Notifier notifier, String symbolicName,
			EClass eClass, String key) {
		Objects.requireNonNull(notifier, "notifier");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(eClass, "eClass");
		
		var project = ProjectManagerAdapter.getCurrentProject(notifier);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			// Objects.toString with a null default gives null, not the text "null", when the class
			// has no URI.
			var uriString = Objects.toString(EcoreUtil.getURI(eClass), null);
			return facet.findKey(uriString, key, null);
		}
		
		return null;		
	}
	
	/**
	 * Finds attribute specified by {@code key} which value is got by {@code attribute}.
	 * 
	 * @param eObject The element to find the value from.
	 * @param symbolicName The symbolic name of the facet.
	 * @param key The key of the value.
	 * @param prefix The prefix of the element in the facet.
	 * @param attribute The attribute to locate the value.
	 * @return attribute value. {@code null} if not found.
	 */
	public static String getAttributeValue(EObject eObject, String symbolicName, String key,
			String prefix, EAttribute attribute) {
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(key, "key");
		Objects.requireNonNull(attribute, "attribute");
		
		var project = ProjectManagerAdapter.findProjectForObject(eObject, eObject);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			// The prefix is not checked and may be null.
			return ElementLookup.getUniqueAttributeValue(facet, eObject, key, prefix, attribute);
		}
		
		return null;
	}
	
	public static String getFilteredAttributeValue(EObject eObject, String symbolicName, String key,
			String prefix, Predicate<String> predicate) {
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(key, "key");
		Objects.requireNonNull(predicate, "predicate");
		
		var project = ProjectManagerAdapter.findProjectForObject(eObject, eObject);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			return ElementLookup.findValue(facet, eObject, key, prefix, predicate);
		}
		
		return null;
	}
	
	public static String getAttributeValueByKey(EObject eObject, String symbolicName,
			String prefix, EAttribute attribute) {
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(attribute, "attribute");
		
		var project = ProjectManagerAdapter.findProjectForObject(eObject, eObject);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			// No key is given, so only prefix and attribute narrow the lookup.
			return ElementLookup.getUniqueAttributeValue(facet, eObject, null, prefix, attribute);
		}
		
		return null;
	}

	@Deprecated
	public static String getFirstAttributeValue(EObject eObject, String key, EAttribute eKeyAttribute) {
		
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(eKeyAttribute, "attribute");
		
		var project = ProjectManagerAdapter.findProjectForObject(eObject, eObject);
		if (project == null) {
			return null;
		}
		
		var facets = project.getFacets();
		if (facets == null || facets.isEmpty()) {
			return null;
		}
		
		// The first facet is taken whatever its name, and is cast to ProjectElement.
		var facet = (ProjectElement) facets.get(0);
		// The key goes in the position where other callers pass the prefix, with a null key.
		return ElementLookup.getUniqueAttributeValue(facet, eObject, null, key, eKeyAttribute);
	}

	static String getFilteredValueByKey(EObject eObject, String symbolicName, String key,
			Predicate<String> predicate) {
		Objects.requireNonNull(eObject, "eObject");
		Objects.requireNonNull(symbolicName, "symbolicName");
		Objects.requireNonNull(predicate, "predicate");
		
		var project = ProjectManagerAdapter.findProjectForObject(eObject, eObject);
		var facet = getFacet(project, symbolicName);
		if (facet != null) {
			// The key goes in the prefix position, the same as in getFirstAttributeValue.
			return ElementLookup.findValue(facet, eObject, null, key, predicate);
		}
		
		return null;
	}

	/**
	 * A null project yields a null facet, so callers need only one null check.
	 */
	static Facet getFacet(Project project, String symbolicName) {
		return project != null ? project.getFacet(symbolicName) : null;
	}

	/**
	 * Gets the resource of the named facet's file in the project's resource set, if it is there.
	 */
	public static Resource getResource(Project project, String symbolicName) {
		Resource projectResource = project.eResource();
		ResourceSet resourceSet = projectResource != null ? projectResource.getResourceSet() : null;
		URI uri = project.getFacetFileUri(symbolicName);
		return resourceSet != null && uri != null ? resourceSet.getResource(uri, false) : null;
	}
}
