package hr.telleza.android.crypto2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Package names that TamperScoreCalculator looks up: root managers first, then apps that need or
 * hide root.
 */
public final class ProcessNameSets {

    public static Set<String> firstNameSet() {
        return new HashSet<>(Arrays.asList(
                "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
                "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
                "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
                "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot"));
    }

    public static Set<String> secondNameSet() {
        return new HashSet<>(Arrays.asList(
                "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
                "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.ramdroid.appquarantine",
                "com.ramdroid.appquarantinepro", "com.devadvance.rootcloak", "com.devadvance.rootcloakplus",
                "de.robv.android.xposed.installer", "com.saurik.substrate", "com.zachspong.temprootremovejb",
                "com.amphoras.hidemyroot", "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium",
                "com.formyhm.hideroot"));
    }
}
