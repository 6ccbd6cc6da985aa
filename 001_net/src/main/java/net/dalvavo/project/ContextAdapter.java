package net.dalvavo.project;

import java.util.Objects;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Adapter that holds the project (or other {@link EObject element}) to resolve preferences from.
 */
class ContextAdapter extends AdapterImpl {

    /**
     * The element whose preferences are used in place of the adapted element's own.
     */
    private final EObject context;

    /**
     * Instances are only made through attachContext.
     */
    private ContextAdapter(EObject context) {
        super();

        this.context = context;
    }

    @Override
    public boolean isAdapterForType(Object type) {
        // Matches only this exact class token, so EcoreUtil.getAdapter and detachContext find only
        // context adapters.
        return type == ContextAdapter.class;
    }

    /**
     * Gets the context attached to the given element, or the element itself if none is attached.
     *
     * @param eObject a model element in a project or other resource
     *
     * @return the context
     */
    static EObject getContextOf(EObject eObject) {
        // Without an attached adapter, the element is its own context.
        EObject result = eObject;
        Objects.requireNonNull(eObject, "eObject");

        // Returns the first adapter whose isAdapterForType matches, or null.
        Adapter adapter = EcoreUtil.getAdapter(eObject.eAdapters(), ContextAdapter.class);
        if (adapter instanceof ContextAdapter) {
            result = ((ContextAdapter) adapter).context;
        }

        return result;
    }

    /**
     * Attaches the specified context to the given element, replacing any previously attached context.
     *
     * @param eObject the element
     * @param context the context for preferences
     */
    static void attachContext(EObject eObject, EObject context) {
        Objects.requireNonNull(context, "context");

        // Removing earlier adapters keeps at most one, so getContextOf always finds the latest
        // context.
        detachContext(eObject);

        eObject.eAdapters().add(new ContextAdapter(context));
    }

    /**
     * Detaches any previously {@linkplain #attachContext(EObject, EObject) attached} context from the given element.
     *
     * @param eObject the element to detach context from
     */
    static void detachContext(EObject eObject) {
        Objects.requireNonNull(eObject, "eObject");

        EList<Adapter> adapters = eObject.eAdapters();

        // Iterates from the end so removals do not shift indices not yet visited.
        for (int i = adapters.size(); i-- > 0;) {
            if (adapters.get(i).isAdapterForType(ContextAdapter.class)) {
                adapters.remove(i);
            }
        }
    }
}
