/*
 * Builds the fixtures the tests start from. newResourceSet starts TestHost, registers
 * DalvavoXMIResourceFactoryImpl for every extension and attaches a ProjectManagerAdapter. create
 * puts project p1 in demo.axmp with facet "design", whose one element Customer lives in
 * project:/p1/model.axmi. editingDomain wraps the project's resource set with a BasicCommandStack.
 * person defines a one-attribute shop package on first use and registers it globally.
 */
package net.dalvavo.project;

import java.io.File;

import net.dalvavo.project.resource.DalvavoXMIResource;
import net.dalvavo.project.resource.impl.DalvavoXMIResourceFactoryImpl;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/** Projects as a caller builds them: a resource set with the project manager, a facet, a model. */
public final class TestProjects {

    private TestProjects() {
    }

    public static ResourceSet newResourceSet() {
        // The default extension registry must be in place before any facet is looked up, so the
        // host starts before the resource set is made.
        TestHost.start();
        ResourceSet resourceSet = new ResourceSetImpl();
        // DEFAULT_EXTENSION is the wildcard key, so .axmp, .axmi and any other extension are all
        // read and written by the Dalvavo XMI factory.
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
            .put(Resource.Factory.Registry.DEFAULT_EXTENSION, new DalvavoXMIResourceFactoryImpl());
        // The adapter is not kept here; tests reach it through
        // ProjectManagerAdapter.findForResourceSet on this set.
        new ProjectManagerAdapter(resourceSet);
        return resourceSet;
    }

    public static URI projectUri(File dir) {
        // For a directory d this gives the file URI of d/demo.<PROJECT_EXTENSION>; the other tests
        // name such files with .axmp.
        return URI.createFileURI(new File(dir, "demo." + DalvavoXMIResource.PROJECT_EXTENSION).getPath());
    }

    /** Project p1 at dir/demo.axmp, with facet "design" holding class Customer of model.axmi. */
    public static Project create(ResourceSet resourceSet, File dir) {
        Resource resource = resourceSet.createResource(ProjectManagerAdapter.resolveProjectUri(projectUri(dir)));
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setId("p1");
        resource.getContents().add(project);
        Facet facet = ProjectFactory.INSTANCE.createFacet();
        facet.setName("Design");
        facet.setSymbolicName("design");
        project.getFacets().add(facet);
        // The segment p1 in project:/p1/model.axmi matches the id set on the project above. The
        // tests rely on that match to find the project from a model resource.
        Resource model = resourceSet.createResource(URI.createURI("project:/p1/model.axmi"));
        EClass customer = EcoreFactory.eINSTANCE.createEClass();
        customer.setName("Customer");
        model.getContents().add(customer);
        facet.getElements().add(customer);
        return project;
    }

    /** An editing domain over the project's resource set, with a plain command stack. */
    public static EditingDomain editingDomain(Project project) {
        // The composed adapter factory starts empty; undo and redo come from the
        // BasicCommandStack.
        return new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack(),
            project.eResource().getResourceSet());
    }

    /**
     * Cached on the first call to person and reused by every later call. The method is
     * synchronized so the package is built and registered once.
     */
    private static EClass person;

    /** A person of the registered example package http://example.org/shop, with a name. */
    public static synchronized EObject person(String name) {
        if (person == null) {
            EPackage shop = EcoreFactory.eINSTANCE.createEPackage();
            shop.setName("shop");
            shop.setNsPrefix("shop");
            shop.setNsURI("http://example.org/shop");
            person = EcoreFactory.eINSTANCE.createEClass();
            person.setName("Person");
            EAttribute nameAttribute = EcoreFactory.eINSTANCE.createEAttribute();
            nameAttribute.setName("name");
            nameAttribute.setEType(EcorePackage.Literals.ESTRING);
            person.getEStructuralFeatures().add(nameAttribute);
            shop.getEClassifiers().add(person);
            EPackage.Registry.INSTANCE.put(shop.getNsURI(), shop);
        }
        // Each call returns a new instance of the shared class, with the given name set.
        EObject result = EcoreUtil.create(person);
        result.eSet(person.getEStructuralFeature("name"), name);
        return result;
    }

    public static Object nameOf(EObject person) {
        // Looks up the attribute "name" on the object's own class and returns its value untyped.
        return person.eGet(person.eClass().getEStructuralFeature("name"));
    }
}
