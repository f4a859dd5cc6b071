package hr.telleza.android.crypto2;

/**
 * ReflectionCheck turns any exception thrown by evaluate into nextValue().
 */
public interface StackEvaluator {
    long evaluate(Object[] rawSignatures, SlotClock300 state) throws Exception;
}
