package hr.telleza.android.crypto2;

/**
 * 远程端口检测
 *
 * 通过socket连接测试，检测对应端口是否存在服务
 */
public interface RemoteCheck {
    /**
     * RemoteProbe answers with nextValue() or nextAlternate() of a SlotClock300.
     */
    long check();
}
