/*
 * A reply carrying a message, a state, a visitor flag and a Data object holding a username and
 * token.
 */
package app.miteren.cn.bean;

public class Third3rdBean {
	public String Message;
	public int State;
	public Data Data;
	public boolean IsVisitor;

	public class Data {
		public String username;
		public String Token;
	}
	/**
	 * Data has no toString of its own, so it prints as the class name and hash, or as null. For
	 * example, Message "ok", State 1, no Data and IsVisitor false give Third3rdBean{Message='ok',
	 * State=1, Data=null, IsVisitor=false}.
	 */
	@Override
	public String toString() {
		return "Third3rdBean{" +
				"Message='" + Message + '\'' +
				", State=" + State +
				", Data=" + Data +
				", IsVisitor=" + IsVisitor +
				'}';
	}
}
