/*
 * Counts test questions in three groups, single, mul and shortanswer, each with a total, a true
 * count and a false count. All nine counters start at zero and change only through setters.
 * Nothing here keeps true plus false equal to total or rejects negative values, so callers must
 * maintain those relations. For example, a total of 10 with 7 true and 2 false leaves a gap of one
 * that this class does not track.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class NewTestPaperTestCountStatusBean implements Serializable {


    /**
     * The explicit zero matches the int default, so a fresh instance reports every count as 0.
     */
    private int singleTotal = 0;
    private int singleTrue = 0;
    private int singleFalse = 0;

    private int mulTotal = 0;
    private int mulTrue = 0;
    private int mulFalse = 0;

    private int shortanswerTotal = 0;
    private int shortanswerTrue = 0;
    private int shortanswerFalse = 0;

    public int getSingleTotal() {
        return singleTotal;
    }

    /**
     * Setters overwrite and do not add; to count one more, call setSingleTrue(getSingleTrue() +
     * 1).
     */
    public void setSingleTotal(int singleTotal) {
        this.singleTotal = singleTotal;
    }

    public int getSingleTrue() {
        return singleTrue;
    }

    public void setSingleTrue(int singleTrue) {
        this.singleTrue = singleTrue;
    }

    public int getSingleFalse() {
        return singleFalse;
    }

    public void setSingleFalse(int singleFalse) {
        this.singleFalse = singleFalse;
    }

    public int getMulTotal() {
        return mulTotal;
    }

    public void setMulTotal(int mulTotal) {
        this.mulTotal = mulTotal;
    }

    public int getMulTrue() {
        return mulTrue;
    }

    public void setMulTrue(int mulTrue) {
        this.mulTrue = mulTrue;
    }

    public int getMulFalse() {
        return mulFalse;
    }

    public void setMulFalse(int mulFalse) {
        this.mulFalse = mulFalse;
    }

    public int getShortanswerTotal() {
        return shortanswerTotal;
    }

    public void setShortanswerTotal(int shortanswerTotal) {
        this.shortanswerTotal = shortanswerTotal;
    }

    public int getShortanswerTrue() {
        return shortanswerTrue;
    }

    public void setShortanswerTrue(int shortanswerTrue) {
        this.shortanswerTrue = shortanswerTrue;
    }

    public int getShortanswerFalse() {
        return shortanswerFalse;
    }

    public void setShortanswerFalse(int shortanswerFalse) {
        this.shortanswerFalse = shortanswerFalse;
    }
}
