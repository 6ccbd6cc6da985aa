package app.sanitize;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.TestProjects;

import org.eclipse.emf.common.util.Diagnostic;
import java.util.List;

import net.dalvavo.model.extension.ExtensionFactory;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EValidatorRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SanitizeTest {

    @TempDir
    Path dir;

    @Test
    void copierCopiesEveryResourceAndKeepsIds() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        EClass customer = (EClass) project.getFacets().get(0).getElements().get(0);
        ProjectCopier copier = new ProjectCopier();
        copier.copyProject(project);

        Project copy = (Project) copier.getCopier().get(project);
        EClass copiedCustomer = (EClass) copy.getFacets().get(0).getElements().get(0);
        assertNotSame(customer, copiedCustomer);
        assertEquals("Customer", copiedCustomer.getName());
        Resource copiedModel = copier.getTargetResource(customer.eResource());
        assertSame(copiedModel, copiedCustomer.eResource());
        assertEquals(((XMLResource) customer.eResource()).getID(customer), ((XMLResource) copiedModel).getID(copiedCustomer));
        assertEquals(2, copier.getResourceSet().getResources().size());
    }

    @Test
    void walkerReplacesStringsConsistentlyAndKeepsPreferenceKeys() {
        EPackage shop = EcoreFactory.eINSTANCE.createEPackage();
        shop.setNsURI("http://example.org/shop");
        EClass person = EcoreFactory.eINSTANCE.createEClass();
        EAttribute name = EcoreFactory.eINSTANCE.createEAttribute();
        name.setName("name");
        name.setEType(EcorePackage.Literals.ESTRING);
        person.getEStructuralFeatures().add(name);
        shop.getEClassifiers().add(person);
        EObject alice = EcoreUtil.create(person);
        EObject sameAlice = EcoreUtil.create(person);
        alice.eSet(name, "Alice");
        sameAlice.eSet(name, "Alice");
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        project.setPreferences(ExtensionFactory.INSTANCE.createPreferences());
        project.getPreferences().getMap().put("owner", "Alice");

        Obfuscator.ContainmentWalker walker = new Obfuscator.ContainmentWalker();
        walker.walkAll(List.of(alice, sameAlice, project));

        assertNotEquals("Alice", alice.eGet(name));
        assertEquals(alice.eGet(name), sameAlice.eGet(name));
        assertEquals(alice.eGet(name), project.getPreferences().getMap().get("owner"));
        assertEquals("Customer", ((EClass) project.getFacets().get(0).getElements().get(0)).getName());
    }

    @Test
    void sanitizeValidatorReportsUnknownFacetContent() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        EValidator.Registry registry = new EValidatorRegistryImpl();
        registry.put(ProjectPackage.eINSTANCE, ProjectValidator.INSTANCE);
        Diagnostician diagnostician = new Diagnostician(registry);
        assertEquals(Diagnostic.OK, diagnostician.validate(project).getSeverity());

        project.getFacets().get(0).getElements().add(XMLTypeFactory.eINSTANCE.createAnyType());
        assertEquals(Diagnostic.ERROR, diagnostician.validate(project).getSeverity());
    }
}
