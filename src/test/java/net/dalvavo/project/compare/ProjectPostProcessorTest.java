/*
 * Checks that ProjectPostProcessor.postDiff removes a FACET__CONTENTS reference change whose
 * changed object has, in the host's tree, a parent proxy pointing at a project resource held in
 * the set as an InMemoryProjectResource. It keeps a change whose parent proxy points at a resource
 * that is absent, and a change of another feature. DiagramTree plays the host's tree: each class's
 * parent is a new proxy built from the "file" detail of its "diagram" annotation.
 */
package net.dalvavo.project.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.TestProjects;
import net.dalvavo.project.compare.postprocessor.ProjectPostProcessor;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectPostProcessorTest {

    @TempDir
    Path dir;

    /** The host's tree: a class shows under the diagram file that its annotation names. */
    static class DiagramTree extends ReflectiveItemProviderAdapterFactory {
        @Override
        public Adapter createAdapter(Notifier target) {
            return new ReflectiveItemProvider(this) {
                @Override
                public Object getParent(Object object) {
                    String file = ((EClass) object).getEAnnotation("diagram").getDetails().get("file");
                    EObject diagram = EcoreFactory.eINSTANCE.createEObject();
                    ((InternalEObject) diagram).eSetProxyURI(URI.createURI("project:/p1/" + file + "#d"));
                    return diagram;
                }
            };
        }
    }

    static EAnnotation diagramAnnotation(String file) {
        EAnnotation annotation = EcoreFactory.eINSTANCE.createEAnnotation();
        annotation.setSource("diagram");
        annotation.getDetails().put("file", file);
        return annotation;
    }

    @Test
    void postDiffDropsContentChangesUnderProxiesToRawProjectResources() {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        // The tree is added to the resource set's adapter factories, next to the project manager,
        // before the project is created.
        resourceSet.getAdapterFactories().add(new DiagramTree());
        Project project = TestProjects.create(resourceSet, dir.toFile());
        Facet design = project.getFacet("design");
        EClass customer = (EClass) design.getElements().get(0);
        customer.getEAnnotations().add(diagramAnnotation("diagram.axmi"));
        // Only diagram.axmi is added, as a raw InMemoryProjectResource; nothing is added for
        // gone.axmi, so order's parent proxy points at a resource that does not exist.
        resourceSet.getResources().add(new ProjectManagerAdapter.InMemoryProjectResource(URI.createURI("project:/p1/diagram.axmi")));
        EClass order = EcoreFactory.eINSTANCE.createEClass();
        order.getEAnnotations().add(diagramAnnotation("gone.axmi"));
        // Order shares model.axmi with customer and is also listed in the facet, so both changes
        // concern facet contents in the same resource.
        customer.eResource().getContents().add(order);
        design.getElements().add(order);

        Comparison comparison = new Comparison();
        // Customer's change has a parent proxy to the present raw resource and is the one expected
        // to go. Order's change and the PROJECT__FACETS change must stay, in this order.
        ReferenceChange underDiagram = new ReferenceChange(comparison, ProjectPackage.Literals.FACET__CONTENTS, customer);
        ReferenceChange plain = new ReferenceChange(comparison, ProjectPackage.Literals.FACET__CONTENTS, order);
        ReferenceChange otherFeature = new ReferenceChange(comparison, ProjectPackage.Literals.PROJECT__FACETS, design);
        ProjectPostProcessor processor = new ProjectPostProcessor();
        // postMatch runs before postDiff, in the order a comparison calls its post-processors.
        processor.postMatch(comparison, new BasicMonitor());
        processor.postDiff(comparison, new BasicMonitor());

        assertEquals(List.of(plain, otherFeature), comparison.getDifferences());
        // With order and customer as arguments the check is false, matching the change of order
        // that was kept.
        assertFalse(ProjectPostProcessor.isProxyToProjectResource(order, customer));
    }
}
