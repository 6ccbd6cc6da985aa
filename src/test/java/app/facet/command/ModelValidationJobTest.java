/*
 * Tests a job that validates chosen model objects inside a transactional editing domain and
 * returns an EMF Diagnostic, and a transaction listener that validates the objects named in a
 * transaction's notifications. Each test builds a new project in a temporary directory and takes
 * the first element of its "design" facet as the object under test. The test then changes the
 * model, and only afterwards asks domain() for the editing domain, so the domain wraps the
 * already-changed resource set. The cases are a clean model, a super type held in a resource
 * outside the project's resource set, proxies into project resources, two objects sharing one XMI
 * id, and the listener path.
 */
package app.facet.command;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;

import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.TestHost;
import net.dalvavo.project.TestProjects;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelValidationJobTest {

    static {
        // Runs once when the class loads, before any field injection or setUp, so the host setup
        // is in place before a project is built.
        TestHost.start();
    }

    /**
     * JUnit injects a new temporary directory for each test, and the project's files are written
     * under it.
     */
    @TempDir
    Path dir;

    /**
     * Null until domain() first runs; JUnit makes a new test instance per method by default, so no
     * domain leaks between tests.
     */
    TransactionalEditingDomain domain;

    EClass customer;

    @BeforeEach
    void setUp() {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        // The cast relies on TestProjects putting an EClass first in the design facet; any other
        // type would fail here with ClassCastException.
        customer = (EClass) project.getFacet("design").getElements().get(0);
    }

    /** The domain over the project's resource set, made after the test's changes. */
    private TransactionalEditingDomain domain() {
        // Later calls in the same test, as in the proxy test's second validation, reuse this one
        // domain instead of making a new one.
        if (domain == null) {
            domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(customer.eResource().getResourceSet());
        }
        return domain;
    }

    private Diagnostic validate() {
        // Only customer is passed in, so the result covers that object and whatever the job
        // reaches from it; the NullProgressMonitor reports nothing and never cancels.
        return new ModelValidationJob(domain(), List.of(customer)).run(new NullProgressMonitor());
    }

    @Test
    void passesAProjectsOwnModel() {
        assertEquals(Diagnostic.OK, validate().getSeverity());
    }

    @Test
    void reportsADanglingReferenceAsAnError() {
        // This resource is never added to customer's resource set, so adding foreign as a super
        // type makes customer point at an object the domain's set doesn't hold.
        Resource elsewhere = new ResourceImpl(URI.createURI("other.ecore"));
        EClass foreign = EcoreFactory.eINSTANCE.createEClass();
        elsewhere.getContents().add(foreign);
        customer.getESuperTypes().add(foreign);

        Diagnostic report = validate();
        assertEquals(Diagnostic.ERROR, report.getSeverity());
        // The first child carries code 3, and its data list must hold the source object, the
        // feature and the target in exactly that order, because List.equals compares by position.
        assertEquals(3, report.getChildren().get(0).getCode());
        assertEquals(List.of(customer, EcorePackage.Literals.ECLASS__ESUPER_TYPES, foreign), report.getChildren().get(0).getData());
    }

    @Test
    void toleratesUnresolvedReferencesIntoRawProjectResourcesOnly() {
        // Two super types are added. The first is a proxy whose URI points into
        // project:/p1/raw.axmi, and a project resource with that URI is then put into the set. The
        // second is a real object in a separate resource that has the same URI but is not in the
        // set. Both are tolerated, so the result is OK.
        EClass raw = EcoreFactory.eINSTANCE.createEClass();
        ((org.eclipse.emf.ecore.InternalEObject) raw).eSetProxyURI(URI.createURI("project:/p1/raw.axmi#x"));
        customer.getESuperTypes().add(raw);
        customer.eResource().getResourceSet().getResources()
            .add(new ProjectManagerAdapter.InMemoryProjectResource(URI.createURI("project:/p1/raw.axmi")));
        EClass copied = EcoreFactory.eINSTANCE.createEClass();
        // Not added to the resource set; it only shares the URI of the project resource.
        new ResourceImpl(URI.createURI("project:/p1/raw.axmi")).getContents().add(copied);
        customer.getESuperTypes().add(copied);
        assertEquals(Diagnostic.OK, validate().getSeverity());

        ((org.eclipse.emf.ecore.InternalEObject) raw).eSetProxyURI(URI.createURI("project:/p1/gone.axmi#x"));
        // Once the proxy points at gone.axmi, for which no resource exists in the set, the same
        // domain reports ERROR.
        assertEquals(Diagnostic.ERROR, validate().getSeverity());
    }

    @Test
    void reportsTwoObjectsUnderOneXmiId() {
        EClass twin = EcoreFactory.eINSTANCE.createEClass();
        twin.setName("Twin");
        customer.eResource().getContents().add(twin);
        org.eclipse.emf.ecore.xmi.XMLResource resource = (org.eclipse.emf.ecore.xmi.XMLResource) customer.eResource();
        // Registers twin in the ID map under customer's id, so two objects in one resource share a
        // single XMI id.
        resource.getEObjectToIDMap().put(twin, resource.getID(customer));

        Diagnostic report = new ModelValidationJob(domain(), List.of(twin)).run(new NullProgressMonitor());
        // Exactly one child diagnostic, with code 12, is expected when twin alone is validated.
        assertEquals(List.of(12), report.getChildren().stream().map(Diagnostic::getCode).toList());
    }

    @Test
    void listenerValidatesTheChangedObjectsOfATransaction() {
        Resource elsewhere = new ResourceImpl(URI.createURI("other.ecore"));
        EClass foreign = EcoreFactory.eINSTANCE.createEClass();
        elsewhere.getContents().add(foreign);
        customer.getESuperTypes().add(foreign);
        // A dynamic proxy answers getEditingDomain with the test's domain and returns null for
        // every other method; a method with a primitive return type would throw
        // NullPointerException on unboxing that null.
        Transaction transaction = (Transaction) Proxy.newProxyInstance(Transaction.class.getClassLoader(),
            new Class<?>[] {Transaction.class}, (self, m, args) -> m.getName().equals("getEditingDomain") ? domain() : null);
        // Describes the same super type addition already made directly on customer, as an ADD
        // notification whose notifier is customer.
        Notification change = new ENotificationImpl((org.eclipse.emf.ecore.InternalEObject) customer, Notification.ADD,
            EcorePackage.Literals.ECLASS__ESUPER_TYPES, null, foreign);

        // The listener returns an IStatus rather than a Diagnostic; ERROR follows because foreign
        // lives outside the domain's resource set.
        IStatus status = new ModelValidationJob.ModelValidationListener().execute(transaction, List.of(change));
        assertEquals(IStatus.ERROR, status.getSeverity());
    }
}
