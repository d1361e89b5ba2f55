/*
 * Result code, message and a plain list of strings as the data.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetChapterCount
{

	public int ResultCode;
	public String Message;
	public List<String> Data;
}
