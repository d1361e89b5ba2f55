/*
 * Holds one coupon entry entirely as strings: number, amount, limit, class names and CanUse.
 * Amount and limit have to be parsed before they can be compared or added, for example with
 * Double.parseDouble, which throws NumberFormatException on a non-numeric value. CanUse is also a
 * string, so callers decide its meaning by how they compare it.
 */
package app.miteren.cn.bean;

public class Obj_VyhList {


    private String           YhNumber;
    private String           YhMoney;
    private String           YhLimit;
    private String           SysclassNames;
    private String           CanUse;
    public void setYhNumber(String YhNumber){
        this.YhNumber=YhNumber;
    }
    public String getYhNumber(){
        return this.YhNumber;
    }
    public void setYhMoney(String YhMoney){
        this.YhMoney=YhMoney;
    }
    public String getYhMoney(){
        return this.YhMoney;
    }
    public void setYhLimit(String YhLimit){
        this.YhLimit=YhLimit;
    }
    public String getYhLimit(){
        return this.YhLimit;
    }
    public void setSysclassNames(String SysclassNames){
        this.SysclassNames=SysclassNames;
    }
    public String getSysclassNames(){
        return this.SysclassNames;
    }
    public void setCanUse(String CanUse){
        this.CanUse=CanUse;
    }
    public String getCanUse(){
        return this.CanUse;
    }

}
