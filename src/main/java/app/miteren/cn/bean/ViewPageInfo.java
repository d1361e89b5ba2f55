package app.miteren.cn.bean;

/**
 * One page of a tabbed ViewPager: its tab title and the Fragment class shown
 * (the description is accepted but not kept).
 */
public class ViewPageInfo {

    public final String title;
    public final Class<?> clss;

    public ViewPageInfo(String title, String description, Class<?> clss) {
        this.title = title;
        this.clss = clss;
    }
}
