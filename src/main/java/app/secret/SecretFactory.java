/*
 * Hands out deriver and transform objects bound to this factory, each built fresh on every call
 * with a selector number, and creates empty SecretString instances. Three families of numbered
 * methods return a SeedOneDeriver, a SeedThreeDeriver or a SecretTransform, with the number in the
 * method name as the second argument. The letter- and word-named methods all return a
 * SecretTransform with selector 0. No result is cached, so each call yields a distinct object, and
 * the constructor may also fill a static SecureRandom shared by all instances.
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class SecretFactory {

    /**
     * Static, so one instance is shared by every factory; it stays null until a constructor
     * manages to obtain it, and nothing here reassigns it after that.
     */
    public static SecureRandom random;

    static {
        new Random();
    }

    /**
     * Passes this factory and selector 28 to a new SeedOneDeriver; in every method of this family
     * the selector matches the number in the name.
     */
    public final SeedOneDeriver secretSource28() {
        return new SeedOneDeriver(this, 28);
    }

    public final SeedOneDeriver secretSource29() {
        return new SeedOneDeriver(this, 29);
    }

    /**
     * Returns a new SeedThreeDeriver with this factory and selector 1; a caller that needs one
     * shared instance must keep the reference itself, since another call creates another object.
     */
    public final SeedThreeDeriver secretGenerator1() {
        return new SeedThreeDeriver(this, 1);
    }

    public final SeedThreeDeriver secretGenerator2() {
        return new SeedThreeDeriver(this, 2);
    }

    public final SeedThreeDeriver secretGenerator3() {
        return new SeedThreeDeriver(this, 3);
    }

    public final SeedThreeDeriver secretGenerator4() {
        return new SeedThreeDeriver(this, 4);
    }

    public final SeedThreeDeriver secretGenerator5() {
        return new SeedThreeDeriver(this, 5);
    }

    public final SeedThreeDeriver secretGenerator6() {
        return new SeedThreeDeriver(this, 6);
    }

    public final SeedThreeDeriver secretGenerator7() {
        return new SeedThreeDeriver(this, 7);
    }

    public final SeedThreeDeriver secretGenerator8() {
        return new SeedThreeDeriver(this, 8);
    }

    public final SeedThreeDeriver secretGenerator9() {
        return new SeedThreeDeriver(this, 9);
    }

    public final SeedThreeDeriver secretGenerator10() {
        return new SeedThreeDeriver(this, 10);
    }

    public final SeedThreeDeriver secretGenerator12() {
        return new SeedThreeDeriver(this, 12);
    }

    public final SeedThreeDeriver secretGenerator13() {
        return new SeedThreeDeriver(this, 13);
    }

    public final SeedThreeDeriver secretGenerator14() {
        return new SeedThreeDeriver(this, 14);
    }

    public final SeedThreeDeriver secretGenerator15() {
        return new SeedThreeDeriver(this, 15);
    }

    public final SeedThreeDeriver secretGenerator16() {
        return new SeedThreeDeriver(this, 16);
    }

    public final SeedThreeDeriver secretGenerator17() {
        return new SeedThreeDeriver(this, 17);
    }

    public final SeedThreeDeriver secretGenerator18() {
        return new SeedThreeDeriver(this, 18);
    }

    public final SeedThreeDeriver secretGenerator19() {
        return new SeedThreeDeriver(this, 19);
    }

    /**
     * Declaration order doesn't follow the numbers: selectors 11 and 20 of this family are
     * declared further down, and only the number passed matters.
     */
    public final SeedThreeDeriver secretGenerator21() {
        return new SeedThreeDeriver(this, 21);
    }

    public final SeedThreeDeriver secretGenerator22() {
        return new SeedThreeDeriver(this, 22);
    }

    public final SeedThreeDeriver secretGenerator23() {
        return new SeedThreeDeriver(this, 23);
    }

    /**
     * Source methods are likewise declared out of numeric order; across the class their selectors
     * range from 0 to 29.
     */
    public final SeedOneDeriver secretSource26() {
        return new SeedOneDeriver(this, 26);
    }

    /**
     * Turns a TokenException from newSecret into null, so callers have to test for null instead of
     * catching; Z returns the same result.
     */
    public final SecretString newSecretOrNull() {
        try {
            return newSecret();
        } catch (TokenException impossible) {
            return null;
        }
    }

    /**
     * Transform with selector 11; the numbered transform methods cover selectors 0 to 14.
     */
    public final SecretTransform secretTransform11() {
        return new SecretTransform(this, 11);
    }

    public final SecretTransform secretTransform5() {
        return new SecretTransform(this, 5);
    }

    public final SecretTransform secretTransform12() {
        return new SecretTransform(this, 12);
    }

    /**
     * Lowest selector of the SeedOneDeriver family.
     */
    public final SeedOneDeriver secretSource0() {
        return new SeedOneDeriver(this, 0);
    }

    public final SecretTransform secretTransform13() {
        return new SecretTransform(this, 13);
    }

    public final SeedOneDeriver secretSource9() {
        return new SeedOneDeriver(this, 9);
    }

    public final SecretTransform secretTransform14() {
        return new SecretTransform(this, 14);
    }

    public final SeedOneDeriver secretSource19() {
        return new SeedOneDeriver(this, 19);
    }

    public final SeedOneDeriver secretSource1() {
        return new SeedOneDeriver(this, 1);
    }

    /**
     * Generator selectors range from 1 to 29 across the class, wherever the methods are declared.
     */
    public final SeedThreeDeriver secretGenerator11() {
        return new SeedThreeDeriver(this, 11);
    }

    public final SeedOneDeriver secretSource2() {
        return new SeedOneDeriver(this, 2);
    }

    public final SeedThreeDeriver secretGenerator20() {
        return new SeedThreeDeriver(this, 20);
    }

    public final SeedOneDeriver secretSource3() {
        return new SeedOneDeriver(this, 3);
    }

    public final SeedOneDeriver secretSource27() {
        return new SeedOneDeriver(this, 27);
    }

    public final SeedOneDeriver secretSource4() {
        return new SeedOneDeriver(this, 4);
    }

    public final SeedThreeDeriver secretGenerator25() {
        return new SeedThreeDeriver(this, 25);
    }

    public final SeedOneDeriver secretSource5() {
        return new SeedOneDeriver(this, 5);
    }

    public final SeedThreeDeriver secretGenerator26() {
        return new SeedThreeDeriver(this, 26);
    }

    public final SeedOneDeriver secretSource6() {
        return new SeedOneDeriver(this, 6);
    }

    public final SeedThreeDeriver secretGenerator27() {
        return new SeedThreeDeriver(this, 27);
    }

    public final SeedOneDeriver secretSource7() {
        return new SeedOneDeriver(this, 7);
    }

    /**
     * Generator and source methods share some numbers, such as 28 here and in secretSource28, but
     * build different classes, so the same number gives different objects.
     */
    public final SeedThreeDeriver secretGenerator28() {
        return new SeedThreeDeriver(this, 28);
    }

    public final SeedOneDeriver secretSource8() {
        return new SeedOneDeriver(this, 8);
    }

    public final SeedThreeDeriver secretGenerator29() {
        return new SeedThreeDeriver(this, 29);
    }

    public final SeedOneDeriver secretSource10() {
        return new SeedOneDeriver(this, 10);
    }

    /**
     * Uses the same arguments as each letter- and word-named method further down, though every
     * call still creates its own object.
     */
    public final SecretTransform secretTransform0() {
        return new SecretTransform(this, 0);
    }

    public final SeedOneDeriver secretSource11() {
        return new SeedOneDeriver(this, 11);
    }

    public final SecretTransform secretTransform1() {
        return new SecretTransform(this, 1);
    }

    public final SecretTransform secretTransform2() {
        return new SecretTransform(this, 2);
    }

    public final SeedOneDeriver secretSource12() {
        return new SeedOneDeriver(this, 12);
    }

    public final SecretTransform secretTransform3() {
        return new SecretTransform(this, 3);
    }

    public final SeedOneDeriver secretSource13() {
        return new SeedOneDeriver(this, 13);
    }

    public final SecretTransform secretTransform4() {
        return new SecretTransform(this, 4);
    }

    public final SeedOneDeriver secretSource14() {
        return new SeedOneDeriver(this, 14);
    }

    public final SecretTransform secretTransform6() {
        return new SecretTransform(this, 6);
    }

    public final SeedOneDeriver secretSource15() {
        return new SeedOneDeriver(this, 15);
    }

    public final SecretTransform secretTransform7() {
        return new SecretTransform(this, 7);
    }

    public final SeedOneDeriver secretSource16() {
        return new SeedOneDeriver(this, 16);
    }

    public final SecretTransform secretTransform8() {
        return new SecretTransform(this, 8);
    }

    public final SeedOneDeriver secretSource17() {
        return new SeedOneDeriver(this, 17);
    }

    public final SecretTransform secretTransform9() {
        return new SecretTransform(this, 9);
    }

    public final SeedOneDeriver secretSource18() {
        return new SeedOneDeriver(this, 18);
    }

    public final SecretTransform secretTransform10() {
        return new SecretTransform(this, 10);
    }

    public final SeedOneDeriver secretSource20() {
        return new SeedOneDeriver(this, 20);
    }

    public final SeedOneDeriver secretSource21() {
        return new SeedOneDeriver(this, 21);
    }

    public final SeedOneDeriver secretSource22() {
        return new SeedOneDeriver(this, 22);
    }

    public final SeedOneDeriver secretSource23() {
        return new SeedOneDeriver(this, 23);
    }

    public final SeedOneDeriver secretSource24() {
        return new SeedOneDeriver(this, 24);
    }


    // The chain links: each one, like its named siblings, is a deriver of this factory; Z ends
    // the chain as newSecretOrNull does.
    public final SecretTransform B() { return new SecretTransform(this, 0); }
    public final SecretTransform C() { return new SecretTransform(this, 0); }
    public final SecretTransform D() { return new SecretTransform(this, 0); }
    public final SecretTransform E() { return new SecretTransform(this, 0); }
    public final SecretTransform F() { return new SecretTransform(this, 0); }
    public final SecretTransform G() { return new SecretTransform(this, 0); }
    public final SecretTransform H() { return new SecretTransform(this, 0); }
    public final SecretTransform I() { return new SecretTransform(this, 0); }
    public final SecretTransform J() { return new SecretTransform(this, 0); }
    public final SecretTransform K() { return new SecretTransform(this, 0); }
    public final SecretTransform L() { return new SecretTransform(this, 0); }
    public final SecretTransform M() { return new SecretTransform(this, 0); }
    public final SecretTransform N() { return new SecretTransform(this, 0); }
    public final SecretTransform O() { return new SecretTransform(this, 0); }
    public final SecretTransform P() { return new SecretTransform(this, 0); }
    public final SecretTransform Q() { return new SecretTransform(this, 0); }
    public final SecretTransform R() { return new SecretTransform(this, 0); }
    public final SecretTransform S() { return new SecretTransform(this, 0); }
    public final SecretTransform T() { return new SecretTransform(this, 0); }
    public final SecretTransform U() { return new SecretTransform(this, 0); }
    public final SecretTransform V() { return new SecretTransform(this, 0); }
    public final SecretTransform W() { return new SecretTransform(this, 0); }
    public final SecretTransform X() { return new SecretTransform(this, 0); }
    public final SecretTransform Y() { return new SecretTransform(this, 0); }
    public final SecretTransform a() { return new SecretTransform(this, 0); }
    public final SecretTransform a0() { return new SecretTransform(this, 0); }
    public final SecretTransform b() { return new SecretTransform(this, 0); }
    public final SecretTransform b0() { return new SecretTransform(this, 0); }
    public final SecretTransform c() { return new SecretTransform(this, 0); }
    public final SecretTransform c0() { return new SecretTransform(this, 0); }
    public final SecretTransform d() { return new SecretTransform(this, 0); }
    public final SecretTransform d0() { return new SecretTransform(this, 0); }
    public final SecretTransform e() { return new SecretTransform(this, 0); }
    public final SecretTransform e0() { return new SecretTransform(this, 0); }
    public final SecretTransform f() { return new SecretTransform(this, 0); }
    public final SecretTransform f0() { return new SecretTransform(this, 0); }
    public final SecretTransform g() { return new SecretTransform(this, 0); }
    public final SecretTransform g0() { return new SecretTransform(this, 0); }
    public final SecretTransform h() { return new SecretTransform(this, 0); }
    public final SecretTransform h0() { return new SecretTransform(this, 0); }
    public final SecretTransform i() { return new SecretTransform(this, 0); }
    public final SecretTransform i0() { return new SecretTransform(this, 0); }
    public final SecretTransform j() { return new SecretTransform(this, 0); }
    public final SecretTransform j0() { return new SecretTransform(this, 0); }
    public final SecretTransform k() { return new SecretTransform(this, 0); }
    public final SecretTransform k0() { return new SecretTransform(this, 0); }
    public final SecretTransform l() { return new SecretTransform(this, 0); }
    public final SecretTransform l0() { return new SecretTransform(this, 0); }
    public final SecretTransform m() { return new SecretTransform(this, 0); }
    public final SecretTransform m0() { return new SecretTransform(this, 0); }
    public final SecretTransform n() { return new SecretTransform(this, 0); }
    public final SecretTransform n0() { return new SecretTransform(this, 0); }
    public final SecretTransform o() { return new SecretTransform(this, 0); }
    public final SecretTransform o0() { return new SecretTransform(this, 0); }
    public final SecretTransform p() { return new SecretTransform(this, 0); }
    public final SecretTransform p0() { return new SecretTransform(this, 0); }
    public final SecretTransform q() { return new SecretTransform(this, 0); }
    public final SecretTransform q0() { return new SecretTransform(this, 0); }
    public final SecretTransform r() { return new SecretTransform(this, 0); }
    public final SecretTransform r0() { return new SecretTransform(this, 0); }
    public final SecretTransform s() { return new SecretTransform(this, 0); }
    public final SecretTransform s0() { return new SecretTransform(this, 0); }
    public final SecretTransform t() { return new SecretTransform(this, 0); }
    public final SecretTransform t0() { return new SecretTransform(this, 0); }
    public final SecretTransform u() { return new SecretTransform(this, 0); }
    public final SecretTransform u0() { return new SecretTransform(this, 0); }
    public final SecretTransform v() { return new SecretTransform(this, 0); }
    public final SecretTransform w() { return new SecretTransform(this, 0); }
    public final SecretTransform x() { return new SecretTransform(this, 0); }
    public final SecretTransform y() { return new SecretTransform(this, 0); }
    public final SecretTransform z() { return new SecretTransform(this, 0); }
    /**
     * Despite the prefix, this method and the others like it change no list or state; they only
     * construct and return a transform with selector 0.
     */
    public final SecretTransform addAnchor() { return new SecretTransform(this, 0); }
    public final SecretTransform addAspen() { return new SecretTransform(this, 0); }
    public final SecretTransform addBadge() { return new SecretTransform(this, 0); }
    public final SecretTransform addBasalt() { return new SecretTransform(this, 0); }
    public final SecretTransform addCable() { return new SecretTransform(this, 0); }
    public final SecretTransform addCanyon() { return new SecretTransform(this, 0); }
    public final SecretTransform addCedar() { return new SecretTransform(this, 0); }
    public final SecretTransform addDelta() { return new SecretTransform(this, 0); }
    public final SecretTransform addDrift() { return new SecretTransform(this, 0); }
    public final SecretTransform addDune() { return new SecretTransform(this, 0); }
    public final SecretTransform addEcho() { return new SecretTransform(this, 0); }
    public final SecretTransform addEmber() { return new SecretTransform(this, 0); }
    public final SecretTransform addEstuary() { return new SecretTransform(this, 0); }
    public final SecretTransform addFable() { return new SecretTransform(this, 0); }
    public final SecretTransform addFjord() { return new SecretTransform(this, 0); }
    public final SecretTransform addGlacier() { return new SecretTransform(this, 0); }
    public final SecretTransform addGranite() { return new SecretTransform(this, 0); }
    public final SecretTransform addGrove() { return new SecretTransform(this, 0); }
    public final SecretTransform addHarbor() { return new SecretTransform(this, 0); }
    public final SecretTransform addHeron() { return new SecretTransform(this, 0); }
    public final SecretTransform addHollow() { return new SecretTransform(this, 0); }
    public final SecretTransform addInlet() { return new SecretTransform(this, 0); }
    public final SecretTransform addIsland() { return new SecretTransform(this, 0); }
    public final SecretTransform addIvory() { return new SecretTransform(this, 0); }
    public final SecretTransform addJasper() { return new SecretTransform(this, 0); }
    public final SecretTransform addJewel() { return new SecretTransform(this, 0); }
    public final SecretTransform addJuniper() { return new SecretTransform(this, 0); }
    public final SecretTransform addKelp() { return new SecretTransform(this, 0); }
    public final SecretTransform addKernel() { return new SecretTransform(this, 0); }
    public final SecretTransform addKestrel() { return new SecretTransform(this, 0); }
    public final SecretTransform addLagoon() { return new SecretTransform(this, 0); }
    public final SecretTransform addLantern() { return new SecretTransform(this, 0); }
    public final SecretTransform addMaple() { return new SecretTransform(this, 0); }
    public final SecretTransform addMarble() { return new SecretTransform(this, 0); }
    public final SecretTransform addMeadow() { return new SecretTransform(this, 0); }
    public final SecretTransform addNectar() { return new SecretTransform(this, 0); }
    public final SecretTransform addNimbus() { return new SecretTransform(this, 0); }
    public final SecretTransform addNorth() { return new SecretTransform(this, 0); }
    public final SecretTransform addOasis() { return new SecretTransform(this, 0); }
    public final SecretTransform addOnyx() { return new SecretTransform(this, 0); }
    public final SecretTransform addOrbit() { return new SecretTransform(this, 0); }
    public final SecretTransform addPebble() { return new SecretTransform(this, 0); }
    public final SecretTransform addPlume() { return new SecretTransform(this, 0); }
    public final SecretTransform addPrism() { return new SecretTransform(this, 0); }
    public final SecretTransform addQuartz() { return new SecretTransform(this, 0); }
    public final SecretTransform addQuill() { return new SecretTransform(this, 0); }
    public final SecretTransform addRaven() { return new SecretTransform(this, 0); }
    public final SecretTransform addRidge() { return new SecretTransform(this, 0); }
    public final SecretTransform addRiver() { return new SecretTransform(this, 0); }
    public final SecretTransform addSignal() { return new SecretTransform(this, 0); }
    public final SecretTransform addSummit() { return new SecretTransform(this, 0); }
    public final SecretTransform addThistle() { return new SecretTransform(this, 0); }
    public final SecretTransform addTimber() { return new SecretTransform(this, 0); }
    public final SecretTransform addTundra() { return new SecretTransform(this, 0); }
    public final SecretTransform addUmber() { return new SecretTransform(this, 0); }
    public final SecretTransform addUpland() { return new SecretTransform(this, 0); }
    public final SecretTransform addVale() { return new SecretTransform(this, 0); }
    public final SecretTransform addWillow() { return new SecretTransform(this, 0); }
    public final SecretTransform addXylem() { return new SecretTransform(this, 0); }
    public final SecretTransform addYarrow() { return new SecretTransform(this, 0); }
    public final SecretTransform addZephyr() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerA0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerB0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerC0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerD() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerD0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerE() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerE0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerF() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerF0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerG() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerH() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerH0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerI0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerJ() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerJ0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerK() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerK0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerL() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerM() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerN0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerO() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerP() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerP0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerQ0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerR() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerT() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerT0() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerV() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerW() { return new SecretTransform(this, 0); }
    public final SecretTransform lowerZ() { return new SecretTransform(this, 0); }
    public final SecretTransform upperB() { return new SecretTransform(this, 0); }
    public final SecretTransform upperC() { return new SecretTransform(this, 0); }
    public final SecretTransform upperE() { return new SecretTransform(this, 0); }
    public final SecretTransform upperG() { return new SecretTransform(this, 0); }
    public final SecretTransform upperH() { return new SecretTransform(this, 0); }
    public final SecretTransform upperJ() { return new SecretTransform(this, 0); }
    public final SecretTransform upperK() { return new SecretTransform(this, 0); }
    public final SecretTransform upperL() { return new SecretTransform(this, 0); }
    public final SecretTransform upperM() { return new SecretTransform(this, 0); }
    public final SecretTransform upperN() { return new SecretTransform(this, 0); }
    public final SecretTransform upperO() { return new SecretTransform(this, 0); }
    public final SecretTransform upperQ() { return new SecretTransform(this, 0); }
    public final SecretTransform upperR() { return new SecretTransform(this, 0); }
    public final SecretTransform upperS() { return new SecretTransform(this, 0); }
    public final SecretTransform upperT() { return new SecretTransform(this, 0); }
    public final SecretTransform upperU() { return new SecretTransform(this, 0); }
    public final SecretTransform upperV() { return new SecretTransform(this, 0); }
    public final SecretTransform upperX() { return new SecretTransform(this, 0); }
    /**
     * Unlike the other short-named methods, this one returns a SecretString, not a transform, and
     * it returns null wherever newSecret would throw.
     */
    public final SecretString Z() { return newSecretOrNull(); }

    /**
     * Only a construction that finds random null tries the lookup; if that throws
     * NoSuchAlgorithmException the exception is dropped, random stays null and the next
     * construction tries again.
     */
    public SecretFactory() {
        if (SecretFactory.random == null) {
            try {
                SecretFactory.random = SecureRandom.getInstance("");
            } catch (NoSuchAlgorithmException e) {}
        }
    }

    /**
     * Wraps a new no-argument ProtectedBytes in a SecretString, as the SecretString() constructor
     * also does; the declared TokenException is what newSecretOrNull turns into null.
     */
    public SecretString newSecret() throws TokenException {
        return new SecretString(new ProtectedBytes());
    }
}
