/*
 * A serializable holder of one Weixin string, embedded by StudyChapterBean and TestBean.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class UnlockWeiXinBean implements Serializable {
	public String Weixin;
	
}
