package app.sanitize;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * A strategy to replace unique values with generic ones according to some
 * scheme.
 * <p>
 * When obfuscation is applied to an object, appropriate procedures are applied
 * to its {@linkplain EStructuralFeature structural features}. The actual
 * transformation are performed by {@linkplain ValueObfuscator value
 * obfuscators}. The built-in ones are registered according to the type of
 * {@linkplain EClassifier classifier} to which they're applicable.
 * </p>
 * 
 * @see ValueObfuscator
 */
public interface Obfuscator {

    /**
     * Replaces unique values of obfuscatable {@linkplain EStructuralFeature
     * structural features} with generic ones.
     * 
     * @param eObject the object to obfuscate
     * @param context a context map to cache and lookup previous values
     */
    void obfuscate(EObject eObject, Map<Object, Object> context);

    /**
     * Replaces unique values of an {@linkplain EStructuralFeature structural
     * feature} with generic one if supported.
     * 
     * @param eObject the object to obfuscate
     * @param eStructuralFeature the feature to obfuscate
     * @param context a context map to cache and lookup previous values
     */
    void obfuscateFeature(EObject eObject, EStructuralFeature eStructuralFeature,
            Map<Object, Object> context);

    /**
     * Provides access to the obfuscator implementation.
     */
    interface ObfuscatorSupplier {
        Obfuscator createObfuscator();
    }

    /**
     * A registry of specific obfuscator for particular {@link EPackage}
     * containing multiple {@link EClassifier}.
     */
    interface ObfuscatorRegistry extends Map<String, Object> {
        /**
         * Built once, when the interface is first initialized, and shared by every walker created
         * without an explicit registry.
         */
        ObfuscatorRegistry DEFAULT_REGISTRY = ObfuscatorRegistryReader.createObfuscatorRegistry();

        Obfuscator findObfuscator(EPackage ePackage);
    }

    /**
     * Replaces a single value with a generic one.
     */
    interface ValueObfuscator {
        Object obfuscateValue(Object value, Map<Object, Object> context);
    }

    /**
     * An object containment walker.
     */
    class ContainmentWalker {

        /**
         * The registry used to look up obfuscators for each model element.
         */
        protected ObfuscatorRegistry registry;

        public ContainmentWalker() {
            this(ObfuscatorRegistry.DEFAULT_REGISTRY);
        }

        public ContainmentWalker(ObfuscatorRegistry registry) {
            this.registry = registry;
        }

        public void walk(EObject root) {
            walkWithContext(root, newContext());
        }

        public void walkWithContext(EObject root, Map<Object, Object> context) {
            Objects.requireNonNull(context, "context");
            dispatch(root, context);
            if (context.get(Queue.class) instanceof Queue<?> queue) {
                Object current;
                while ((current = queue.poll()) != null) {
                    // Only a return to the root is detected; this throws rather than loop forever.
                    if (current == root) {
                        throw new IllegalStateException("Detected circulating containment");
                    }
                    if (current instanceof EObject eObject) {
                        dispatch(eObject, context);
                    }
                }
            }
        }

        public void walkAll(Collection<EObject> roots) {
            walkAllWithContext(roots, newContext());
        }

        /**
         * One context serves all roots, so an equal value in different roots gets the same
         * replacement.
         */
        public void walkAllWithContext(Collection<EObject> roots, Map<Object, Object> context) {
            for (EObject root : roots) {
                walkWithContext(root, context);
            }
        }

        public Map<Object, Object> newContext() {
            Map<Object, Object> context = new HashMap<>();
            // The queue is kept under the Queue class as its key, where enqueue and
            // walkWithContext look it up.
            context.put(Queue.class, new ArrayDeque<>());
            return context;
        }

        /**
         * Returns false when the context holds no queue; the object is then never visited.
         */
        public static boolean enqueue(EObject eObject, Map<Object, Object> context) {
            if (context.get(Queue.class) instanceof Queue queue) {
                return queue.offer(eObject);
            }
            return false;
        }

        protected void dispatch(EObject eObject, Map<Object, Object> context) {
            Obfuscator obfuscator = resolveObfuscator(eObject);
            if (obfuscator != null) {
                obfuscator.obfuscate(eObject, context);
            }
        }

        protected Obfuscator resolveObfuscator(EObject eObject) {
            EList<EClass> superTypes;
            for (EClass eClass = eObject.eClass(); eClass != null; eClass = superTypes.get(0)) {
                EPackage ePackage = eClass.getEPackage();
                Obfuscator obfuscator = registry.findObfuscator(ePackage);
                if (obfuscator != null) {
                    return obfuscator;
                }
                superTypes = eClass.getESuperTypes();
                if (superTypes.isEmpty()) {
                    break;
                }
            }
            return registry.findObfuscator(null);
        }
    }

}
