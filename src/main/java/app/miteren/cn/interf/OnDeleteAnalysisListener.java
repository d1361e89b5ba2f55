/*
 * Listener with a single no-argument delete callback.
 */
package app.miteren.cn.interf;

public interface OnDeleteAnalysisListener {
    void delete();
}
