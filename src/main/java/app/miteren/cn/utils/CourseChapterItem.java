/*
 * Represents one node of a course tree (a class hour, a section, or a generic titled node) and
 * maps its fields onto the TreeNode accessors. Each constructor fills a different subset of
 * fields, and any field it skips keeps its default. Parent and child nodes are linked by value: a
 * parent's courseId must equal a child's courseName. The visible, checked, expanded and extra
 * setters write the flags and tag that the matching getters later report.
 */
package app.miteren.cn.utils;

import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.GetChapterCountNew;

public class CourseChapterItem extends TreeNode {
    /**
     * Returned by getCount() (firstIndex) and getMaxLevel() (secondIndex). Neither is written in
     * this class, so each stays 0 unless another class in the package sets it.
     */
    int firstIndex;
    int secondIndex;
    /**
     * Defaults to true, so every constructor without a locked argument produces a locked node.
     */
    private boolean locked = true;
    public boolean finished = false;
    private boolean hidden = false;
    /**
     * Read by isExtended() and written by setChecked(); setExpanded() writes the selected state
     * instead.
     */
    public boolean extended = false;
    private ClassHoursList classHours;
    private boolean enabled;
    private String courseName;
    private String courseId;
    private GetChapterCountNew.GetChapterCountChildren chapterChildren;
    private String sectionId;
    private String subtitle;
    private int sortOrder;
    private String remark;
    private boolean numbered;
    private int status;
    /**
     * Holds the data object of the status-based constructors, is replaced by setExtra(), and is
     * returned by getTag().
     */
    private Object tag;

    @Override
    public Object getPrimaryData() {
        return getCourseName();
    }

    @Override
    public Object getSecondaryData() {
        return getCourseId();
    }

    @Override
    public Object getPayload() {
        return getChapterChildren();
    }

    @Override
    public Object getExtra() {
        return getClassHours();
    }

    @Override
    public Object getTopicView() {
        return getRemark();
    }

    @Override
    public Object getAnswerView() {
        return getDescription();
    }

    @Override
    public Object getFooterView() {
        return getSubtitle();
    }

    /**
     * Class-hour node: sectionId stays null, so getName() falls back to the class hour's title.
     */
    public CourseChapterItem(String courseId, String courseName, ClassHoursList classHours, boolean enabled) {
        this.classHours = classHours;
        this.enabled = enabled;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public CourseChapterItem(String courseId, String courseName, ClassHoursList classHours, boolean enabled, boolean locked) {
        this.classHours = classHours;
        this.enabled = enabled;
        this.locked = locked;
        this.courseId = courseId;
        this.courseName = courseName;
    }


    /**
     * Generic node: the parent id goes into courseId and the title into courseName, and these are
     * the two fields the parent/child checks compare.
     */
    public CourseChapterItem(String parentNodeId, String title, Object data, int status) {
        this.courseId = parentNodeId;
        this.courseName = title;
        this.tag = data;
        this.status = status;
    }

    public CourseChapterItem(String parentNodeId, String title, Object data, int status, boolean finished) {
        this.courseId = parentNodeId;
        this.courseName = title;
        this.tag = data;
        this.status = status;
        this.finished = finished;
    }


    public CourseChapterItem(String parentNodeId, String title, Object data, int status, boolean isExpand, boolean finished, boolean numbered) {
        this.courseId = parentNodeId;
        this.courseName = title;
        this.tag = data;
        this.status = status;
        this.extended = isExpand;
        this.finished = finished;
        this.numbered = numbered;
    }


    /**
     * Section node: sectionId becomes getName(), and chapterChildren is returned by getPayload()
     * and getChapterChildren().
     */
    public CourseChapterItem(String courseId, String courseName, String sectionId, String subtitle, int sortOrder, String remark, boolean enabled, GetChapterCountNew.GetChapterCountChildren chapterChildren) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.sectionId = sectionId;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.sortOrder = sortOrder;
        this.remark = remark;
        this.chapterChildren = chapterChildren;
    }

    public CourseChapterItem(String courseId, String courseName, String sectionId, String subtitle, int sortOrder, String remark, boolean enabled, boolean locked, GetChapterCountNew.GetChapterCountChildren chapterChildren) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.sectionId = sectionId;
        this.subtitle = subtitle;
        this.sortOrder = sortOrder;
        this.remark = remark;
        this.enabled = enabled;
        this.locked = locked;
        this.chapterChildren = chapterChildren;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public Integer getCount() {
        return firstIndex;
    }

    @Override
    public Integer getMaxLevel() {
        return secondIndex;
    }

    /**
     * Always null, so getAnswerView() also returns null.
     */
    public String getDescription() {
        return null;
    }

    @Override
    public Integer getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public String getName() {
        // Class-hour nodes carry no section id; their name is the class hour's title.
        return sectionId == null && classHours != null ? classHours.Title : sectionId;
    }

    /**
     * True when this node's courseId equals the other node's getPrimaryData(), which is its
     * courseName. For example, a node with courseId "c1" is parent of a node titled "c1". Throws
     * NullPointerException if courseId is null.
     */
    @Override
    public boolean isParentOf(TreeNode maybeChild) {
        return courseId.equals(maybeChild.getPrimaryData());
    }

    /**
     * Mirrors isParentOf(): this node's courseName must equal the candidate's getSecondaryData(),
     * which is its courseId. Throws NullPointerException if courseName is null.
     */
    @Override
    public boolean isChildOf(TreeNode maybeParent) {
        return courseName.equals(maybeParent.getSecondaryData());
    }


    public ClassHoursList getClassHours() {
        return classHours;
    }

    public GetChapterCountNew.GetChapterCountChildren getChapterChildren() {
        return chapterChildren;
    }

    @Override
    public boolean isNumbered() {
        return this.numbered;
    }

    /**
     * Writes the selected state, which the tree adapters read through isSelected() as expanded.
     */
    @Override
    public void setExpanded(boolean expanded) {
        setSelected(expanded);
    }

    /**
     * Returns the same value as getCourseId().
     */
    public String getCourseIdCopy() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public boolean isExtended() {
        return extended;
    }

    @Override
    public void setExtra(Object extra) {
        tag = extra;
    }

    @Override
    public void setChecked(boolean checked) {
        this.extended = checked;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setVisible(boolean visible) {
        // The value is stored inverted: setVisible(true) makes isHidden() return false.
        this.hidden = !visible;
    }

}
