/*
 * Supplies five groups of SecretString values plus one empty group. Each build method returns a
 * new HashSet holding shared static field objects. Groups one to three are set in their
 * declarations. Groups four and five are declared blank final and assigned in a static block,
 * which also builds one chain whose result it discards. Java runs these initialisers once, in
 * textual order, at class load, before any build method can run, so every builder sees fully
 * assigned fields.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import java.util.HashSet;
import java.util.Set;

/**
 * Groups of obfuscated strings.
 */
public final class SecondaryKeySets {

    /**
     * groupOneKey1, groupOneKey2 and groupOneKey8 share their first twelve calls and differ only
     * after that; groupOneKey9 shares only the first five.
     */
    private static final SecretString groupOneKey1 = new SecretFactory().lowerL().upperM().upperL().upperO()
            .lowerL().lowerJ0().upperH().lowerN0().lowerW().upperL().lowerQ0().lowerL().lowerZ().upperL().lowerK()
            .upperJ().upperM().newSecretOrNull();
    private static final SecretString groupOneKey2 = new SecretFactory().lowerL().upperM().upperL().upperO()
            .lowerL().lowerJ0().upperH().lowerN0().lowerW().upperL().lowerQ0().lowerL().upperT().lowerK0()
            .lowerJ0().upperL().upperT().lowerK0().lowerK().upperM().upperC().lowerZ().upperL().lowerK().upperJ()
            .upperM().newSecretOrNull();
    /**
     * groupOneKey5 and groupFourKey5 and groupFourKey6 open with the same six calls as this field.
     */
    private static final SecretString groupOneKey3 = new SecretFactory().lowerH0().lowerJ0().lowerQ0().lowerK0()
            .upperT().upperK().lowerK0().lowerK().upperM().upperJ().newSecretOrNull();
    private static final SecretString groupOneKey4 = new SecretFactory().lowerO().upperL().upperO().upperL()
            .lowerK().lowerQ0().upperM().upperK().lowerK0().lowerK().upperM().upperJ().upperK().lowerI0().lowerN0()
            .newSecretOrNull();
    private static final SecretString groupOneKey5 = new SecretFactory().lowerH0().lowerJ0().lowerQ0().lowerK0()
            .upperT().upperK().lowerK().upperH().lowerP().newSecretOrNull();
    private static final SecretString groupOneKey6 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0()
            .upperK().lowerK().upperH().lowerP().upperK().lowerI0().lowerN0().newSecretOrNull();
    private static final SecretString groupOneKey7 = new SecretFactory().lowerO().upperL().upperO().upperL()
            .lowerK().lowerQ0().upperM().upperK().lowerK().upperH().lowerP().upperK().lowerI0().lowerN0()
            .newSecretOrNull();
    private static final SecretString groupOneKey8 = new SecretFactory().lowerL().upperM().upperL().upperO()
            .lowerL().lowerJ0().upperH().lowerN0().lowerW().upperL().lowerQ0().lowerL().lowerV().upperL().upperN()
            .lowerO().upperM().newSecretOrNull();
    private static final SecretString groupOneKey9 = new SecretFactory().lowerL().upperM().upperL().upperO()
            .lowerL().lowerV().upperL().upperN().lowerO().upperC().lowerD0().upperQ().lowerD0().upperL()
            .newSecretOrNull();

    /**
     * Adds the nine fields into a new set per call. HashSet keeps no insertion order, and a null
     * field would be stored as a single null element.
     */
    public static Set<SecretString> buildGroupOne() {
        final Set<SecretString> groupOne = new HashSet<SecretString>();
        groupOne.add(groupOneKey1);
        groupOne.add(groupOneKey2);
        groupOne.add(groupOneKey3);
        groupOne.add(groupOneKey4);
        groupOne.add(groupOneKey5);
        groupOne.add(groupOneKey6);
        groupOne.add(groupOneKey7);
        groupOne.add(groupOneKey8);
        groupOne.add(groupOneKey9);
        return groupOne;
    }

    private static final SecretString groupTwoKey1 = new SecretFactory().lowerL().lowerD0().lowerI0().upperH()
            .lowerN0().lowerL().lowerQ0().lowerQ0().upperJ().lowerL().upperM().lowerI0().upperQ().upperO().upperL()
            .lowerI0().lowerJ0().newSecretOrNull();
    private static final SecretString groupTwoKey2 = new SecretFactory().lowerL().lowerD0().lowerI0().upperH()
            .lowerN0().lowerL().lowerN0().lowerD0().lowerO().upperQ().lowerK().lowerH0().upperH().newSecretOrNull();

    public static Set<SecretString> buildGroupTwo() {
        final Set<SecretString> groupTwo = new HashSet<SecretString>();
        groupTwo.add(groupTwoKey1);
        groupTwo.add(groupTwoKey2);
        return groupTwo;
    }

    /**
     * Built by the same chain as PrimaryKeySets.groupFourKey1. The same calls also appear as a run
     * inside groupFiveKey's chain.
     */
    private static final SecretString groupThreeKey = new SecretFactory().lowerZ().upperH().lowerJ().upperM()
            .lowerH0().upperQ().lowerJ0().lowerM().newSecretOrNull();

