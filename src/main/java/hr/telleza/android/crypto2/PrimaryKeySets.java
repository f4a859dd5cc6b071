/*
 * Supplies ten groups of SecretString values, each returned by its own build method as a new
 * HashSet filled from static fields. Each field is created once at class load by a SecretFactory
 * chain ending in newSecretOrNull. The sets hold those shared field objects themselves, not
 * copies, so every call returns a different set with the same element instances. No build method
 * depends on another, so they can run in any order. Many groups reuse identical call chains, but
 * each use is a separate field object.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import java.util.HashSet;
import java.util.Set;

/**
 * Groups of obfuscated strings.
 */
public final class PrimaryKeySets {

    /**
     * Chains recur across groups: for example, groupOneKey2 and groupFiveKey2 are built the same
     * way. Editing one field leaves its copies in other groups unchanged.
     */
    private static final SecretString groupOneKey1 = new SecretFactory().lowerR().upperN().lowerO().lowerJ()
            .lowerK0().lowerQ0().upperH().lowerI0().newSecretOrNull();
    private static final SecretString groupOneKey2 = new SecretFactory().lowerZ().upperH().upperH().lowerZ()
            .lowerJ().upperL().upperC().lowerJ0().upperM().lowerW().newSecretOrNull();
    private static final SecretString groupOneKey3 = new SecretFactory().upperM().lowerI0().upperH().upperQ()
            .upperM().lowerD().lowerP().newSecretOrNull();
    /**
     * groupOneKey7 is this chain plus three more calls (upperC, upperE, lowerD). groupTenKey4
     * extends groupTenKey3 with the same three calls.
     */
    private static final SecretString groupOneKey4 = new SecretFactory().upperU().lowerK().upperM().lowerI0()
            .upperH().upperQ().upperM().lowerT().lowerT0().lowerA0().upperV().lowerT().upperT().lowerO().upperQ()
            .lowerJ().lowerQ0().lowerT().lowerH0().upperH().lowerI0().lowerT().lowerP().upperR().upperE()
            .newSecretOrNull();
    private static final SecretString groupOneKey5 = new SecretFactory().lowerJ0().upperM().lowerW()
            .newSecretOrNull();
    private static final SecretString groupOneKey6 = new SecretFactory().upperU().lowerD0().lowerD0().lowerT()
            .lowerE().lowerO().lowerK().lowerQ0().upperQ().upperN().upperL().lowerT().lowerH0().upperH().lowerI0()
            .lowerT().lowerB0().lowerM().lowerI0().upperH().upperN().upperL().newSecretOrNull();
    private static final SecretString groupOneKey7 = new SecretFactory().upperU().lowerK().upperM().lowerI0()
            .upperH().upperQ().upperM().lowerT().lowerT0().lowerA0().upperV().lowerT().upperT().lowerO().upperQ()
            .lowerJ().lowerQ0().lowerT().lowerH0().upperH().lowerI0().lowerT().lowerP().upperR().upperE()
            .upperC().upperE().lowerD().newSecretOrNull();

    /**
     * Adds the seven fields in declaration order, but HashSet keeps no order, so callers must not
     * rely on iteration order. A null from newSecretOrNull would be stored as a null element,
     * since HashSet accepts null.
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
        return groupOne;
    }

    /**
     * groupTwoKey1, groupNineKey1 and groupTenKey1 share one chain, and groupTwoKey2 and
     * groupThreeKey2 share another.
     */
    private static final SecretString groupTwoKey1 = new SecretFactory().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().newSecretOrNull();
    private static final SecretString groupTwoKey2 = new SecretFactory().lowerO().lowerK().lowerW().lowerK()
            .upperH().lowerE0().lowerK().newSecretOrNull();

    public static Set<SecretString> buildGroupTwo() {
        final Set<SecretString> groupTwo = new HashSet<SecretString>();
        groupTwo.add(groupTwoKey1);
        groupTwo.add(groupTwoKey2);
        return groupTwo;
    }

    private static final SecretString groupThreeKey1 = new SecretFactory().lowerF().upperL().lowerK().upperJ()
            .upperN().upperH().lowerQ0().upperQ().upperH().lowerK().newSecretOrNull();
    private static final SecretString groupThreeKey2 = new SecretFactory().lowerO().lowerK().lowerW().lowerK()
            .upperH().lowerE0().lowerK().newSecretOrNull();
    /**
     * groupNineKey2 is built by the same chain.
     */
    private static final SecretString groupThreeKey3 = new SecretFactory().lowerN0().lowerM().lowerI0().upperH()
            .upperN().upperQ().lowerO().upperN().newSecretOrNull();

    public static Set<SecretString> buildGroupThree() {
        final Set<SecretString> groupThree = new HashSet<SecretString>();
        groupThree.add(groupThreeKey1);
        groupThree.add(groupThreeKey2);
        groupThree.add(groupThreeKey3);
        return groupThree;
    }

