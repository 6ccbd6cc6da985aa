package net.dalvavo.project;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.jupiter.api.Test;

import com.google.common.collect.Lists;

/**
 * Tests the facet registry that TestHost fills from contributed extensions. It reads descriptors
 * by id, checks that a descriptor creates its handler once and returns it after that, and finds
 * the handler for a facet from its symbolic name. The second test shows the reader drops entries
 * without a name or with a bad version, and keeps the later of two entries with the same id.
 */
class FacetRegistryTest {

    static {
        TestHost.start();
    }

    @Test
    void registryReadsContributedFacetsAndFindsTheirHandler() {
        Facet.FacetDescriptor design = Facet.FacetRegistry.REGISTRY.get("design");
        assertEquals("Design", design.getName());
        assertEquals(2, design.getVersion());
        assertFalse(design.isOptional());
        // Two calls return the same handler instance, so it is created once and then reused.
        assertSame(design.getPlugin(), design.getPlugin());

        Facet facet = ProjectFactory.INSTANCE.createFacet();
        facet.setSymbolicName("design");
        EObject element = EcoreFactory.eINSTANCE.createEClass();
        facet.getElements().add(element);
        // The facet belongs to no project; the handler is found only from its symbolic name
        // "design".
        assertTrue(Facet.FacetRegistry.REGISTRY.getPlugin(facet) instanceof TestFacetHandler);
        assertEquals(List.of(element), Lists.newArrayList(FacetUtils.iterateElements(facet)));
    }

    @Test
    void readerDropsBadEntriesAndKeepsTheLaterOfTwoIds() {
        assertNull(Facet.FacetRegistry.REGISTRY.get("nameless"));
        assertNull(Facet.FacetRegistry.REGISTRY.get("badversion"));
        Facet.FacetDescriptor notes = Facet.FacetRegistry.REGISTRY.get("notes");
        // Of the two contributions with the id "notes", the later one is kept.
        assertEquals("Notes 2", notes.getName());
        assertTrue(notes.isOptional());
        assertEquals(0, notes.getVersion());
        // An unknown id gives null rather than an exception.
        assertNull(Facet.FacetRegistry.REGISTRY.getPluginById("unknown"));
    }
}
