package hr.telleza.android.crypto2;

import android.content.Context;

import app.secret.SecretFactory;
import app.secret.SecretString;

/**
 * Gets an object through a lookup on the Context, then compares four string values read from it
 * against the SignatureLists sets.
 */
public final class ReflectiveContextCheck implements PropertyCheck {
    private final Context context;
    private SecurityChecker securityChecker;
    private Object providerInstance;
    private Class providerClass;

    /**
     * Both fields are still null at this point, so each block always runs once. If a block fails,
     * its field stays null and the value checks later report nextAlternate().
     */
    public ReflectiveContextCheck(Context context, SecurityChecker securityChecker) {
        this.context = context;
        this.securityChecker = securityChecker;
        if (this.providerInstance == null) {
            try {
                Class<?> contextClass = Class.forName(contextClassName.toString());
                // Reads a static field of the resolved class and passes it as the single String
                // argument to a method invoked on the given context.
                this.providerInstance
                        = contextClass
                        .getMethod(lookupMethodName.toString(), String.class)
                        .invoke(context, contextClass.getField(lookupKeyFieldName.toString()).get(null));
            } catch (Exception ignored) {
                this.providerInstance = null;
            }
        }
        if (this.providerClass == null) {
            try {
                this.providerClass = Class.forName(providerClassName.toString());
            } catch (Exception ignored) {
                this.providerClass = null;
            }
        }

    }

