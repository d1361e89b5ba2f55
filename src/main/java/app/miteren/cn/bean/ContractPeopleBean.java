/*
 * Holds a username and a string map that are set only in the constructor; the class declares no
 * accessor for them.
 */
package app.miteren.cn.bean;

import java.util.Map;

public class ContractPeopleBean {

    private String username;
    private Map<String,String> Data;


    public ContractPeopleBean(String username,Map<String,String> data){
        this.username = username;
        this.Data = data;
    }


}
