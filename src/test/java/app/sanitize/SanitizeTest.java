package app.sanitize;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.TestHost;
import net.dalvavo.project.TestProjects;

import org.eclipse.emf.common.util.Diagnostic;
import java.util.List;

import net.dalvavo.model.extension.ExtensionFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EValidatorRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SanitizeTest {

    static {
        TestHost.start();
    }

    @TempDir
    Path dir;

    @Test
    void copierCopiesEveryResourceAndKeepsIds() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        EClass customer = (EClass) project.getFacets().get(0).getElements().get(0);
        ProjectCopier copier = new ProjectCopier();
        // copyProject must run before getCopier, whose map is then read to go from each original
        // object to its copy.
        copier.copyProject(project);

        Project copy = (Project) copier.getCopier().get(project);
        EClass copiedCustomer = (EClass) copy.getFacets().get(0).getElements().get(0);
        assertNotSame(customer, copiedCustomer);
        assertEquals("Customer", copiedCustomer.getName());
        // getTargetResource maps a source resource to its copy; the id check shows that
        // XMLResource ids carry over to the copied objects.
        Resource copiedModel = copier.getTargetResource(customer.eResource());
        assertSame(copiedModel, copiedCustomer.eResource());
        assertEquals(((XMLResource) customer.eResource()).getID(customer), ((XMLResource) copiedModel).getID(copiedCustomer));
        // The copy's resource set is expected to hold exactly two resources for this project.
        assertEquals(2, copier.getResourceSet().getResources().size());

        // A project that sits in no resource fails at once with a NullPointerException whose
        // message names project.eResource().
        NullPointerException outside = assertThrows(NullPointerException.class,
            () -> new ProjectCopier().copyProject(net.dalvavo.project.ProjectFactory.INSTANCE.createProject()));
        assertEquals("project.eResource()", outside.getMessage());
    }

    @Test
    void walkerReplacesStringsConsistentlyAndKeepsPreferenceKeys() {
        EObject alice = TestProjects.person("Alice");
        // Two separate objects with equal names; after the walk both must hold the same new value,
        // since one walker is used for the whole list.
        EObject sameAlice = TestProjects.person("Alice");
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        project.setPreferences(ExtensionFactory.INSTANCE.createPreferences());
        // The preference value equals the person's name, so it must get the same replacement,
        // while the key "owner" stays as it is.
        project.getPreferences().getMap().put("owner", "Alice");

        Obfuscator.ContainmentWalker walker = new Obfuscator.ContainmentWalker();
        walker.walkAll(List.of(alice, sameAlice, project));

        assertNotEquals("Alice", TestProjects.nameOf(alice));
        assertEquals(TestProjects.nameOf(alice), TestProjects.nameOf(sameAlice));
        assertEquals(TestProjects.nameOf(alice), project.getPreferences().getMap().get("owner"));
        // The design element's name "Customer" is unchanged even though the project was part of
        // the walk.
        assertEquals("Customer", ((EClass) project.getFacets().get(0).getElements().get(0)).getName());
    }

    @Test
    void registryReadsContributedObfuscatorsBesideTheBuiltInOnes() {
        EObject person = TestProjects.person("Bob");
        Obfuscator contributed = Obfuscator.ObfuscatorRegistry.DEFAULT_REGISTRY.findObfuscator(person.eClass().getEPackage());
        assertTrue(contributed instanceof FeatureObfuscator);
        assertNotSame(FeatureObfuscator.INSTANCE, contributed);
        assertSame(ProjectObfuscator.INSTANCE, Obfuscator.ObfuscatorRegistry.DEFAULT_REGISTRY.findObfuscator(ProjectPackage.eINSTANCE));
        assertSame(FeatureObfuscator.INSTANCE, Obfuscator.ObfuscatorRegistry.DEFAULT_REGISTRY.findObfuscator(null));
    }

    @Test
    void sanitizeValidatorReportsUnknownFacetContent() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        // A new registry that holds only ProjectValidator for the project package, so the result
        // does not depend on the global validator registry.
        EValidator.Registry registry = new EValidatorRegistryImpl();
        registry.put(ProjectPackage.eINSTANCE, ProjectValidator.INSTANCE);
        Diagnostician diagnostician = new Diagnostician(registry);
        assertEquals(Diagnostic.OK, diagnostician.validate(project).getSeverity());

        // Adding an XML AnyType object as a facet element makes the same project validate with
        // ERROR.
        project.getFacets().get(0).getElements().add(XMLTypeFactory.eINSTANCE.createAnyType());
        assertEquals(Diagnostic.ERROR, diagnostician.validate(project).getSeverity());
    }
}
