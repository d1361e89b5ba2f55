package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID, so changing a field changes the computed id and earlier serialized
 * copies no longer deserialize.
 */
public class PushData implements Serializable{

	/**
	 *  消息标
	 */
	public String ID ;
	/**
	 * 消息展示图片
	 */
	public String Url ;
	/**
	 * 消息主题
	 */
	public String Title ;
	/**
	 * 消息内容
	 * 如果消息内容是简单的文本内容，则直接在消息体内容中展示；
         * 如果消息内容是url,则需要通过跳转到对应的url连接来查看
         * 如果消息内容是产品，则需要通过跳转到对应的页面查看
	 */
	public String Content ;

	public String ProductId;

	public String LiveActivityId;
	/**
	 * 消息弹出时候500px, 弹出时机配置 0:直播开始弹出，1:直播中间，2:直播结束
	 */
	public int Position ;

	public int MyProperty;
	/**
	 * 消息弹层按钮
	 */
	public List<Button > Button ;
	/**
	 * Non-static inner class, so serializing a Button also writes its enclosing PushData. In
	 * List<Button> the name resolves to this class, not the field.
	 */
	public class Button implements Serializable{
		// 按钮主标识
		public String ID ;
		public String ProductId;

		public String LiveActivityId;
		// 按钮主题
		public String Text ;
		// 按钮动作 1:产品 2:点播
		public int TypeAction ;
		// 1:url 2:产品 3:活动
		public int Type ;


	}

}
