package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;

import java.util.Set;

/**
 * Reads public static fields of a class that is resolved by name, and tests each field against a
 * group of substrings. The ten outcomes are merged into one result.
 */
public final class ReflectiveFieldCheck implements FieldValueCheck {
    private static final SecretString targetClassName = new SecretFactory()
            .addLagoon()
            .addWillow()
            .addOasis()
            .addRidge()
            .addIsland()
            .addEcho()
            .addOasis()
            .addFjord()
            .addIsland()
            .addDrift()
            .addFjord()
            .addPrism()
            .addKestrel()
            .addEcho()
            .addSummit()
            .addOasis()
            .newSecretOrNull();
    private static final SecretString fieldKey2 = new SecretFactory()
            .addPrism()
            .addLantern()
            .addNectar()
            .addRiver()
            .addThistle()
            .newSecretOrNull();
    private static final SecretString fieldKey3 = new SecretFactory()
            .addThistle()
            .addQuartz()
            .addUmber()
            .addBadge()
            .addBasalt()
            .addQuartz()
            .newSecretOrNull();
    private static final SecretString fieldKey4 = new SecretFactory()
            .addDelta()
            .addBadge()
            .addRiver()
            .addOrbit()
            .addQuartz()
            .addLantern()
            .addIvory()
            .addLantern()
            .addBadge()
            .addRiver()
            .addGrove()
            .newSecretOrNull();
    private static final SecretString fieldKey5 = new SecretFactory()
            .addZephyr()
            .addSignal()
            .addThistle()
            .addQuartz()
            .addHarbor()
            .newSecretOrNull();
    private static final SecretString fieldKey6 = new SecretFactory()
            .addZephyr()
            .addNectar()
            .addRiver()
            .addKernel()
            .addDelta()
            .addNectar()
            .addBasalt()
            .addGrove()
            .addKernel()
            .addLantern()
            .addQuartz()
            .addLantern()
            .newSecretOrNull();
    private static final SecretString fieldKey7 = new SecretFactory()
            .addIvory()
            .addLantern()
            .addSignal()
            .addThistle()
            .addKernel()
            .addBasalt()
            .addGrove()
            .newSecretOrNull();
    private static final SecretString fieldKey8 = new SecretFactory()
            .addCable()
            .addNectar()
            .addLantern()
            .addThistle()
            .addUpland()
            .addNectar()
            .addLantern()
            .addQuartz()
            .newSecretOrNull();
    private static final SecretString fieldKey9 = new SecretFactory()
            .addPrism()
            .addSignal()
            .addNectar()
            .addLantern()
            .addThistle()
            .newSecretOrNull();
    private static final SecretString fieldKey10 = new SecretFactory()
            .addPrism()
            .addSignal()
            .addSignal()
            .addGrove()
            .addHarbor()
            .addSignal()
            .addNectar()
            .addThistle()
            .addQuartz()
            .addLantern()
            .newSecretOrNull();
    private static final SecretString fieldKey11 = new SecretFactory()
            .addVale()
            .addQuartz()
            .addLantern()
            .addBadge()
            .addNectar()
            .addHarbor()
            .newSecretOrNull();

    /**
     * This stays null if the class cannot be loaded. Every fieldMatches call then throws inside
     * its try and reports nextAlternate().
     */
    private Class targetClass;

    @Override
    public final long check() {
        long i;
        SlotClock600 slotClock600 = new SlotClock600();
        // Each field key is tied to its own PrimaryKeySets group, and the keys are not in numeric
        // order, so the pairing is what matters. Using bitwise | instead of || means all ten
        // lookups always run, left to right.
        int intValue = slotClock600.checkSlot(fieldMatches(fieldKey5, PrimaryKeySets.buildGroupOne())) |
                slotClock600.checkSlot(fieldMatches(fieldKey4, PrimaryKeySets.buildGroupTwo())) |
                slotClock600.checkSlot(fieldMatches(fieldKey6, PrimaryKeySets.buildGroupThree())) |
                slotClock600.checkSlot(fieldMatches(fieldKey8, PrimaryKeySets.buildGroupFour())) |
                slotClock600.checkSlot(fieldMatches(fieldKey7, PrimaryKeySets.buildGroupFive())) |
                slotClock600.checkSlot(fieldMatches(fieldKey9, PrimaryKeySets.buildGroupSix())) |
                slotClock600.checkSlot(fieldMatches(fieldKey10, PrimaryKeySets.buildGroupSeven())) |
                slotClock600.checkSlot(fieldMatches(fieldKey11, PrimaryKeySets.buildGroupEight())) |
                slotClock600.checkSlot(fieldMatches(fieldKey2, PrimaryKeySets.buildGroupNine())) |
                slotClock600.checkSlot(fieldMatches(fieldKey3, PrimaryKeySets.buildGroupTen()));

        // Masking with the slot of a nextValue() result keeps only the bits that this slot sets.
        intValue &= slotClock600.checkSlot(slotClock600.nextValue());

        // Both sides come from nextValue(), so the outcome depends on whether the merged results
        // still carry that slot's bits. Otherwise the result is nextAlternate().
        if (intValue == slotClock600.checkSlot(slotClock600.nextValue())) {
            i = slotClock600.nextValue();
        } else {
            i = slotClock600.nextAlternate();
        }
        return i;
    }

    private long fieldMatches(SecretString key, Set<SecretString> sig) {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            // get(null) reads a static field. A missing field, an instance field or a null value
            // all throw here and fall through to nextAlternate().
            Object value = this.targetClass.getField(key.toString()).get(null);

            for (SecretString s : sig) {
                // The match is a case-insensitive substring test. The first hit ends the loop, and
                // an empty group can never hit.
                if (value.toString().toLowerCase().contains(s.toString().toLowerCase())) {
                    return slotClock600.nextValue();
                }
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    /**
     * A failure to load the class is swallowed, so construction never fails because of it.
     */
    public ReflectiveFieldCheck() {
        try {
            this.targetClass = Class.forName(targetClassName.toString());
        } catch (Exception ignored) {
        }
    }
}
