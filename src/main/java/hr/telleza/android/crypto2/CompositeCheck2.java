package hr.telleza.android.crypto2;

/**
 * 组合检测
 *
 * 综合特征扫描和端口检测的结果
 */
public final class CompositeCheck2 implements TimeSource {

    private final LocalCheck scanner;
    private final RemoteCheck remote;

    public CompositeCheck2(
            CommandRunner commandRunner,
            NameProvider nameProvider,
            CommandExecutor commandExecutor,
            PortParser portParser
    ) {
        // Both checks are built once per instance and rerun on every now() call.
        scanner = new ArtifactScanner(nameProvider);
        remote = new RemoteProbe(commandRunner, commandExecutor, portParser);
    }

    @Override
    public long now() {
        // The slots of both checks are ANDed. Only a combined value equal to the slot of
        // nextValue() returns nextValue().
        SlotClock300 slotClock = new SlotClock300();
        int result = slotClock.checkSlot(scanner.check());
        result &= slotClock.checkSlot(remote.check());

        if (result == slotClock.checkSlot(slotClock.nextValue())) {
            return slotClock.nextValue();
        }
        return slotClock.nextAlternate();
    }
}