    private static final SecretString groupFourKey1 = new SecretFactory().lowerZ().upperH().lowerJ().upperM()
            .lowerH0().upperQ().lowerJ0().lowerM().newSecretOrNull();
    /**
     * This chain with one extra lowerD0 call is the chain of groupFiveKey4 and groupTenKey2.
     */
    private static final SecretString groupFourKey2 = new SecretFactory().upperO().upperT().upperH().lowerP()
            .upperR().upperE().newSecretOrNull();
    /**
     * groupFiveKey5, groupSixKey, groupSevenKey and groupEightKey use this same three-call chain.
     * So groups six to eight each return a one-element set built the same way as an element of
     * groups four and five.
     */
    private static final SecretString groupFourKey3 = new SecretFactory().lowerK().upperH().lowerP()
            .newSecretOrNull();
    private static final SecretString groupFourKey4 = new SecretFactory().lowerI0().lowerK0().lowerK().lowerN0()
            .lowerM().lowerO().newSecretOrNull();

    public static Set<SecretString> buildGroupFour() {
        final Set<SecretString> groupFour = new HashSet<SecretString>();
        groupFour.add(groupFourKey1);
        groupFour.add(groupFourKey2);
        groupFour.add(groupFourKey3);
        groupFour.add(groupFourKey4);
        return groupFour;
    }

    private static final SecretString groupFiveKey1 = new SecretFactory().lowerJ0().upperM().lowerW()
            .newSecretOrNull();
    private static final SecretString groupFiveKey2 = new SecretFactory().lowerZ().upperH().upperH().lowerZ()
            .lowerJ().upperL().upperC().lowerJ0().upperM().lowerW().newSecretOrNull();
    private static final SecretString groupFiveKey3 = new SecretFactory().lowerJ0().upperM().lowerW().upperC()
            .lowerP().upperR().upperE().newSecretOrNull();
    private static final SecretString groupFiveKey4 = new SecretFactory().upperO().upperT().upperH().lowerP()
            .upperR().upperE().lowerD0().newSecretOrNull();
    private static final SecretString groupFiveKey5 = new SecretFactory().lowerK().upperH().lowerP()
            .newSecretOrNull();

    public static Set<SecretString> buildGroupFive() {
        final Set<SecretString> groupFive = new HashSet<SecretString>();
        groupFive.add(groupFiveKey1);
        groupFive.add(groupFiveKey2);
        groupFive.add(groupFiveKey3);
        groupFive.add(groupFiveKey4);
        groupFive.add(groupFiveKey5);
        return groupFive;
    }

    private static final SecretString groupSixKey = new SecretFactory().lowerK().upperH().lowerP()
            .newSecretOrNull();

    /**
     * Each call makes a new mutable one-element set. A caller changing it does not affect other
     * callers, but the element object is shared.
     */
    public static Set<SecretString> buildGroupSix() {
        final Set<SecretString> groupSix = new HashSet<SecretString>();
        groupSix.add(groupSixKey);
        return groupSix;
    }

    private static final SecretString groupSevenKey = new SecretFactory().lowerK().upperH().lowerP()
            .newSecretOrNull();

    public static Set<SecretString> buildGroupSeven() {
        final Set<SecretString> groupSeven = new HashSet<SecretString>();
        groupSeven.add(groupSevenKey);
        return groupSeven;
    }

    private static final SecretString groupEightKey = new SecretFactory().lowerK().upperH().lowerP()
            .newSecretOrNull();

    public static Set<SecretString> buildGroupEight() {
        final Set<SecretString> groupEight = new HashSet<SecretString>();
        groupEight.add(groupEightKey);
        return groupEight;
    }

    private static final SecretString groupNineKey1 = new SecretFactory().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().newSecretOrNull();
    private static final SecretString groupNineKey2 = new SecretFactory().lowerN0().lowerM().lowerI0().upperH()
            .upperN().upperQ().lowerO().upperN().newSecretOrNull();

    public static Set<SecretString> buildGroupNine() {
        final Set<SecretString> groupNine = new HashSet<SecretString>();
        groupNine.add(groupNineKey1);
        groupNine.add(groupNineKey2);
        return groupNine;
    }

    private static final SecretString groupTenKey1 = new SecretFactory().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().newSecretOrNull();
    private static final SecretString groupTenKey2 = new SecretFactory().upperO().upperT().upperH().lowerP()
            .upperR().upperE().lowerD0().newSecretOrNull();
    private static final SecretString groupTenKey3 = new SecretFactory().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().upperC().lowerP().upperR().upperE().newSecretOrNull();
    private static final SecretString groupTenKey4 = new SecretFactory().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().upperC().lowerP().upperR().upperE().upperC().upperE().lowerD()
            .newSecretOrNull();

    /**
     * Of these four fields, three share their opening calls: groupTenKey3 and groupTenKey4 extend
     * groupTenKey1's chain.
     */
    public static Set<SecretString> buildGroupTen() {
        final Set<SecretString> groupTen = new HashSet<SecretString>();
        groupTen.add(groupTenKey1);
        groupTen.add(groupTenKey2);
        groupTen.add(groupTenKey3);
        groupTen.add(groupTenKey4);
        return groupTen;
    }
}
