package net.dalvavo.project;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Date;


import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectModelTest {

    @TempDir
    Path dir;

    @Test
    void savesLoadsAndFindsAProject() throws Exception {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        project.getCounters().put("Class", 3);
        project.getUriMapping().put(URI.createURI("a/"), URI.createURI("b/"));
        project.setStylePreferences(ProjectFactory.INSTANCE.createStylePreferences());
        project.getStylePreferences().setStyle("font", EcoreFactory.eINSTANCE.createEAnnotation());
        VersionHistory history = ProjectFactory.INSTANCE.createVersionHistory();
        history.setText("tool 1.0");
        history.setNumber(2);
        history.setDate(new Date(1000));
        project.addVersionHistory(history);
        project.save(null);

        ResourceSet resourceSet = TestProjects.newResourceSet();
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(resourceSet);
        Project loaded = manager.loadProjectFile(TestProjects.projectUri(dir.toFile()));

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

    @Test
    void loadingAFileWithoutAProjectFails() throws Exception {
        ResourceSet resourceSet = TestProjects.newResourceSet();
        Resource other = resourceSet.createResource(ProjectManagerAdapter.resolveProjectUri(TestProjects.projectUri(dir.toFile())));
        other.getContents().add(EcoreFactory.eINSTANCE.createEClass());
        other.save(null);
        ProjectManagerAdapter manager = ProjectManagerAdapter.findForResourceSet(TestProjects.newResourceSet());
        assertThrows(ProjectLoadException.class, () -> manager.loadProjectFile(TestProjects.projectUri(dir.toFile())));
    }
}
