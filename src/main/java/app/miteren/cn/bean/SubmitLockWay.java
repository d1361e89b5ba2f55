/*
 * A request wrapper holding a SubmitLockWayData payload of user, time, unlock type, unlock way and
 * ids, plus SystemCode and Token.
 */
package app.miteren.cn.bean;

// 上送产品解锁接口
public class SubmitLockWay {
	public SubmitLockWayData Data;
	public String SystemCode;
	public String Token;
	
	/**
	 * This is the sole constructor, so every instance is built around a payload, which may be
	 * null.
	 */
	public SubmitLockWay(SubmitLockWayData data) {
		this.Data = data;
	}

	public static class SubmitLockWayData {
		public String username;
		public String creatTime;
		public int UnlockType;
		public int UnlockWay;
		public String ID;
		public String ApplicationID;
		
	}
}
