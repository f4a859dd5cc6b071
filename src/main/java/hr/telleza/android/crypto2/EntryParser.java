/*
 * Turns a fixed list of SecretString entries into sets of NameGroup objects. buildPrimaryEntries
 * parses entries 1 to 19 and buildSecondaryEntries parses entries 20 to 34. Each field is built
 * once at class initialisation by a chain of SecretFactory calls ending in newSecretOrNull, and
 * the order of the calls fixes its text. Each build method makes a new HashSet and passes every
 * entry to parseEntry. parseEntry cuts the entry's toString text at the entry separator and, when
 * there is a value part, passes it to splitValues to cut at the value separator. Nothing changes
 * after class load, so the builders can run in any order and any number of times.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Parses obfuscated entries into name groups.
 */
public final class EntryParser {

    //----------------------------------------------
    // Splitter.
    //----------------------------------------------

    private static final SecretString entrySeparator = new SecretFactory().upperB().newSecretOrNull();
    /**
     * Only splitValues uses this, and only on the part after the entry separator. Like
     * entrySeparator, String.split reads its text as a regular expression. A null here would throw
     * NullPointerException only for entries that have a value part.
     */
    private static final SecretString valueSeparator = new SecretFactory().lowerG().newSecretOrNull();

    //----------------------------------------------
    // Entries.
    //----------------------------------------------

