package hr.telleza.android.crypto2;


import app.secret.SecretFactory;
import app.secret.SecretString;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the pieces behind the four value sets that ReflectiveContextCheck looks up. Each set is
 * rebuilt from these constants on every call.
 */
public final class SignatureLists {
    /**
     * All sixteen first-set entries share their first nine pieces and differ only in the last two.
     * Entries one to three have Kelp as the tenth piece.
     */
    private static final SecretString firstSetEntryOne = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addEmber()
            .newSecretOrNull();
    private static final SecretString firstSetEntryTwo = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addHollow()
            .newSecretOrNull();
    private static final SecretString firstSetEntryThree = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addJewel()
            .newSecretOrNull();
    /**
     * Entries four to eight have Hollow as the tenth piece and differ only in the eleventh.
     */
    private static final SecretString firstSetEntryFour = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addHollow()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString firstSetEntryFive = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addHollow()
            .addTimber()
            .newSecretOrNull();
    private static final SecretString firstSetEntrySix = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addHollow()
            .addEmber()
            .newSecretOrNull();
    private static final SecretString firstSetEntrySeven = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addHollow()
            .addHollow()
            .newSecretOrNull();
    private static final SecretString firstSetEntryEight = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addHollow()
            .addJewel()
            .newSecretOrNull();
    /**
     * Entries nine to thirteen have Estuary as the tenth piece.
     */
    private static final SecretString firstSetEntryNine = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addEstuary()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString firstSetEntryTen = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addEstuary()
            .addTimber()
            .newSecretOrNull();
    private static final SecretString firstSetEntryEleven = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addEstuary()
            .addEmber()
            .newSecretOrNull();
    private static final SecretString firstSetEntryTwelve = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addEstuary()
            .addHollow()
            .newSecretOrNull();
    private static final SecretString firstSetEntryThirteen = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addEstuary()
            .addJewel()
            .newSecretOrNull();
    /**
     * Entries fourteen to sixteen have Jewel as the tenth piece.
     */
    private static final SecretString firstSetEntryFourteen = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addJewel()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString firstSetEntryFifteen = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addJewel()
            .addTimber()
            .newSecretOrNull();
    private static final SecretString firstSetEntrySixteen = new SecretFactory()
            .addMaple()
            .addKelp()
            .addKelp()
            .addKelp()
            .addKelp()
            .addTimber()
            .addMaple()
            .addKelp()
            .addKelp()
            .addJewel()
            .addEmber()
            .newSecretOrNull();
    /**
     * The caller lowercases its value before the lookup, so in the second, third and fourth sets
     * only lowercase entries can ever match.
     */
    private static final SecretString secondSetEntryOne = new SecretFactory()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString secondSetEntryTwo = new SecretFactory()
            .addCedar()
            .addTimber()
            .addMaple()
            .addJewel()
            .addNorth()
            .addNorth()
            .addTimber()
            .addNorth()
            .addKelp()
            .addAspen()
            .addHollow()
            .addCedar()
            .addCedar()
            .addPlume()
            .addMaple()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString secondSetEntryThree = new SecretFactory()
            .addCanyon()
            .addMaple()
            .addTimber()
            .addNorth()
            .addEmber()
            .addKelp()
            .addHollow()
            .addEstuary()
            .addJewel()
            .addOnyx()
            .addMaple()
            .addTimber()
            .addNorth()
            .addEmber()
            .addKelp()
            .newSecretOrNull();
    /**
     * This is the only entry of the third set.
     */
    private static final SecretString thirdSetEntry = new SecretFactory()
            .addNorth()
            .addMaple()
            .addCanyon()
            .addTimber()
            .addHollow()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .addCanyon()
            .newSecretOrNull();
    /**
     * These seven pieces also open several class names built elsewhere in this package, such as
     * ReflectiveFieldCheck.targetClassName.
     */
    private static final SecretString fourthSetEntry = new SecretFactory()
            .addLagoon()
            .addWillow()
            .addOasis()
            .addRidge()
            .addIsland()
            .addEcho()
            .addOasis()
            .newSecretOrNull();

    /**
     * A new HashSet is created on each call, so a caller may change it without affecting later
     * calls. This set is matched case-sensitively after the caller's replace step, not lowercased.
     */
    public static Set<String> firstValueSet() {
        Set<String> set = new HashSet<>();
        // Every entry is added to the same set.
        set.add(firstSetEntryOne.toString());
        set.add(firstSetEntryTwo.toString());
        set.add(firstSetEntryThree.toString());
        set.add(firstSetEntryFour.toString());
        set.add(firstSetEntryFive.toString());
        set.add(firstSetEntrySix.toString());
        set.add(firstSetEntrySeven.toString());
        set.add(firstSetEntryEight.toString());

        set.add(firstSetEntryNine.toString());
        set.add(firstSetEntryTen.toString());
        set.add(firstSetEntryEleven.toString());
        set.add(firstSetEntryTwelve.toString());
        set.add(firstSetEntryThirteen.toString());
        set.add(firstSetEntryFourteen.toString());
        set.add(firstSetEntryFifteen.toString());
        set.add(firstSetEntrySixteen.toString());
        return set;
    }

    /**
     * A fresh set is built on each call, and the caller lowercases its value before the lookup.
     */
    public static Set<String> secondValueSet() {
        Set<String> set = new HashSet<>();
        set.add(secondSetEntryOne.toString());
        set.add(secondSetEntryTwo.toString());
        set.add(secondSetEntryThree.toString());
        return set;
    }

    /**
     * This set has a single entry and is built fresh on each call, like the others.
     */
    public static Set<String> thirdValueSet() {
        Set<String> set = new HashSet<>();
        set.add(thirdSetEntry.toString());
        return set;
    }

    /**
     * This set has a single entry, and the lookup against it uses a lowercased value.
     */
    public static Set<String> fourthValueSet() {
        Set<String> set = new HashSet<>();
        set.add(fourthSetEntry.toString());
        return set;
    }
}