    public static Set<SecretString> buildGroupThree() {
        final Set<SecretString> groupThree = new HashSet<SecretString>();
        groupThree.add(groupThreeKey);
        return groupThree;
    }

    /**
     * Returns a new, empty, mutable HashSet on each call, so a caller that adds to it does not
     * affect later calls.
     */
    public static Set<SecretString> buildEmptyGroup() {
        return new HashSet<SecretString>();
    }

    private static final SecretString groupFourKey1;
    private static final SecretString groupFourKey2;
    private static final SecretString groupFourKey3;
    private static final SecretString groupFourKey4;
    private static final SecretString groupFourKey5;
    private static final SecretString groupFourKey6;
    private static final SecretString groupFourKey7;
    private static final SecretString groupFourKey8;
    private static final SecretString groupFiveKey;

    static {
        // Built but not kept.
        new SecretFactory().lowerL().lowerJ0().upperJ().lowerJ0().lowerL().upperM().upperL().upperO().upperQ()
                .lowerN0().upperL().lowerJ0().lowerL().lowerJ0().upperJ().lowerJ0().lowerQ0().upperL().upperN()
                .lowerL().lowerN0().lowerD0().lowerO().lowerL().lowerN0().lowerD0().lowerO().lowerH().lowerL()
                .lowerN0().lowerD0().lowerO().lowerH0().lowerI0().upperL().lowerV().lowerL().lowerN0().lowerD0()
                .lowerO().upperQ().lowerK().lowerH0().upperH().upperC().lowerN0().lowerO().lowerI0().upperC()
                .lowerH0().lowerI0().upperL().lowerV().newSecretOrNull();
        // Each blank final field declared above must be assigned exactly once in this block, or
        // the class does not compile. The discarded chain just above still runs its SecretFactory
        // calls at class load, but nothing keeps a reference to its result.
        groupFourKey1 = new SecretFactory().lowerO().upperL().upperO().upperL().lowerK().lowerQ0().upperM()
                .upperK().lowerK0().lowerK().upperM().lowerI0().upperH().upperQ().upperM().upperC().lowerP()
                .upperR().upperE().upperK().lowerI0().lowerN0().newSecretOrNull();
        groupFourKey2 = new SecretFactory().lowerP().upperR().upperE().upperK().lowerD0().lowerI0().upperH()
                .lowerD0().newSecretOrNull();
        // groupFourKey3, groupFourKey4 and groupFourKey5 share the run lowerQ0 lowerQ0 upperG
        // lowerC0 upperC lowerP upperR upperE. groupFourKey6, groupFourKey7 and groupFourKey8
        // share upperO upperT upperH lowerP upperR upperE instead.
        groupFourKey3 = new SecretFactory().lowerO().upperL().upperO().upperL().lowerK().lowerQ0().upperM()
                .upperK().lowerQ0().lowerQ0().upperG().lowerC0().upperC().lowerP().upperR().upperE().upperK()
                .lowerI0().lowerN0().newSecretOrNull();
        groupFourKey4 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0().upperK().lowerQ0().lowerQ0()
                .upperG().lowerC0().upperC().lowerP().upperR().upperE().upperK().lowerI0().lowerN0()
                .newSecretOrNull();
        groupFourKey5 = new SecretFactory().lowerH0().lowerJ0().lowerQ0().lowerK0().upperT().upperK().lowerQ0()
                .lowerQ0().upperG().lowerC0().upperC().lowerP().upperR().upperE().newSecretOrNull();
        groupFourKey6 = new SecretFactory().lowerH0().lowerJ0().lowerQ0().lowerK0().upperT().upperK().upperO()
                .upperT().upperH().lowerP().upperR().upperE().newSecretOrNull();
        groupFourKey7 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0().upperK().upperO().upperT()
                .upperH().lowerP().upperR().upperE().upperK().lowerI0().lowerN0().newSecretOrNull();
        groupFourKey8 = new SecretFactory().lowerO().upperL().upperO().upperL().lowerK().lowerQ0().upperM()
                .upperK().upperO().upperT().upperH().lowerP().upperR().upperE().upperK().lowerI0().lowerN0()
                .newSecretOrNull();
        groupFiveKey = new SecretFactory().lowerZ().lowerI0().lowerK0().lowerJ().lowerJ().upperH().lowerN0()
                .upperK().lowerZ().upperH().lowerJ().upperM().lowerH0().upperQ().lowerJ0().lowerM().upperK()
                .lowerJ0().upperH().newSecretOrNull();
    }

    /**
     * Adds the eight fields assigned in the static block. HashSet allows one null element, so if
     * several newSecretOrNull calls gave null they would collapse into a single null entry.
     */
    public static Set<SecretString> buildGroupFour() {
        final Set<SecretString> groupFour = new HashSet<SecretString>();
        groupFour.add(groupFourKey1);
        groupFour.add(groupFourKey2);
        groupFour.add(groupFourKey3);
        groupFour.add(groupFourKey4);
        groupFour.add(groupFourKey5);
        groupFour.add(groupFourKey6);
        groupFour.add(groupFourKey7);
        groupFour.add(groupFourKey8);
        return groupFour;
    }

    public static Set<SecretString> buildGroupFive() {
        final Set<SecretString> groupFive = new HashSet<SecretString>();
        groupFive.add(groupFiveKey);
        return groupFive;
    }
}
