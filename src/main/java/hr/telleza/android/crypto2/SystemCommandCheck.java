package hr.telleza.android.crypto2;

import android.text.TextUtils;

import app.secret.SecretFactory;
import app.secret.SecretString;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Probes through SecurityChecker, through CommandRunner, by spawning a process, and by reading the
 * names of network interfaces.
 */
public final class SystemCommandCheck implements ProcessCheck {
    private final SecurityChecker securityChecker;
    private final CommandRunner commandRunner;
    private final StreamReader streamReader;

    public SystemCommandCheck(SecurityChecker securityChecker, CommandRunner commandRunner, StreamReader streamReader) {
        this.securityChecker = securityChecker;
        this.commandRunner = commandRunner;
        this.streamReader = streamReader;
    }

    /**
     * Runs processCommand in processDirectory and scans its output. Any failure leaves result
     * empty, which yields nextAlternate().
     */
    private long runProcessCheck() {
        SlotClock600 slotClock600 = new SlotClock600();
        String result = "";
        long intValue;
        try {
            // The command is passed as one argv element, so no shell splits it into arguments.
            ProcessBuilder procBuilder = new ProcessBuilder(new String[]{processCommand.toString()});
            procBuilder.directory(new File(processDirectory.toString()));
            // Error output is merged into the stream, so it is scanned along with the normal
            // output.
            procBuilder.redirectErrorStream(true);
            Process sh = procBuilder.start();
            result = streamReader.readText(sh.getInputStream());
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(result)) {
            for (String l : result.split("\n")) {
                // The three markers are matched case-sensitively; only the group-one tokens are
                // matched without regard to case.
                if (l.contains(matchOne.toString())
                        || l.contains(matchTwo.toString())
                        || l.contains(matchThree.toString())) {
                    for (SecretString p : TokenKeySets.buildGroupOne()) {
                        if (l.toLowerCase().contains(p.toString().toLowerCase())) {
                            intValue = slotClock600.nextValue();
                            return intValue;
                        }
                    }
                }
            }
        }

        intValue = slotClock600.nextAlternate();
        return intValue;
    }

    @Override
    public final long check() {
        SlotClock600 slotClock600 = new SlotClock600();
        // The command runs only when the security state check passes; otherwise the outer clock's
        // nextAlternate() is returned.
        if (securityChecker.checkSecurityState(securityStateName)) {
            SlotClock600 slotClock601 = new SlotClock600();
            String output = commandRunner.runCommand(commandKey.toString());
            for (SecretString p : TokenKeySets.buildGroupOne()) {
                // Case-insensitive substring test; the first token found ends the loop.
                if (output.toLowerCase().contains(p.toString().toLowerCase())) {
                    return slotClock601.nextValue();
                }
            }
            return slotClock601.nextAlternate();
        }
        return slotClock600.nextAlternate();
    }

    @Override
    public final long checkAlt() {
        SlotClock600 slotClock600 = new SlotClock600();
        try {
            // A null enumeration lands in the catch, and so does the normal end of the loop.
            // Reaching the end without a match therefore returns nextAlternate().
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The loop ends when nextElement() throws past the last interface.
            while (true) {
                NetworkInterface network = interfaces.nextElement();
                if (network == null) break;
                for (SecretString p : TokenKeySets.buildGroupTwo()) {
                    // Interface names are matched without regard to case, and the first hit wins.
                    if (network.getName().toLowerCase().contains(p.toString().toLowerCase())) {
                        return slotClock600.nextValue();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return slotClock600.nextAlternate();
    }

    private static final SecretString securityStateName = new SecretFactory()
            .addLagoon()
            .addWillow()
            .addOasis()
            .addRidge()
            .addIsland()
            .addEcho()
            .addOasis()
            .addFjord()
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
            .addBadge()
            .addRiver()
            .addGrove()
            .addQuartz()
            .addLantern()
            .addRiver()
            .addQuartz()
            .addGrove()
            .newSecretOrNull();
    private static final SecretString commandKey = new SecretFactory()
            .addEcho()
            .addPlume()
            .addQuill()
            .addIsland()
            .addWillow()
            .addPlume()
            .addEcho()
            .addDune()
            .newSecretOrNull();
    /**
     * processCommand starts with the same twelve pieces as processDirectory.
     */
    private static final SecretString processCommand = new SecretFactory()
            .addGlacier()
            .addDrift()
            .addHeron()
            .addDrift()
            .addJuniper()
            .addCedar()
            .addXylem()
            .addGlacier()
            .addAspen()
            .addEcho()
            .addWillow()
            .addGlacier()
            .addWillow()
            .addCedar()
            .addJuniper()
            .addQuill()
            .addPlume()
            .addDune()
            .newSecretOrNull();

    private static final SecretString processDirectory = new SecretFactory()
            .addGlacier()
            .addDrift()
            .addHeron()
            .addDrift()
            .addJuniper()
            .addCedar()
            .addXylem()
            .addGlacier()
            .addAspen()
            .addEcho()
            .addWillow()
            .addGlacier()
            .newSecretOrNull();
    private static final SecretString matchOne = new SecretFactory()
            .addYarrow()
            .addSummit()
            .addLagoon()
            .addWillow()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString matchTwo = new SecretFactory()
            .addJuniper()
            .addKestrel()
            .addWillow()
            .addSummit()
            .addCanyon()
            .newSecretOrNull();
    private static final SecretString matchThree = new SecretFactory()
            .addCedar()
            .addJuniper()
            .addJasper()
            .addCanyon()
            .newSecretOrNull();
}
