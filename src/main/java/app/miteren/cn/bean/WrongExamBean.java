/*
 * Three public String fields; Data is plain text here, not a nested object.
 */
package app.miteren.cn.bean;

public class WrongExamBean {

    public String Data;
    public String SystemCode;
    public String Token;
}
