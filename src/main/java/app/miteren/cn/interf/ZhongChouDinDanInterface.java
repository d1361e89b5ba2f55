package app.miteren.cn.interf;

/**
 * 众筹
 */
public interface ZhongChouDinDanInterface {
    //type 1隐藏CancelTv显示LookTv 2显示CancelTv隐藏LookTv
    void zhongChouListTyoe(int type);
}
