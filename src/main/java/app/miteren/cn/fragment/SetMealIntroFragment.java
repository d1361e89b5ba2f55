/*
 * Shows the set-meal introduction as one TextView with fixed text. The view is created in code
 * from the application context instead of from a layout, so the inflater and container go unused.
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

public class SetMealIntroFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(AppUtils.getAppContext());
        textView.setText("我是套餐介绍");
        return textView;
    }
}
