/*
 * Callback asking to delete the goods entry at a given position.
 */
package app.miteren.cn.interf;

public interface OnDeleteSingleGoodsListener {

    void deleteSingleGoods(int entityPosition);
}