    private static final SecretString rawEntry1 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .lowerO().upperQ().lowerJ().upperM().upperK().lowerM().upperH().lowerJ0().lowerQ0().upperB().upperT()
            .lowerO().upperQ().lowerJ().upperM().upperT().upperH().lowerQ0().upperK().lowerJ0().upperH().lowerH0()
            .lowerQ0().upperK().lowerZ().upperL().lowerK().upperJ().upperN().upperH().upperT().upperQ().lowerJ()
            .upperL().upperK().lowerN0().upperH().upperN()
            .newSecretOrNull();
    /**
     * Many entries open with the same run of calls and differ only further along. When editing,
     * compare whole chains rather than their beginnings.
     */
    private static final SecretString rawEntry2 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().lowerK().lowerK0().upperN().upperL()
            .upperB()
            .upperO().upperT().upperH().lowerP().upperR().upperE().lowerD0().newSecretOrNull();
    private static final SecretString rawEntry3 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperN().lowerK0().lowerK().lowerO()
            .lowerH0()
            .lowerK0().lowerN0().lowerQ0().lowerO().lowerI0().upperL().lowerI0().upperB().lowerF().upperL().lowerK()
            .upperJ().upperN().upperH().lowerQ0().upperQ().upperH().lowerK().lowerG().lowerO().lowerK().lowerW()
            .lowerK().upperH().lowerE0()
            .lowerK().lowerG().lowerN0().lowerM().lowerI0().upperH().upperN().upperQ().lowerO().upperN()
            .newSecretOrNull();
    private static final SecretString rawEntry4 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperM().upperL().upperO().upperQ()
            .lowerN0()
            .upperL().upperB().upperO().upperT().upperH().lowerP().upperR().upperE().lowerD0().lowerG().lowerZ()
            .upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().lowerG().lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0()
            .upperC().lowerP().upperR().upperE().lowerG().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ()
            .lowerN0().upperC().lowerP().upperR().upperE().upperC().upperE().lowerD().newSecretOrNull();
    private static final SecretString rawEntry5 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperN().upperH().upperM().upperL()
            .lowerJ()
            .upperB().lowerJ0().upperM().lowerW().lowerG().upperL().upperN().lowerO().lowerJ().lowerK0().lowerQ0()
            .upperH().lowerI0().lowerG().upperU().lowerD0().lowerD0().lowerT().lowerE().lowerO().lowerK().lowerQ0()
            .upperQ().upperN().upperL()
            .lowerT().lowerH0().upperH().lowerI0().lowerT().lowerB0().lowerM().lowerI0().upperH().upperN().upperL()
            .lowerG().upperU().lowerK().upperM().lowerI0().upperH().upperQ().upperM().lowerT().lowerT0().lowerA0()
            .upperV().lowerT().upperT()
            .lowerO().upperQ().lowerJ().lowerQ0().lowerT().lowerH0().upperH().lowerI0().lowerT().lowerP().upperR()
            .upperE().lowerG().upperU().lowerK().upperM().lowerI0().upperH().upperQ().upperM().lowerT().lowerT0()
            .lowerA0().upperV().lowerT()
            .upperT().lowerO().upperQ().lowerJ().lowerQ0().lowerT().lowerH0().upperH().lowerI0().lowerT().lowerP()
            .upperR().upperE().upperC().upperE().lowerD().newSecretOrNull();
    /**
     * rawEntry27 is this chain cut off just before its first upperB call, which is the call that
     * on its own builds entrySeparator.
     */
    private static final SecretString rawEntry6 = new SecretFactory().lowerI0().upperH().upperK().lowerM()
            .lowerK0().lowerI0().upperM().lowerE0().lowerK0().lowerI0().upperL().upperB().lowerZ().upperH().lowerJ()
            .upperM()
            .lowerH0().upperQ().lowerJ0().lowerM().lowerG().upperO().upperT().upperH().lowerP().upperR().upperE()
            .lowerG().lowerI0().lowerK0().lowerK().lowerN0().lowerM().lowerO().newSecretOrNull();
    private static final SecretString rawEntry7 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperT().lowerI0().lowerK0().lowerK()
            .upperM()
            .upperB().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().lowerG().lowerN0().lowerM()
            .lowerI0().upperH().upperN().upperQ().lowerO().upperN().newSecretOrNull();
    private static final SecretString rawEntry8 = new SecretFactory().lowerI0().upperH().upperK().lowerW()
            .upperL().lowerI0().lowerK().upperL().lowerJ().upperK().lowerV().upperL().upperN().lowerO().upperB()
            .lowerF0().newSecretOrNull();
    private static final SecretString rawEntry9 = new SecretFactory().lowerI0().upperH().upperK().lowerJ0()
            .upperL().lowerN0().lowerO().lowerI0().upperL().upperB().lowerH().newSecretOrNull();
    private static final SecretString rawEntry10 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .lowerO().upperQ().lowerJ().upperM().upperK().lowerD0().lowerI0().upperH().upperM().lowerO().lowerN0()
            .lowerQ0()
            .upperB().lowerJ0().upperM().lowerW().lowerG().upperO().upperT().upperH().lowerP().upperR().upperE()
            .lowerD0().lowerG().lowerH0().lowerO().lowerJ().lowerJ().upperC().lowerP().upperR().upperE().lowerG()
            .lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().upperC().lowerP().upperR().upperE().lowerG().lowerZ().upperL().lowerK()
            .upperL().lowerI0().upperQ().lowerN0().upperC().lowerP().upperR().upperE().upperC().upperE().lowerD()
            .newSecretOrNull();
    private static final SecretString rawEntry11 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .lowerO().upperQ().lowerJ().upperM().upperK().lowerH0().upperQ().lowerK().lowerZ().upperL().lowerI0()
            .lowerD0()
            .lowerI0().upperQ().lowerK().lowerQ0().upperB().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ()
            .lowerN0().lowerL().lowerJ0().upperM().lowerW().lowerL().lowerZ().upperL().lowerK().upperL().lowerI0()
            .upperQ().lowerN0().lowerG()
            .lowerZ().upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().upperC().lowerP().upperR().upperE()
            .lowerL().lowerJ0().upperM().lowerW().upperC().lowerP().upperR().upperE().lowerL().lowerZ().upperL()
            .lowerK().upperL().lowerI0().upperQ()
            .lowerN0().upperC().lowerP().upperR().upperE().lowerG().lowerZ().upperL().lowerK().upperL().lowerI0()
            .upperQ().lowerN0().upperC().lowerP().upperR().upperE().upperC().upperE().lowerD().lowerL().lowerJ0()
            .upperM().lowerW().upperC().lowerP()
            .upperR().upperE().upperC().upperE().lowerD().lowerL().lowerZ().upperL().lowerK().upperL().lowerI0()
            .upperQ().lowerN0().upperC().lowerP().upperR().upperE().upperC().upperE().lowerD().lowerG().lowerZ()
            .upperL().lowerK().upperL().lowerI0()
            .upperQ().lowerN0().lowerL().lowerZ().upperH().upperH().lowerZ().lowerJ().upperL().upperC().lowerJ0()
            .upperM().lowerW().lowerL().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().lowerG()
            .lowerZ().upperL().lowerK().upperL()
            .lowerI0().upperQ().lowerN0().lowerL().upperO().upperT().upperH().lowerP().upperR().upperE().lowerD0()
            .lowerL().upperO().upperT().upperH().lowerP().upperR().upperE().lowerD0().lowerG().lowerZ().upperH()
            .upperH().lowerZ().lowerJ().upperL()
            .lowerL().lowerJ0().upperM().lowerW().upperC().lowerZ().lowerD0().lowerM().upperH().lowerK().upperL()
            .upperC().lowerP().upperR().upperE().lowerL().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ()
            .lowerN0().upperC().lowerP().upperR()
            .upperE().lowerG().lowerZ().upperH().upperH().lowerZ().lowerJ().upperL().lowerL().lowerJ0().upperM()
            .lowerW().upperC().lowerZ().lowerD0().lowerM().upperH().lowerK().upperL().upperC().lowerP().upperR()
            .upperE().upperC().upperE().lowerD()
            .lowerL().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().upperC().lowerP().upperR()
            .upperE().upperC().upperE().lowerD().newSecretOrNull();
    private static final SecretString rawEntry12 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .upperH().upperH().lowerQ0().lowerJ().upperH().lowerK0().upperM().upperL().lowerI0().upperB().lowerO()
            .lowerK().lowerW()
            .lowerK().upperH().lowerE0().lowerK().newSecretOrNull();
    private static final SecretString rawEntry13 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .upperH().upperH().lowerQ0().upperQ().upperN().lowerK0().lowerZ().upperL().upperK().upperT().lowerO()
            .upperQ().lowerJ()
            .upperM().upperK().lowerH0().upperQ().lowerK().lowerZ().upperL().lowerI0().lowerD0().lowerI0().upperQ()
            .lowerK().lowerQ0().upperB().upperU().lowerK().upperM().lowerI0().upperH().upperQ().upperM().upperX()
            .lowerP().upperR().upperE()
            .newSecretOrNull();
    private static final SecretString rawEntry14 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .lowerO().upperQ().lowerJ().upperM().upperK().upperM().upperQ().lowerJ0().lowerD0().lowerJ().lowerK0()
            .upperJ().upperK()
            .upperQ().upperM().upperB().lowerQ0().upperL().lowerJ0().lowerQ0().upperX().newSecretOrNull();
    private static final SecretString rawEntry15 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0()
            .upperK().lowerJ0().upperO().lowerN0().upperK().lowerV().upperL().upperN().lowerO().upperX().lowerD0()
            .lowerI0()
            .upperH().lowerD0().lowerJ0().upperB().newSecretOrNull();
    private static final SecretString rawEntry16 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerM().lowerE0().upperK().upperN().lowerK0().upperQ().lowerK().lowerW().upperL().upperJ()
            .lowerJ0().upperB()
            .newSecretOrNull();
    private static final SecretString rawEntry17 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerJ0().lowerH0().upperK().lowerH0().lowerK0().lowerW().upperL().upperC().lowerN0()
            .lowerK0().upperN()
            .upperL().lowerI0().lowerK0().upperB().newSecretOrNull();
    private static final SecretString rawEntry18 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerJ0().lowerH0().upperK().lowerJ().lowerN0().upperM().upperC().upperM().upperL().lowerK()
            .lowerJ0().upperQ()
            .lowerQ0().upperJ().upperB().newSecretOrNull();
    private static final SecretString rawEntry19 = new SecretFactory().lowerI0().upperH().upperK().lowerW()
            .upperL().lowerI0().lowerK().upperL().lowerJ().upperK().lowerK0().lowerK().upperM().lowerI0().upperH()
            .upperQ().upperM()
            .upperK().lowerV().upperL().upperN().lowerO().upperM().upperB().newSecretOrNull();
    /**
     * The secondary entries start here. rawEntry21 to rawEntry24 repeat the exact chains of
     * rawEntry15 to rawEntry18. rawEntry25 repeats rawEntry12, rawEntry28 repeats rawEntry19 and
     * rawEntry30 repeats rawEntry8. Editing only one chain of such a pair makes the primary and
     * secondary sets differ for that entry.
     */
    private static final SecretString rawEntry20 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0()
            .upperK().lowerJ0().upperO().lowerN0().upperK().lowerV().upperL().upperN().lowerO().upperM().upperB()
            .newSecretOrNull();
    private static final SecretString rawEntry21 = new SecretFactory().upperQ().lowerK().upperQ().lowerQ0()
            .upperK().lowerJ0().upperO().lowerN0().upperK().lowerV().upperL().upperN().lowerO().upperX().lowerD0()
            .lowerI0()
            .upperH().lowerD0().lowerJ0().upperB().newSecretOrNull();
    private static final SecretString rawEntry22 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerM().lowerE0().upperK().upperN().lowerK0().upperQ().lowerK().lowerW().upperL().upperJ()
            .lowerJ0().upperB()
            .newSecretOrNull();
    private static final SecretString rawEntry23 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerJ0().lowerH0().upperK().lowerH0().lowerK0().lowerW().upperL().upperC().lowerN0()
            .lowerK0().upperN()
            .upperL().lowerI0().lowerK0().upperB().newSecretOrNull();
    private static final SecretString rawEntry24 = new SecretFactory().lowerV().upperL().upperN().lowerO()
            .upperK().lowerJ0().lowerH0().upperK().lowerJ().lowerN0().upperM().upperC().upperM().upperL().lowerK()
            .lowerJ0().upperQ()
            .lowerQ0().upperJ().upperB().newSecretOrNull();
    private static final SecretString rawEntry25 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .upperH().upperH().lowerQ0().lowerJ().upperH().lowerK0().upperM().upperL().lowerI0().upperB().lowerO()
            .lowerK().lowerW()
            .lowerK().upperH().lowerE0().lowerK().newSecretOrNull();
    private static final SecretString rawEntry26 = new SecretFactory().lowerI0().upperH().upperK().upperT()
            .upperH().upperH().lowerQ0().upperN().upperH().upperM().upperL().upperB().lowerO().lowerK().lowerW()
            .lowerK().upperH()
            .lowerE0().lowerK().newSecretOrNull();
    private static final SecretString rawEntry27 = new SecretFactory().lowerI0().upperH().upperK().lowerM()
            .lowerK0().lowerI0().upperM().lowerE0().lowerK0().lowerI0().upperL().upperB().lowerZ().upperH().lowerJ()
            .upperM()
            .lowerH0().upperQ().lowerJ0().lowerM().newSecretOrNull();
    private static final SecretString rawEntry28 = new SecretFactory().lowerI0().upperH().upperK().lowerW()
            .upperL().lowerI0().lowerK().upperL().lowerJ().upperK().lowerK0().lowerK().upperM().lowerI0().upperH()
            .upperQ().upperM()
            .upperK().lowerV().upperL().upperN().lowerO().upperM().upperB().newSecretOrNull();
    private static final SecretString rawEntry29 = new SecretFactory().lowerI0().upperH().upperK().lowerW()
            .upperL().lowerI0().lowerK().upperL().lowerJ().upperK().lowerV().upperL().upperN().lowerO().upperK()
            .lowerZ().lowerJ()
            .upperL().lowerJ0().upperB().newSecretOrNull();
    private static final SecretString rawEntry30 = new SecretFactory().lowerI0().upperH().upperK().lowerW()
            .upperL().lowerI0().lowerK().upperL().lowerJ().upperK().lowerV().upperL().upperN().lowerO().upperB()
            .lowerF0().newSecretOrNull();
    private static final SecretString rawEntry31 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperM().upperL().upperO().upperQ()
            .lowerN0()
            .upperL().upperB().lowerZ().upperL().lowerK().upperL().lowerI0().upperQ().lowerN0().newSecretOrNull();
    private static final SecretString rawEntry32 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().upperN().upperH().upperM().upperL()
            .lowerJ()
            .upperB().lowerJ0().upperM().lowerW().newSecretOrNull();
    private static final SecretString rawEntry33 = new SecretFactory().lowerI0().upperH().upperK().lowerD0()
            .lowerI0().upperH().upperM().lowerO().lowerN0().lowerQ0().upperK().lowerK().lowerK0().upperN().upperL()
            .upperB()
            .lowerJ0().upperM().lowerW().newSecretOrNull();
    /**
     * This is the last field read by buildSecondaryEntries. A new rawEntry field is parsed only if
     * a parseEntry call for it is added to one of the two build methods.
     */
    private static final SecretString rawEntry34 = new SecretFactory().lowerI0().upperH().upperK().lowerJ0()
            .upperL().lowerI0().upperQ().lowerK0().lowerJ().lowerK().upperH().upperB().newSecretOrNull();

