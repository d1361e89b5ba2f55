/*
 * Serializable flat record for one child item: id, parent id, title, an integer status and a
 * string study status.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class ChildrenSingle implements Serializable {
    public String Id;
    public String ParentId;
    public String Title;
    public int Status;
    public String StudyStatus;
}
