/*
 * Holds order-creation data: a list of Obj_OpList, one Obj_Cuam and a list of Obj_VyhList, all
 * reached through getter and setter pairs.
 */
package app.miteren.cn.bean;

import java.util.List;

public class Data_CreateOrder {

    private List<Obj_OpList> opList ;
    private Obj_Cuam cuam ;


    private List<Obj_VyhList> vyhList ;


    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show here.
     */
    public void setOpList(List<Obj_OpList> opList) {
        this.opList = opList;
    }
    public List<Obj_OpList> getOpList() {
        return opList;
    }

    public void setVyhList(List<Obj_VyhList> vyhList) {
        this.vyhList = vyhList;
    }
    public List<Obj_VyhList> getVyhList() {
        return vyhList;
    }


    public Obj_Cuam getCuam() {
        return cuam;
    }

    public void setCuam(Obj_Cuam cuam) {
        this.cuam = cuam;
    }
}
