/*
 * Cleans up an EMF Compare result after the diff phase. Among reference changes on the facet
 * contents feature, it deletes each one whose value its primary facet's handler accepts and whose
 * parent in the edit tree is an unresolved proxy into an in-memory project resource. The item
 * provider found through AdapterLookup supplies that parent, and the facet registry supplies the
 * handler. The other phase hooks do nothing.
 */
package net.dalvavo.project.compare.postprocessor;

import common.AdapterLookup;

import com.google.common.collect.Iterables;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.FacetUtils;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.postprocessor.IPostProcessor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * <p>
 * This post processor removes differences on facet contents whose value's parent is a proxy pointing to a ProjectResource.
 * </p>
 */
public class ProjectPostProcessor implements IPostProcessor {

	/**
	 * Returns true only for an EObject that is still a proxy and whose URI, with the fragment
	 * trimmed off, names an InMemoryProjectResource already in the context object's resource set;
	 * non-EObjects, resolved objects and other resources give false.
	 */
	public static boolean isProxyToProjectResource(Object eObject, EObject context) {
		if (eObject instanceof EObject && ((EObject) eObject).eIsProxy()) {
			URI uri = EcoreUtil.getURI((EObject) eObject);
			// Passing false means nothing is loaded here, so a proxy into a resource not yet in
			// the set yields null and therefore false.
			Resource resource = context.eResource().getResourceSet().getResource(uri.trimFragment(), false);
			if (resource instanceof ProjectManagerAdapter.InMemoryProjectResource) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void postMatch(Comparison comparison, Monitor monitor) {
	}

	/**
	 * Runs right after differences are computed, so the later requirement, equivalence and
	 * conflict phases never see the deleted changes.
	 */
	@Override
	public void postDiff(Comparison comparison, Monitor monitor) {
		removeProxyDifferences(comparison);
	}

	@Override
	public void postRequirements(Comparison comparison, Monitor monitor) {
	}

	@Override
	public void postEquivalences(Comparison comparison, Monitor monitor) {
	}

	@Override
	public void postConflicts(Comparison comparison, Monitor monitor) {
	}

	@Override
	public void postComparison(Comparison comparison, Monitor monitor) {
	}

	private void removeProxyDifferences(Comparison comparison) {
		// Only ReferenceChange entries of the facet contents feature are walked; the handler check
		// runs before the adapter lookup, and a value with no tree item content provider keeps its
		// change.
		for (ReferenceChange change : Iterables.filter(comparison.getDifferences(ProjectPackage.Literals.FACET__CONTENTS), ReferenceChange.class)) {
			EObject value = change.getValue();
			if (value != null && isFacetDiffable(value)) {
				ITreeItemContentProvider provider = (ITreeItemContentProvider) AdapterLookup.find(value, ITreeItemContentProvider.class);
				if (provider != null) {
					Object parent = provider.getParent(value);
					if (isProxyToProjectResource(parent, value)) {
						ComparisonUtil.delete(change);
					}
				}
			}
		}
	}

	/**
	 * False when the value has no primary facet or the registry has no handler for it; a handler
	 * that keeps AbstractFacetHandler's empty collectElements also answers false, so its changes
	 * are never deleted.
	 */
	private boolean isFacetDiffable(EObject value) {
		Facet facet = FacetUtils.getPrimaryFacet(value);
		if (facet != null) {
			FacetHandler check = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
			if (check != null) {
				return check.isApplicable(facet, value);
			}
		}
		return false;
	}

}
