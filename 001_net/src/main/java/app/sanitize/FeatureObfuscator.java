package app.sanitize;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A specialized obfuscator that relies on registered value obfuscators for each
 * feature depending on its type.
 * <p>
 * Built-in obfuscators handle {@code EString} and {@code EDate} values by
 * replacing each distinct value with one derived from its sequence number.
 * </p>
 * 
 * <p>
 * For instance, the first text {@code Project Name} is transformed to
 * {@code 1XXXXX1 XXXX}: whitespace is kept and every other character is taken
 * in turn from the sequence number followed by {@code XXXXX}.
 * </p>
 * 
 * <p>
 * Dates are replaced with the date that lies as many days after the epoch as
 * their sequence number.
 * </p>
 * 
 * @see ValueObfuscator
 */
public class FeatureObfuscator implements Obfuscator {
    private static final Logger LOG = LoggerFactory.getLogger(FeatureObfuscator.class);

    private static final ObjectPassthrough PASSTHROUGH = new ObjectPassthrough();

    /**
     * The default obfuscator map.
     */
    protected static Map<Object, ValueObfuscator> DEFAULT_OBFUSCATORS = createDefaultObfuscators();

    /**
     * The singleton instance for default obfuscator.
     */
    public static final FeatureObfuscator INSTANCE = new FeatureObfuscator();

    protected final Map<Object, ValueObfuscator> obfuscators;

    public FeatureObfuscator() {
        this.obfuscators = new HashMap<>(DEFAULT_OBFUSCATORS);
    }

    @Override
    public void obfuscate(EObject eObject, Map<Object, Object> context) {
        LOG.debug("Obfuscating eObject={}", eObject);
        // getEAllStructuralFeatures includes inherited features. The reference to the parent is
        // never processed, even when it is set.
        for (EStructuralFeature feature : eObject.eClass().getEAllStructuralFeatures()) {
            if (feature instanceof EReference reference && reference.isContainer()) {
                // container references are skipped
            } else if (isObfuscatable(eObject, feature)) {
                obfuscateFeature(eObject, feature, context);
            }
        }
    }

    @Override
    public void obfuscateFeature(EObject eObject, EStructuralFeature feature,
            Map<Object, Object> context) {
        // A null result means no replacer matches the feature's type, so the value stays
        // untouched. Plain cross references end up here unless an entry is keyed by their type.
        ValueObfuscator obfuscator = findObfuscator(eObject, feature);
        if (obfuscator != null) {
            EClassifier valueType = feature.getEType();
            if (feature.isMany()) {
                @SuppressWarnings("unchecked")
                List<Object> values = (List<Object>)eObject.eGet(feature);
                LOG.trace("Obfuscating feature={}", feature.getName());
                // The list is edited in place through the iterator, so a removal does not skip the
                // next element. Elements whose result is unchanged are not written back, which
                // leaves containment lists as they are, since the passthrough returns each child
                // itself.
                for (ListIterator<Object> it = values.listIterator(); it.hasNext();) {
                    Object oldValue = it.next();
                    Object newValue = obfuscator.obfuscateValue(oldValue, context);
                    if (!isUnchanged(valueType, oldValue, newValue)) {
                        LOG.trace("The value \"{}\" has been obfuscated as \"{}\"", oldValue,
                                newValue);
                        if (isRemoved(valueType, newValue)) {
                            it.remove();
                        } else {
                            it.set(newValue);
                        }
                    }
                }
            } else {
                Object oldValue = eObject.eGet(feature);
                LOG.trace("Obfuscating feature={}: {}", feature, oldValue);
                Object newValue = obfuscator.obfuscateValue(oldValue, context);
                if (!isUnchanged(valueType, oldValue, newValue)) {
                    LOG.trace("The value \"{}\" has been obfuscated as \"{}\"", oldValue, newValue);
                    if (isRemoved(valueType, newValue)) {
                        // A null replacement unsets the feature instead of storing null.
                        eObject.eUnset(feature);
                    } else {
                        eObject.eSet(feature, newValue);
                    }
                }
            }
        }
    }

    protected boolean isObfuscatable(EObject eObject, EStructuralFeature feature) {
        // Only features that are set, changeable, not transient and not derived qualify; an unset
        // feature has nothing to replace.
        return feature.isChangeable() && !feature.isTransient() && !feature.isDerived()
                && eObject.eIsSet(feature);
    }

    protected ValueObfuscator findObfuscator(EObject eObject, EStructuralFeature feature) {
        // Containment is checked before the type lookup, so contained objects are queued for their
        // own visit instead of being replaced.
        if (feature instanceof EReference reference && reference.isContainment()) {
            return PASSTHROUGH;
        }
        EClassifier valueType = feature.getEType();
        // The lookup tries the EClassifier first and then its Java instance class. A data type
        // from another package whose instance class is String or Date therefore still gets the
        // default replacers, while a null instance class finds nothing.
        ValueObfuscator obfuscator = obfuscators.get(valueType);
        if (obfuscator != null) {
            return obfuscator;
        }
        return obfuscators.get(valueType.getInstanceClass());
    }

