/*
 * Masks values of the extension model. It keeps the inherited string and date replacers and adds a
 * URI replacer keyed by the model's URI data type; preference entry keys and extension sources are
 * left as they are. URIs are rewritten piece by piece so that their shape survives: digits become
 * 0, letters become x, and every other character is kept. Each distinct URI is rewritten once per
 * context and then reused from the cache.
 */
package app.sanitize;

import java.util.Map;

import net.dalvavo.model.extension.ExtensionPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ExtensionObfuscator extends FeatureObfuscator {

    public static final ExtensionObfuscator INSTANCE = new ExtensionObfuscator();

    public ExtensionObfuscator() {
        obfuscators.put(ExtensionPackage.Literals.URI, new UriObfuscator());
    }

    @Override
    protected boolean isObfuscatable(EObject eObject, EStructuralFeature feature) {
        if (!super.isObfuscatable(eObject, feature)) {
            return false;
        }
        if (feature == ExtensionPackage.Literals.PREFERENCE_ENTRY__KEY) {
            return false;
        }
        if (feature == ExtensionPackage.Literals.EXTENSION__SOURCE) {
            return false;
        }
        return true;
    }

    protected static class UriObfuscator extends ValueObfuscatorBase<URI> {

        @Override
        public Object obfuscateValue(Object oldValue, Map<Object, Object> context) {
            // Empty URIs and non-URI values pass through unchanged. The others are cached under
            // the URI class key, in a table separate from the string table.
            if (oldValue instanceof URI u && !u.isEmpty()) {
                return obfuscateCached(u, context, URI.class);
            }
            return oldValue;
        }

        @Override
        protected URI generate(URI value, int index) {
            StringBuilder b = new StringBuilder();
            // A relative path stays relative.
            if (value.hasRelativePath()) {
                return URI.createHierarchicalURI(obfuscateSegments(value.segments(), b),
                        obfuscateText(value.query(), b), obfuscateText(value.fragment(), b));
            }
            // In the absolute form the scheme is copied as is, while the authority, device,
            // segments, query and fragment are each masked.
            return URI.createHierarchicalURI(value.scheme(), obfuscateText(value.authority(), b),
                    obfuscateText(value.device(), b), obfuscateSegments(value.segments(), b),
                    obfuscateText(value.query(), b), obfuscateText(value.fragment(), b));
        }

        private String[] obfuscateSegments(String[] segments, StringBuilder b) {
            for (int i = 0; i < segments.length; i++) {
                segments[i] = obfuscateText(segments[i], b);
            }
            return segments;
        }

        private String obfuscateText(String value, StringBuilder b) {
            if (value != null) {
                b.setLength(0);
                // The loop steps by code point, so a letter made of two chars becomes a single x.
                // For example, the segment "Report-2.txt" becomes "xxxxxx-0.xxx", and a null query
                // or fragment stays null.
                for (int i = 0, cp, count; i < value.length(); i += count) {
                    cp = value.codePointAt(i);
                    count = Character.charCount(cp);
                    if (Character.isDigit(cp)) {
                        b.append('0');
                    } else if (Character.isAlphabetic(cp)) {
                        b.append('x');
                    } else {
                        b.append(value, i, i + count);
                    }
                }
                return b.toString();
            }
            return value;
        }

    }

}
