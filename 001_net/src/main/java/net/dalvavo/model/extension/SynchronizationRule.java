package net.dalvavo.model.extension;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.common.util.URI;

/**
 * A rule that keeps model resources in step with other files: it names the resources it keeps.
 */
public interface SynchronizationRule {

    Set<URI> getUris();

    interface Rules {

        /** The rule of the resources that the application keeps in step by default. */
        final class Defaults implements SynchronizationRule {

            public static final Defaults INSTANCE = new Defaults();

            private final Set<URI> uris = ConcurrentHashMap.newKeySet();

            private Defaults() {
            }

            /** The live set of the rule's resource URIs, which the application fills. */
            @Override
            public Set<URI> getUris() {
                return uris;
            }
        }
    }
}