    protected boolean isUnchanged(EClassifier valueType, Object oldValue, Object newValue) {
        // For object-typed features only the same instance counts as unchanged. Data values use
        // equals, so an equal but distinct replacement is not written.
        if (valueType instanceof EClass) {
            // checking for same identity
            return oldValue == newValue;
        } else {
            return Objects.equals(oldValue, newValue);
        }
    }

    protected boolean isRemoved(EClassifier valueType, Object newValue) {
        return newValue == null;
    }

    static Map<Object, ValueObfuscator> createDefaultObfuscators() {
        Map<Object, ValueObfuscator> result = new HashMap<>();
        result.put(EcorePackage.Literals.ESTRING, new StringObfuscator());
        result.put(EcorePackage.Literals.EDATE, new DateObfuscator());
        Map<Object, ValueObfuscator> lookup = new HashMap<>(result);
        for (Map.Entry<Object, ValueObfuscator> entry : result.entrySet()) {
            lookup.put(((EClassifier)entry.getKey()).getInstanceClass(), entry.getValue());
        }
        return Collections.unmodifiableMap(lookup);
    }

    protected static class ObjectPassthrough implements ValueObfuscator {

        @Override
        public Object obfuscateValue(Object value, Map<Object, Object> context) {
            if (value instanceof EObject eObject) {
                // Returning the child itself makes the value count as unchanged, so nothing is
                // written back. enqueue does nothing when the context holds no queue.
                ContainmentWalker.enqueue(eObject, context);
            }
            return value;
        }

    }

    protected abstract static class ValueObfuscatorBase<T> implements ValueObfuscator {

        /**
         * compute keeps an existing table under the type key and puts a new empty HashMap
         * otherwise, so the first value of each type starts a fresh count.
         */
        static final BiFunction<Object, Object, Object> CONTEXT_FACTORY = (k,
                v) -> (v instanceof Map ? v : new HashMap<>());

        @SuppressWarnings("unchecked")
        protected T obfuscateCached(T value, Map<Object, Object> context, Object type) {
            Map<T, T> replacementMap = (Map<T, T>)context.compute(type, CONTEXT_FACTORY);
            // The index is computed only for values not yet seen. The first distinct value gets 1,
            // the second gets 2, and a repeated value returns its earlier replacement; the tables
            // last as long as the context map.
            return replacementMap.computeIfAbsent(value, v -> generate(v, replacementMap.size() + 1));
        }

        protected abstract T generate(T value, int index);

    }

    protected static class StringObfuscator extends ValueObfuscatorBase {

        @Override
        public Object obfuscateValue(Object oldValue, Map context) {
            // Empty strings pass through unchanged. The others are cached under the String.class
            // key.
            if (oldValue instanceof String s && !"".equals(s)) {
                return obfuscateCached(s, context, String.class);
            }
            return oldValue;
        }

        protected String obfuscateString(String origin, int index) {
            String replacement = String.valueOf(index);

            // A string no longer than the number becomes just the number. For example, "ab" as the
            // 12th value gives "12", and "a" as the 123rd value gives "123", which is longer than
            // the original.
            if (origin.length() <= replacement.length()) {
                return replacement;
            }

            char[] synthetic = (replacement + "XXXXX").toCharArray();

            StringBuilder b = new StringBuilder(origin.length());
            // Whitespace is copied. Every other code point emits one char from the cycle, chosen
            // by the output length so far, whitespace included. For example, "ab cd" as the 3rd
            // value uses "3XXXXX" and gives "3X XX".
            for (int i = 0, cp, count; i < origin.length(); i += count) {
                cp = origin.codePointAt(i);
                count = Character.charCount(cp);
                if (Character.isWhitespace(cp)) {
                    b.append(origin, i, i + count);
                } else {
                    b.append(synthetic[b.length() % synthetic.length]);
                }
            }
            return b.toString();
        }

        @Override
        protected Object generate(Object value, int index) {
            return obfuscateString((String)value, index);
        }

    }

    protected static class DateObfuscator extends ValueObfuscatorBase<Date> {

        @Override
        public Object obfuscateValue(Object oldValue, Map<Object, Object> context) {
            // A date at exactly the epoch passes through unchanged, like an empty string.
            if (oldValue instanceof Date d && d.getTime() != 0) {
                return obfuscateCached(d, context, Date.class);
            }
            return oldValue;
        }

        @Override
        protected Date generate(Date value, int index) {
            // The 1st distinct date becomes 86,400,000 ms after the epoch and the 2nd becomes
            // 172,800,000 ms, whatever the original value was.
            return new Date(TimeUnit.DAYS.toMillis(index));
        }

    }

}
