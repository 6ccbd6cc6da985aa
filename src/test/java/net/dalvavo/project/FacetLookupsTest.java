/*
 * Tests facet lookups: FacetUtils and ElementLookup for finding facets, elements and next free
 * names, the preference providers with ProjectPropertyGroups, and the UriExport and UriImport
 * registries. Each test first builds a project in the temporary directory through rootProject,
 * which registers it as the root project of its manager adapter.
 */
package net.dalvavo.project;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.UriExport;
import common.UriImport;

class FacetLookupsTest {

    @TempDir
    Path dir;

    private Project rootProject() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        // findAdapter reaches the adapter of the project's resource set, so the lookups below see
        // this project as root.
        ProjectManagerAdapter.findAdapter(project).setRootProject(project);
        return project;
    }

    @Test
    void facetUtilsAndElementLookupFindFacetsAndElements() {
        Project project = rootProject();
        EClass customer = (EClass) project.getFacet("design").getElements().get(0);

        assertSame(project.getFacet("design"), FacetUtils.getPrimaryFacet(customer));
        assertTrue(FacetUtils.hasFacet(customer, "design"));
        assertFalse(FacetUtils.hasFacet(customer, "notes"));
        assertSame(customer, FacetUtils.findElement(project, "design", EClass.class, null));
        assertNull(FacetUtils.findElement(project, "notes", EClass.class, null));
        assertEquals(List.of(customer), List.copyOf(FacetUtils.collectElements(customer)));
        // Guava copies the Iterable to a List so it can be compared with List.equals.
        assertEquals(List.of(customer), com.google.common.collect.Lists.newArrayList(ElementLookup.getElementsOfType(project, EClass.class)));
    }

    @Test
    void propertyValuesCountOnAndSkipTakenNames() {
        Project project = rootProject();
        EClass customer = (EClass) project.getFacet("design").getElements().get(0);

        // The "classes" counter hands out numbers in turn: the first call returns Class1, the
        // second Class2, and afterwards the stored counter is 3, the next number to be used.
        assertEquals("Class1", ElementLookup.getProjectValue(project, "classes", "Class"));
        assertEquals("Class2", ElementLookup.getProjectValue(project, "classes", "Class"));
        assertEquals(3, project.getCounters().get("classes"));
        customer.setName("Name1");
        EClass other = org.eclipse.emf.ecore.EcoreFactory.eINSTANCE.createEClass();
        customer.eResource().getContents().add(other);
        project.getFacet("design").getElements().add(other);
        // The "names" counter starts at 1, but customer already holds Name1 in the design facet,
        // so that name is skipped and other gets Name2.
        assertEquals("Name2", FacetUtils.getAttributeValue(other, "design", "names", "Name",
            EcorePackage.Literals.ENAMED_ELEMENT__NAME));
    }

    @Test
    void preferenceProvidersReadDefaultsAndApplyGroups() {
        Project project = rootProject();
        TestPreferenceProvider provider = new TestPreferenceProvider();
        assertEquals(Map.of("snap", "off", "grid.size", "8"), provider.getDefaults());
        assertEquals("Design", provider.getName());
        assertFalse(provider.hasPreferences(null));

        // Groups are keyed by group name, then by property. The later call with an empty map
        // leaves the existing Design values in place.
        ProjectPropertyGroups.applyGroupProperties(project, Map.of("Design", Map.of("snap", "on")));
        assertEquals(Map.of("Design", Map.of("snap", "on")), ProjectPropertyGroups.collectGroupProperties(project));
        assertEquals(Map.of("Design", "layout"), ProjectPropertyGroups.getGroupNames());
        assertEquals("Design", ProjectPropertyGroups.findGroupName("Design"));
        assertEquals("on", ProjectPropertyGroups.getFacetGroupProperties(project.getFacet("design")).get("snap"));
        ProjectPropertyGroups.applyGroupProperties(project, Map.of());
        assertEquals(Map.of("snap", "on"), ProjectPropertyGroups.collectGroupProperties(project).get("Design"));
        // A project-level provider with no facet name; setPreferences and getPreferences
        // round-trip the key with its "project." prefix intact.
        ProjectPreferenceProvider projectProvider = new ProjectPreferenceProvider() {
            public String getName() { return "Project"; }
            public String getPrefix() { return "project."; }
            public String getFacetName() { return null; }
            public Map<String, String> getProperties() { return Map.of(); }
            public boolean hasPreferences(Project project) { return true; }
        };
        projectProvider.setPreferences(project, Map.of("project.owner", "Ann"));
        assertEquals(Map.of("project.owner", "Ann"), projectProvider.getPreferences(project));
    }

    @Test
    void uriPortersAreReadFromTheirPointsAndApplyToTheirFacet() {
        Project project = rootProject();
        assertNotNull(Facet.FacetRegistry.REGISTRY);
        UriExport.Descriptor csv = UriExport.Registry.INSTANCE.get("csv");
        assertEquals("Comma separated", csv.getDescription());
        // A null result shows the registry reader dropped the contribution with id "broken".
        assertNull(UriExport.Registry.INSTANCE.get("broken"));
        assertTrue(csv.createExporter() instanceof TestUriPorter);
        // isApplicable accepts a project, a list of facet names or a single facet name; the csv
        // exporter applies to design but not to notes.
        assertTrue(csv.isApplicable(project));
        assertTrue(csv.isApplicable(List.of("design")));
        assertFalse(csv.isApplicable("notes"));
        assertFalse(UriImport.Registry.INSTANCE.get("csv").isApplicable(project));
        assertFalse(UriImport.Registry.INSTANCE.get("archive").isApplicable("archive"));
    }
}
