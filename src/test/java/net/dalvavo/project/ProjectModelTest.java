package net.dalvavo.project;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;

import net.dalvavo.project.resource.DalvavoXMIResource;
import net.dalvavo.project.resource.impl.DalvavoXMIResourceFactoryImpl;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectModelTest {

    static {
        TestHost.start();
    }

    @TempDir
    Path dir;

    static ResourceSet newResourceSet() {
        ResourceSet resourceSet = new ResourceSetImpl();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
            .put(Resource.Factory.Registry.DEFAULT_EXTENSION, new DalvavoXMIResourceFactoryImpl());
        new ProjectManagerAdapter(resourceSet);
        return resourceSet;
    }

    @Test
    void savesLoadsAndFindsAProject() throws Exception {
        URI uri = URI.createFileURI(new File(dir.toFile(), "demo." + DalvavoXMIResource.PROJECT_EXTENSION).getPath());
        Resource resource = newResourceSet().createResource(ProjectManagerAdapter.resolveProjectUri(uri));
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setId("p1");
        resource.getContents().add(project);
        Facet facet = ProjectFactory.INSTANCE.createFacet();
        facet.setName("Design");
        facet.setSymbolicName("design");
        project.getFacets().add(facet);
        project.getCounters().put("Class", 3);
        project.getUriMapping().put(URI.createURI("a/"), URI.createURI("b/"));
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        VersionHistory history = ProjectFactory.INSTANCE.createVersionHistory();
        history.setText("tool 1.0");
        history.setNumber(2);
        history.setDate(new Date(1000));
        project.addVersionHistory(history);
        Resource model = resource.getResourceSet().createResource(URI.createURI("project:/p1/model.axmi"));
        model.getContents().add(EcoreFactory.eINSTANCE.createEClass());
        facet.getElements().add(model.getContents().get(0));
        project.save(null);

        ResourceSet resourceSet = newResourceSet();
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(resourceSet);
        Project loaded = manager.loadProjectFile(uri);

        assertEquals("p1", loaded.getId());
        assertEquals("design", loaded.getFacets().get(0).getSymbolicName());
        assertSame(loaded, loaded.getFacets().get(0).getProject());
        assertEquals(3, loaded.getCounters().get("Class"));
        assertEquals(URI.createURI("b/"), loaded.getUriMapping().get(URI.createURI("a/")));
        assertNotNull(loaded.getStylePreferences().getStyle("font"));
        assertEquals("tool 1.0", loaded.getVersionHistories().get(0).getText());
        assertEquals(2, loaded.getVersion());
        assertEquals(new Date(1000), loaded.getDate());
        assertSame(loaded, ProjectManagerAdapter.findProjectById(resourceSet, "p1"));
        loaded.load(null);
        EObject element = loaded.getFacets().get(0).getElements().get(0);
        assertTrue(element instanceof EClass);
        assertSame(loaded, ProjectManagerAdapter.findProjectForObject(resourceSet, element));
        assertSame(loaded, ProjectManagerAdapter.findProjectForResource(resourceSet, element.eResource()));
    }

    @Test
    void validatorReportsAFacetWithUnknownContent() {
        Project project = ProjectFactory.INSTANCE.createProject();
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        project.getCounters().put("Class", 1);
        Facet facet = ProjectFactory.INSTANCE.createFacet();
        project.getFacets().add(facet);
        assertEquals(Diagnostic.OK, Diagnostician.INSTANCE.validate(project).getSeverity());

        facet.getElements().add(XMLTypeFactory.eINSTANCE.createAnyType());
        Diagnostic diagnostic = Diagnostician.INSTANCE.validate(project);
        assertEquals(Diagnostic.ERROR, diagnostic.getSeverity());
        assertSame(facet, diagnostic.getChildren().get(0).getData().get(0));
    }
}