    /**
     * Both SecurityChecker conditions must hold before any value is read. Otherwise, or on any
     * exception, the result is nextAlternate().
     */
    @Override
    public final long check() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            if (securityChecker.checkSecurityState(securityState)
                    && securityChecker.hasFeature(featureName)) {
                // Bitwise | makes all four value checks run, in order, even after one of them has
                // matched.
                int intValue = slotClock600.checkSlot(checkFirstValue())
                        | slotClock600.checkSlot(checkSecondValue())
                        | slotClock600.checkSlot(checkThirdValue())
                        | slotClock600.checkSlot(checkFourthValue());

                // Keeps only the bits of a nextValue() slot. The result is nextValue() only if the
                // masked value then equals such a slot.
                intValue &= slotClock600.checkSlot(slotClock600.nextValue());

                if (intValue == slotClock600.checkSlot(slotClock600.nextValue())) {
                    return slotClock600.nextValue();
                }
            }
        } catch (Exception ignored) {
        }

        return slotClock600.nextAlternate();
    }

    /**
     * Ends with the same nine pieces that open lookupKeyFieldName.
     */
    private static final SecretString featureName = new SecretFactory()
            .addDelta()
            .addQuartz()
            .addNectar()
            .addGrove()
            .addKernel()
            .addLantern()
            .addQuartz()
            .addAnchor()
            .addGrove()
            .addQuartz()
            .addHarbor()
            .addQuartz()
            .addIvory()
            .addCable()
            .addSignal()
            .addRiver()
            .addPebble()
            .newSecretOrNull();
    private static final SecretString securityState = new SecretFactory()
            .addInlet()
            .addCedar()
            .addRidge()
            .addXylem()
            .addEcho()
            .addDrift()
            .addDrift()
            .addEcho()
            .addIsland()
            .addWillow()
            .addFjord()
            .addLantern()
            .addQuartz()
            .addNectar()
            .addThistle()
            .addAnchor()
            .addIvory()
            .addCable()
            .addSignal()
            .addRiver()
            .addQuartz()
            .addAnchor()
            .addVale()
            .addGrove()
            .addNectar()
            .addGrove()
            .addQuartz()
            .newSecretOrNull();
    /**
     * Works with replaceFrom: every occurrence of replaceFrom in the first value is replaced with
     * this before the lookup.
     */
    private static final SecretString replaceTo = new SecretFactory()
            .newSecretOrNull();
    private static final SecretString contextClassName = new SecretFactory()
            .addLagoon()
            .addWillow()
            .addOasis()
            .addRidge()
            .addIsland()
            .addEcho()
            .addOasis()
            .addFjord()
            .addQuill()
            .addIsland()
            .addWillow()
            .addJuniper()
            .addCedar()
            .addWillow()
            .addJuniper()
            .addFjord()
            .addBasalt()
            .addIsland()
            .addWillow()
            .addJuniper()
            .addCedar()
            .addNimbus()
            .addJuniper()
            .newSecretOrNull();
    /**
     * The lookup method name and the four value method names all begin with the same three pieces.
     */
    private static final SecretString lookupMethodName = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addVale()
            .addHeron()
            .addDrift()
            .addJuniper()
            .addCedar()
            .addXylem()
            .addVale()
            .addCedar()
            .addRidge()
            .addGranite()
            .addEcho()
            .addQuill()
            .addCedar()
            .newSecretOrNull();
    private static final SecretString lookupKeyFieldName = new SecretFactory()
            .addGrove()
            .addQuartz()
            .addHarbor()
            .addQuartz()
            .addIvory()
            .addCable()
            .addSignal()
            .addRiver()
            .addPebble()
            .addAnchor()
            .addVale()
            .addQuartz()
            .addLantern()
            .addUmber()
            .addBadge()
            .addBasalt()
            .addQuartz()
            .newSecretOrNull();
    private static final SecretString providerClassName = new SecretFactory()
            .addLagoon()
            .addWillow()
            .addOasis()
            .addRidge()
            .addIsland()
            .addEcho()
            .addOasis()
            .addFjord()
            .addJuniper()
            .addCedar()
            .addSummit()
            .addCedar()
            .addInlet()
            .addJasper()
            .addIsland()
            .addWillow()
            .addHeron()
            .addFjord()
            .addGrove()
            .addCedar()
            .addSummit()
            .addCedar()
            .addInlet()
            .addJasper()
            .addIsland()
            .addWillow()
            .addHeron()
            .addZephyr()
            .addLagoon()
            .addWillow()
            .addLagoon()
            .addDune()
            .addCedar()
            .addRidge()
            .newSecretOrNull();
    private static final SecretString firstValueMethodName = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addHarbor()
            .addEcho()
            .addWillow()
            .addCedar()
            .addMaple()
            .addRiver()
            .addKestrel()
            .addXylem()
            .addAspen()
            .addCedar()
            .addRidge()
            .newSecretOrNull();
    private static final SecretString secondValueMethodName = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addThistle()
            .addCedar()
            .addGranite()
            .addEcho()
            .addQuill()
            .addCedar()
            .addBadge()
            .addOasis()
            .newSecretOrNull();
    private static final SecretString thirdValueMethodName = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addVale()
            .addKestrel()
            .addAspen()
            .addDrift()
            .addQuill()
            .addRidge()
            .addEcho()
            .addAspen()
            .addCedar()
            .addRidge()
            .addBadge()
            .addOasis()
            .newSecretOrNull();
    private static final SecretString fourthValueMethodName = new SecretFactory()
            .addDune()
            .addCedar()
            .addJuniper()
            .addRiver()
            .addCedar()
            .addJuniper()
            .addYarrow()
            .addIsland()
            .addRidge()
            .addFable()
            .addSignal()
            .addInlet()
            .addCedar()
            .addRidge()
            .addLagoon()
            .addJuniper()
            .addIsland()
            .addRidge()
            .addRiver()
            .addLagoon()
            .addXylem()
            .addCedar()
            .newSecretOrNull();
    private static final SecretString replaceFrom = new SecretFactory()
            .addMeadow()
            .newSecretOrNull();

    /**
     * A null providerInstance makes an instance-method call throw. A non-String or null result
     * also throws, and every such case ends in nextAlternate().
     */
    private long checkFirstValue() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            String firstValue
                    = (String) providerClass
                    .getMethod(firstValueMethodName.toString())
                    .invoke(providerInstance);
            // Unlike the other three lookups, this one is case-sensitive; the replace step is the
            // only normalisation applied.
            if (SignatureLists.firstValueSet().contains(firstValue.replace(replaceFrom.toString(), replaceTo.toString()))) {
                return slotClock600.nextValue();
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    private long checkSecondValue() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            String secondValue = (String) providerClass
                    .getMethod(secondValueMethodName.toString())
                    .invoke(providerInstance);
            // The value is lowercased with the default locale before the lookup, so only lowercase
            // entries in the set can match.
            if (SignatureLists.secondValueSet().contains(secondValue.toLowerCase())) {
                return slotClock600.nextValue();
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    private long checkThirdValue() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            String thirdValue = (String) providerClass
                    .getMethod(thirdValueMethodName.toString())
                    .invoke(providerInstance);
            // Same pattern as checkSecondValue, but against the single-entry third set.
            if (SignatureLists.thirdValueSet().contains(thirdValue.toLowerCase())) {
                return slotClock600.nextValue();
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    private long checkFourthValue() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            String fourthValue = (String) providerClass
                    .getMethod(fourthValueMethodName.toString())
                    .invoke(providerInstance);
            // Same pattern, against the fourth set.
            if (SignatureLists.fourthValueSet().contains(fourthValue.toLowerCase())) {
                return slotClock600.nextValue();
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }
}