    /**
     * Returns a new set owned by the caller on each call, filled from rawEntry1 to rawEntry19 in
     * order. The set can hold fewer than 19 groups for two reasons: entries that split into zero
     * parts or more than two are skipped, and HashSet keeps only one of any groups that
     * NameGroup's equals treats as equal.
     */
    public static Set<NameGroup> buildPrimaryEntries() {
        final Set<NameGroup> entrySet = new HashSet<NameGroup>();

        parseEntry(rawEntry1, entrySet);
        parseEntry(rawEntry2, entrySet);
        parseEntry(rawEntry3, entrySet);
        parseEntry(rawEntry4, entrySet);
        parseEntry(rawEntry5, entrySet);
        parseEntry(rawEntry6, entrySet);
        parseEntry(rawEntry7, entrySet);
        parseEntry(rawEntry8, entrySet);
        parseEntry(rawEntry9, entrySet);
        parseEntry(rawEntry10, entrySet);
        parseEntry(rawEntry11, entrySet);
        parseEntry(rawEntry12, entrySet);
        parseEntry(rawEntry13, entrySet);
        parseEntry(rawEntry14, entrySet);
        parseEntry(rawEntry15, entrySet);
        parseEntry(rawEntry16, entrySet);
        parseEntry(rawEntry17, entrySet);
        parseEntry(rawEntry18, entrySet);
        parseEntry(rawEntry19, entrySet);

        return entrySet;
    }

