/*
 * Share request: data type, title, URL, content, a channel id array and a module type.
 */
package app.miteren.cn.bean;

public class CourseNewShareBean {

    public int DataType;
    public String Title;
    public String Url;
    public String Content;

    public int[] ChannelId;
    public int ModuleType;

}
