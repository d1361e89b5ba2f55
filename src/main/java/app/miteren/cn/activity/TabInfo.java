package app.miteren.cn.activity;

/**
 * One tab of an indicator (tabbed fragment) screen: its id, its title and the Fragment class it
 * shows.
 */
public class TabInfo {
    public final int id;
    public final String name;
    public final Class<?> clss;

    public TabInfo(int id, String name, Class<?> clss) {
        this.id = id;
        this.name = name;
        this.clss = clss;
    }
}
