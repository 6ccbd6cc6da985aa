package app.sanitize;

import java.util.List;

import net.dalvavo.project.ProjectManagerAdapter;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The diagnostician that checks a project's model tree on load, with the validators registered for
 * each package. An unresolved proxy into the placeholder that the project manager puts in place of
 * the resources of a facet without a handler is only a warning, as in ModelValidationJob.
 */
public class ModelValidator extends Diagnostician {

    @Override
    public BasicDiagnostic createDefaultDiagnostic(EObject eObject) {
        BasicDiagnostic root = super.createDefaultDiagnostic(eObject);
        return new BasicDiagnostic(root.getSource(), root.getCode(), root.getMessage(), root.getData().toArray()) {

            @Override
            public void add(Diagnostic diagnostic) {
                super.add(isProxyIntoPlaceholder(diagnostic)
                        ? new BasicDiagnostic(Diagnostic.WARNING, diagnostic.getSource(), diagnostic.getCode(),
                                diagnostic.getMessage(), diagnostic.getData().toArray())
                        : diagnostic);
            }
        };
    }

    /**
     * Tests whether the diagnostic is an unresolved proxy (holder at data index 0, proxy at 2) whose
     * resource is an {@link ProjectManagerAdapter.InMemoryProjectResource} of the holder's resource set.
     */
    protected boolean isProxyIntoPlaceholder(Diagnostic diagnostic) {
        List<?> data = diagnostic.getData();
        if (!EObjectValidator.DIAGNOSTIC_SOURCE.equals(diagnostic.getSource())
                || diagnostic.getCode() != EObjectValidator.EOBJECT__EVERY_PROXY_RESOLVES || data.size() < 3
                || !(data.get(0) instanceof EObject) || !(data.get(2) instanceof EObject)) {
            return false;
        }
        Resource resource = ((EObject) data.get(0)).eResource();
        return resource != null && resource.getResourceSet() != null
                && resource.getResourceSet().getResource(EcoreUtil.getURI((EObject) data.get(2)).trimFragment(),
                        false) instanceof ProjectManagerAdapter.InMemoryProjectResource;
    }
}