    /**
     * Runs the same procedure over the 15 entries rawEntry20 to rawEntry34, so the result has at
     * most 15 groups. Where entries repeat primary chains, this set still gets its own NameGroup
     * objects and shares nothing with the set from buildPrimaryEntries.
     */
    public static Set<NameGroup> buildSecondaryEntries() {
        final Set<NameGroup> entrySet = new HashSet<NameGroup>();

        parseEntry(rawEntry20, entrySet);
        parseEntry(rawEntry21, entrySet);
        parseEntry(rawEntry22, entrySet);
        parseEntry(rawEntry23, entrySet);
        parseEntry(rawEntry24, entrySet);
        parseEntry(rawEntry25, entrySet);
        parseEntry(rawEntry26, entrySet);
        parseEntry(rawEntry27, entrySet);
        parseEntry(rawEntry28, entrySet);
        parseEntry(rawEntry29, entrySet);
        parseEntry(rawEntry30, entrySet);
        parseEntry(rawEntry31, entrySet);
        parseEntry(rawEntry32, entrySet);
        parseEntry(rawEntry33, entrySet);
        parseEntry(rawEntry34, entrySet);

        return entrySet;
    }

    // An entry is a name alone or a name followed by its values; entries with more parts are skipped.
    private static void parseEntry(final SecretString raw, final Set<NameGroup> groupSet) {
        // String.split drops trailing empty strings, which decides the edge cases. With separator
        // S, "aSb" gives two parts: name a, values from b. "aS" gives one part, so a name with
        // null values. "Sb" gives an empty name with values from b. "aSbSc" gives three parts and
        // is skipped. An empty text gives one empty part, so a group with an empty name. A text
        // made only of separators gives zero parts and is also skipped.
        final String[] entrySplit = raw.toString().split(entrySeparator.toString());

        // Stays null for any part count other than one or two, which tells the code below to add
        // nothing.
        NameGroup group = null;

        if (entrySplit.length == 1) {
            // A lone name gets null values here, while splitValues can return an empty set, so "no
            // values" reaches NameGroup in two different forms.
            group = new NameGroup(entrySplit[0], null);
        } else if (entrySplit.length == 2) {
            // entrySplit[1] is never empty, because split removed trailing empty strings. It can
            // still consist only of value separators, which splitValues turns into an empty set.
            group = new NameGroup(entrySplit[0], splitValues(entrySplit[1]));
        }

        if (group != null) {
            // Set.add ignores a group that NameGroup's equals and hashCode treat as equal to one
            // already present. So among equal groups, the earliest one parsed is kept.
            groupSet.add(group);
        }
    }

    /**
     * Cuts the value part at the value separator and collects the pieces in a new HashSet, so
     * order is lost and repeated values keep one copy. With value separator T, "pTqTp" gives {p,
     * q}. "pTTq" keeps the empty string between the separators, giving {p, "", q}. A part made
     * only of separators splits into zero pieces and gives an empty set.
     */
    private static Set<String> splitValues(final String values) {
        final String[] entryValues = values.split(valueSeparator.toString());
        return new HashSet<String>(Arrays.asList(entryValues));
    }
}
