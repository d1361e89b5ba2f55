/*
 * Placeholder page shown for both study tabs. Its view is a plain TextView built in code with the
 * application context and fixed text, without inflating any layout.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;

public class TextPlaceholderFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(AppUtils.getAppContext());
        textView.setText("我只是一个文本");
        return textView;
    }
}
