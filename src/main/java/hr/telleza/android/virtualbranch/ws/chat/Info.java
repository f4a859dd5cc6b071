/*
 * Carries queue order, queue time and working status from a server message. The boxed types stay
 * null when a value is absent, so callers must check before unboxing.
 */
package hr.telleza.android.virtualbranch.ws.chat;

/**
 * Queue and working status info sent by the VB server.
 */
public class Info {
	private Integer queueorder;
	private Double queuetime;
	private Boolean working;

	public Integer getQueueorder() {
		return queueorder;
	}

	public Double getQueuetime() {
		return queuetime;
	}

	public Boolean getWorking() {
		return working;
	}

	public void setQueueorder(Integer queueorder) {
		this.queueorder = queueorder;
	}

	public void setQueuetime(Double queuetime) {
		this.queuetime = queuetime;
	}

	public void setWorking(Boolean working) {
		this.working = working;
	}

}
