package app.sanitize;

import java.util.HashMap;

import org.eclipse.emf.ecore.EPackage;

/**
 * A map of obfuscator bindings keyed by package namespace URI.
 * <p>
 * Entries are either obfuscators or {@linkplain Obfuscator.ObfuscatorSupplier
 * suppliers}, which are replaced by the obfuscator they create on first
 * access. When a lookup finds neither, the fallback registry is consulted; if
 * there is none, a {@code null} key yields the default
 * {@link FeatureObfuscator}.
 * </p>
 */
public class ObfuscatorMap extends HashMap<String, Object> implements Obfuscator.ObfuscatorRegistry {
    private static final long serialVersionUID = 1L;

    protected Obfuscator.ObfuscatorRegistry fallback;

    public ObfuscatorMap() {}

    public ObfuscatorMap(Obfuscator.ObfuscatorRegistry fallback) {
        this.fallback = fallback;
    }

    @Override
    public Object get(Object key) {
        Object value = super.get(key);
        if (value instanceof Obfuscator.ObfuscatorSupplier supplier) {
            Obfuscator obfuscator = supplier.createObfuscator();
            put((String)key, obfuscator);
            return obfuscator;
        }
        if (value instanceof Obfuscator obfuscator) {
            return value;
        } else {
            return lookupFallback(key);
        }
    }

    @Override
    public Obfuscator findObfuscator(EPackage ep) {
        return (Obfuscator)get(ep == null ? null : ep.getNsURI());
    }

    protected Object lookupFallback(Object key) {
        if (fallback != null) {
            return fallback.get(key);
        } else {
            return key == null ? FeatureObfuscator.INSTANCE : null;
        }
    }

    /**
     * Also consults the fallback. With no fallback, a null key reports false even though get
     * returns the default.
     */
    @Override
    public boolean containsKey(Object key) {
        if (super.containsKey(key)) {
            return true;
        }
        if (fallback != null) {
            return fallback.containsKey(key);
        }
        return false;
    }

}
